// Stand-in for the CGE filter engine (org.wysaid), which no registry serves: a plain stand-in that
// only keeps the image-loading callback; no filtering is rebuilt.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageArg;

    /**
     * Keeps the callback the engine would use to load images by name, with the argument passed
     * back to it.
     */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }
}
