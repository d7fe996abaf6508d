package com.Syrator.PhotoArtStudio.helpers;

/**
 * Receives the outcome of an asynchronous step; what the result holds depends on the caller.
 */
public interface ResultCallback {
    void onResult(Object result);
}
