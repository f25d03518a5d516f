package com.solvito.tiku.http;

/** A request that could not be set up or connected. */
public class HttpDownloadException extends Exception {

    /**
     * Carries only a message; no cause is kept.
     */
    public HttpDownloadException(String message) {
        super(message);
    }
}
