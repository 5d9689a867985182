package com.welrozo.android.net.http;

import android.content.Context;

import java.io.File;

/**
 * Hupu's downloader.
 *
 */
public interface HPDownloader {

    /**
     * Check whether this downloader can successfully download the url.
     *
     * @param url
     *            the target url to downloader
     *
     * @return true if this downloader can download the url;False otherwise.
     */
    public boolean canDownloadUrl(String url);

    /**
     * Downloads the url to destFile
     *
     * @param context
     *        the current context
     *
     * @param url
     *            the target url to download
     *
     * @param destFile
     *            the downloaded content will be stored in this file
     *
     * @param callback
     *            the response stream rapper
     *
     * @param overwriteExisting
     *            the downloaded file will be overwritten only if this arg is true;Otherwise,
     *            the downloaded file will be appended.
     *
     * @return the download task handle for operating
     */
    public HPRequestHandle download(Context context, String url, File destFile, HPDownloadCallback callback, boolean overwriteExisting);

    /**
     * Reports whether results from this downloader may use the cache. It is separate from
     * canDownloadUrl, so a downloader can accept a URL and still turn caching off.
     */
    public boolean allowCache();
}
