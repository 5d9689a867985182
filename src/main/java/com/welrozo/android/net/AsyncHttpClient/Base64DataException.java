package com.welrozo.android.net.AsyncHttpClient;

import java.io.IOException;

/**
 * Signals that an unexpected or invalid base64 character
 * was encountered, or that the length of the base64 data is invalid.
 */
public class Base64DataException extends IOException {
    /**
     * Constructs an instance with the specified detailed message.
     *
     * @param detailMessage a {@code String} containing a detailed message
     */
    public Base64DataException(String detailMessage) {
        // As an IOException subclass, this is also caught by plain IOException handlers around
        // stream reads.
        super(detailMessage);
    }
}
