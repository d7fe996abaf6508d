// Stand-in for the CGE filter engine's camera view (org.wysaid), which no registry serves: a plain
// SurfaceView with no camera behind it that shows nothing; no filtering is rebuilt.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraGLSurfaceView extends SurfaceView {

    public interface OnCreateCallback {
        void createOver();
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    private boolean backCamera = true;
    private String flashMode;
    private int recordWidth = 720;
    private int recordHeight = 1280;
    private int pictureWidth;
    private int pictureHeight;
    private boolean pictureBigger;
    private boolean fitFullView;
    private boolean paused;
    private OnCreateCallback onCreateCallback;

    private final Runnable reportCreated = new Runnable() {
        @Override
        public void run() {
            if (onCreateCallback != null)
                onCreateCallback.createOver();
        }
    };

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chooses the back (true) or front (false) camera before the view opens it.
     */
    public void presetCameraForward(boolean isBackForward) {
        backCamera = isBackForward;
    }

    public boolean isCameraBackForward() {
        return backCamera;
    }

    public void switchCamera() {
        backCamera = !backCamera;
    }

    /**
     * Keeps the flash mode and returns true for the back camera; the front one has no flash.
     */
    public boolean setFlashLightMode(String mode) {
        if (!backCamera)
            return false;
        flashMode = mode;
        return true;
    }

    /**
     * Sets the size of the pictures taken.
     */
    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
        pictureBigger = isBigger;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    /**
     * The camera counts as opened once the view is attached to a window, and again on resuming
     * after a pause; the callback is then called on the main thread.
     */
    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
        if (isAttachedToWindow())
            post(reportCreated);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(reportCreated);
    }

    public void onResume() {
        if (paused && isAttachedToWindow())
            post(reportCreated);
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /**
     * Calls the shutter callback, then hands the callback a new bitmap of the recording size
     * filled with a plain colour, on the main thread.
     */
    public void takePicture(final TakePictureCallback callback, Camera.ShutterCallback shutterCallback,
                            String config, float intensity, boolean isFrontMirror) {
        if (shutterCallback != null)
            shutterCallback.onShutter();
        final Bitmap picture = Bitmap.createBitmap(recordWidth, recordHeight, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.takePictureOK(picture);
            }
        });
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null)
            callback.releaseOK();
    }
}
