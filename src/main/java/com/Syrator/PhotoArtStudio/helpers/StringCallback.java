package com.Syrator.PhotoArtStudio.helpers;

/**
 * A ResultCallback that can also be handed a text, such as a dialog's answer.
 */
public interface StringCallback extends ResultCallback {
    void onStringResult(String string);
}
