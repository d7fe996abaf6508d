// Replacement for the support RenderScript (android.support.v8.renderscript), which no registry
// serves: the only element type is four unsigned bytes per pixel.
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
