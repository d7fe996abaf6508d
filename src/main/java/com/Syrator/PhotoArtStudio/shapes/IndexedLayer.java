package com.Syrator.PhotoArtStudio.shapes;

public class IndexedLayer extends Layer {
    public int index;

    /**
     * Stores the resource id as a digits string for Layer.loadBitmap; zOrder goes into index, not
     * the zOrder field.
     */
    public IndexedLayer(float x, float y, float width, float height, boolean flipped, int res, int zOrder) {
        super(x, y, width, height, flipped, "" + res, null);
        this.index = zOrder;
    }
}
