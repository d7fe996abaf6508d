package com.Syrator.PhotoArtStudio.shapes;

public class IndexedLayer extends Layer {
    public int index;

    /**
     * Stores the resource id as a digits string for Layer.loadBitmap; rotation goes into index.
     */
    public IndexedLayer(float x, float y, float width, float height, boolean flipped, int res, int rotation) {
        super(x, y, width, height, flipped, "" + res, null);
        this.index = rotation;
    }
}
