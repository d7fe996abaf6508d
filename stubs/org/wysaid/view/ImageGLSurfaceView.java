// Stand-in for the CGE filter engine's image view (org.wysaid), which no registry serves: a plain
// ImageView that shows the bitmap unfiltered; no filtering is rebuilt.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private Bitmap bitmap;
    private String filterConfig;
    private float filterIntensity = 1f;
    private int filterIntensityIndex = -1;

    private final Runnable reportSurfaceCreated = new Runnable() {
        @Override
        public void run() {
            if (surfaceCreatedCallback != null)
                surfaceCreatedCallback.surfaceCreated();
        }
    };

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Like the engine's upload to a texture, the view keeps its own copy, so the caller may
        // recycle the bitmap it passed.
        bitmap = bm == null ? null : bm.copy(Bitmap.Config.ARGB_8888, false);
        super.setImageBitmap(bitmap);
    }

    public void setDisplayMode(DisplayMode mode) {
        switch (mode) {
            case DISPLAY_SCALE_TO_FILL:
                setScaleType(ScaleType.FIT_XY);
                break;
            case DISPLAY_ASPECT_FILL:
                setScaleType(ScaleType.CENTER_CROP);
                break;
            case DISPLAY_ASPECT_FIT:
                setScaleType(ScaleType.FIT_CENTER);
                break;
        }
    }

    /**
     * The surface counts as created once the view is attached to a window; the callback is then
     * called on the main thread.
     */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (isAttachedToWindow())
            post(reportSurfaceCreated);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(reportSurfaceCreated);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        filterIntensityIndex = -1;
    }

    public void setFilterIntensityForIndex(float intensity, int index) {
        filterIntensity = intensity;
        filterIntensityIndex = index;
    }

    /**
     * Hands a new mutable ARGB_8888 copy of the last bitmap set on this view (null if none) to
     * the callback later, as the engine does from its own thread; here on the main thread.
     */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        final Bitmap result = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        post(new Runnable() {
            @Override
            public void run() {
                callback.get(result);
            }
        });
    }

    /**
     * Lets go of the kept bitmap and the surface callback.
     */
    public void release() {
        bitmap = null;
        surfaceCreatedCallback = null;
    }
}
