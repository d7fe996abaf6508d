// Replacement for the support RenderScript (android.support.v8.renderscript), which no registry
// serves: just enough to run ScriptIntrinsicBlur in plain Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Nothing native is held here, so there is nothing to release.
     */
    public void destroy() {
    }
}
