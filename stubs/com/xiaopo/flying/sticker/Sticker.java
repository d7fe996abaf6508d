// Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves:
// a sticker is content of a given size placed on the view by a matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private int alpha = 255;
    private int width;
    private int height;

    /**
     * Maps the sticker's own coordinates (0..width, 0..height) to the StickerView's.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * alpha runs from 0 (invisible) to 255 (opaque).
     */
    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Draws the content in the sticker's own coordinates. StickerView applies the matrix and the
     * alpha.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Changes the size while keeping the sticker's centre where it is on the view.
     */
    protected void setSize(int width, int height) {
        matrix.preTranslate((this.width - width) / 2f, (this.height - height) / 2f);
        this.width = width;
        this.height = height;
    }
}
