/*
 * Extends HPHttpCallback with progress reports as total and current counts, and success or failure
 * results that carry the target file.
 */
package com.welrozo.android.net.http;

import java.io.File;

import org.apache.http.Header;

public interface HPDownloadCallback extends HPHttpCallback{
    void onProgressChanged(long total, long current);

    void onSuccess(int statusCode, Header[] headers, File file);

    void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);
}
