// Stand-in for the CGE filter engine's filtered camera view (org.wysaid), which no registry serves:
// keeps the filter settings only; no filtering is rebuilt.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraGLSurfaceViewWithTexture extends CameraGLSurfaceView {
    private String filterConfig;
    private float filterIntensity = 1f;

    public CameraGLSurfaceViewWithTexture(Context context) {
        super(context);
    }

    public CameraGLSurfaceViewWithTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraGLSurfaceViewWithTexture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }
}
