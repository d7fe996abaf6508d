package com.Syrator.PhotoArtStudio.helpers;

/**
 * Two outcomes of one source: onSuccess for the main action, onFailure for the other one.
 */
public interface DualCallback {
    void onSuccess(Object object);

    void onFailure(Object object);
}
