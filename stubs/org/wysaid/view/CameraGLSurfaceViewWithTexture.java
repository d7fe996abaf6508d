// Stand-in for the CGE filter engine's filtered camera view (org.wysaid), which no registry serves:
// takes the filter settings and applies none; no filtering is rebuilt.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraGLSurfaceViewWithTexture extends CameraGLSurfaceView {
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
    }

    public void setFilterIntensity(float intensity) {
    }
}
