// Stand-in for the CGE filter engine's camera holder (org.wysaid), which no registry serves: a
// plain stand-in with no camera device behind it.
package org.wysaid.camera;

public class CameraInstance {
    private static CameraInstance instance;

    private CameraInstance() {
    }

    public static synchronized CameraInstance getInstance() {
        if (instance == null)
            instance = new CameraInstance();
        return instance;
    }

    /**
     * Does nothing: no camera device is ever opened.
     */
    public void stopCamera() {
    }
}
