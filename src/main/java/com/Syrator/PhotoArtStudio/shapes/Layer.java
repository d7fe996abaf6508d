/*
 * Holds the placement, source and view bindings of one image slot in a template. loadBitmap
 * resolves the source either as a drawable resource id or as a file path and caches the decoded
 * bitmap. The views, bitmaps and load task are runtime-only. PhotoTemplate.reset recycles the
 * bitmaps, cancels the task through cancelLoading and drops the view reference so the layer can be
 * loaded again.
 */
package com.Syrator.PhotoArtStudio.shapes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Syrator.PhotoArtStudio.helpers.FileManager;

public class Layer implements Element {
    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public Float scaleX;
    public Float scaleY;
    public String tag;
    public boolean locked;
    public Boolean flipped;
    public String source;
    public String imageKey;
    /**
     * The transient fields are skipped by Java serialization, so after deserialization the views,
     * bitmaps and load task are null.
     */
    public transient ImageView imageView;
    public transient View overlayView;
    public transient Bitmap bitmap;
    public transient Bitmap thumbnail;
    public boolean loaded;
    public int loadWidth;
    public int zOrder;
    public int loadHeight;
    /**
     * The picture of the layer's number, shown by the camera while this layer's shot is next.
     */
    public int numberIcon;
    public transient AsyncTask<String, Void, Bitmap> loadTask;

    public Layer() {
    }

    public Layer(float x, float y, float width, float height, float scaleX, float scaleY, boolean flipped, String source, String tag) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.flipped = flipped;
        this.source = source;
        this.tag = tag;
    }

    public Layer(float x, float y, float width, float height, boolean flipped, String source) {
        this(x, y, width, height, flipped, source, null);
    }

    /**
     * Unflipped layer with no source and no tag; only zOrder differs from its default of zero.
     */
    public Layer(float x, float y, float width, float height, int zOrder) {
        this(x, y, width, height, false, null, null);
        this.zOrder = zOrder;
    }

    /**
     * scaleX and scaleY start equal to width and height; for example, a 300x200 layer gets scaleX
     * 300 and scaleY 200.
     */
    public Layer(float x, float y, float width, float height, boolean flipped, String source, String tag) {
        this(x, y, width, height, width, height, flipped, source, tag);
    }

    /**
     * Decodes once and caches the result; later calls return the same bitmap until it is cleared.
     * A layer without a source has no bitmap.
     */
    public Bitmap loadBitmap(Resources resources) {
        if (bitmap == null && source != null) {
            // A digits-only source is parsed as a drawable resource id; any other string is passed
            // to FileManager as a path.
            if (TextUtils.isDigitsOnly(source)) {
                bitmap = BitmapFactory.decodeResource(resources, Integer.parseInt(source));
            } else {
                FileManager fm = FileManager.getInstance();
                bitmap = fm.loadBitmap(source);
            }
        }
        return bitmap;
    }

    /**
     * Cancels with interruption allowed and clears the field, so a second call does nothing.
     */
    void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void setImage(String key, ImageView imageView) {
        this.imageKey = key;
        this.imageView = imageView;
    }

    public void setImage(String key, ImageView imageView, View overlayView) {
        this.imageKey = key;
        this.imageView = imageView;
        this.overlayView = overlayView;
    }
}
