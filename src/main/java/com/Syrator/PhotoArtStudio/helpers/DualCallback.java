package com.Syrator.PhotoArtStudio.helpers;

/**
 * Two events of one list: a plain tap on an item, and a change of the selection.
 */
public interface DualCallback {
    void onItemClicked(Object object);

    void onSelectionChanged(Object object);
}
