// Replacement for the support RenderScript (android.support.v8.renderscript), which no registry
// serves: a Gaussian blur of the ARGB pixels in plain Java.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Nothing native is held here, so there is nothing to release.
     */
    public void destroy() {
    }

    /**
     * Sets the blur radius in pixels, greater than 0 and at most 25.
     */
    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f)
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25): " + radius);
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Blurs the input's pixels into out, which must have the same size: a horizontal then a
     * vertical pass of a Gaussian kernel reaching radius pixels each way. Edges repeat the border
     * pixel.
     */
    public void forEach(Allocation out) {
        float[] kernel = gaussianKernel();
        int[] temp = new int[input.pixels.length];
        blurPass(input.pixels, temp, input.width, input.height, kernel, 1, input.width);
        blurPass(temp, out.pixels, input.width, input.height, kernel, input.width, 1);
    }

    // Weights for offsets -r..r, summing to 1. The sigma follows radius / 3 with a small
    // minimum, so the kernel's edges carry little weight.
    private float[] gaussianKernel() {
        int r = (int) Math.ceil(radius);
        double sigma = Math.max(radius / 3.0, 0.5);
        float[] kernel = new float[2 * r + 1];
        float sum = 0f;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++)
            kernel[i] /= sum;
        return kernel;
    }

    // One pass along lines. "step" is the index distance between neighbours along a line, and
    // "lineStep" the distance between the starts of consecutive lines: (1, width) blurs rows,
    // (width, 1) blurs columns.
    private static void blurPass(int[] src, int[] dst, int width, int height, float[] kernel,
                                 int step, int lineStep) {
        int r = kernel.length / 2;
        int length = step == 1 ? width : height;
        int lines = step == 1 ? height : width;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0f, red = 0f, green = 0f, blue = 0f;
                for (int k = -r; k <= r; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int c = src[start + j * step];
                    float w = kernel[k + r];
                    a += w * (c >>> 24);
                    red += w * ((c >> 16) & 0xff);
                    green += w * ((c >> 8) & 0xff);
                    blue += w * (c & 0xff);
                }
                dst[start + i * step] = (Math.round(a) << 24) | (Math.round(red) << 16)
                        | (Math.round(green) << 8) | Math.round(blue);
            }
        }
    }
}
