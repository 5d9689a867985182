package com.welrozo.android.net.AsyncHttpClient;

/**
 * interface for JSONObjects that know how to escape themselves.
 */
public interface JsonValueInterface {
    /**
     * returns the escaped JSON value as bytes
     */
    byte[] getEscapedJsonValue();
}
