/*
 * Describes one photo template: its canvas size and orientation, its image layers and text layers,
 * and a preview source. The template preview is decoded from a resource id or a file path and
 * cached, then wrapped in a drawable. Thumbnails load through Glide into a view sized by
 * orientation. reset frees every cached bitmap, the template's and its layers', and unbinds the
 * views, so the template can be shown again from scratch.
 */
package com.Syrator.PhotoArtStudio.shapes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Syrator.PhotoArtStudio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoTemplate implements Serializable {
    public String sourcePath;
    public Integer id;
    public boolean downloading;
    public String url;
    public int progress;
    public boolean hasBorder;
    public boolean selected;
    public Float width;
    public Float height;

    public Orientation orientation;
    public Integer spacing;
    public List<String> tags = new ArrayList<>();
    public List<Layer> layers = new ArrayList<>();
    public List<TextLayer> texts = new ArrayList<>();

    /**
     * The caches are transient, so a deserialized template starts with nothing decoded and no
     * request options.
     */
    private transient Drawable cachedDrawable;
    private transient Bitmap cachedBitmap;
    private transient RequestOptions requestOptions;

    /**
     * Builds a template with no text layers, no sourcePath and no border.
     */
    public PhotoTemplate(int id, ArrayList<Layer> layers, String url, float width, float height, int spacing) {
        this(id, layers, null, null, url, width, height, spacing, false);
    }

    /**
     * Orientation is derived here once from width and height; later size changes need another
     * updateOrientation call.
     */
    private PhotoTemplate(int id, ArrayList<Layer> layers, ArrayList<TextLayer> texts, float width, float height, int spacing) {
        this.id = id;
        this.layers = layers;
        this.texts = texts;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        updateOrientation();
    }

    public PhotoTemplate(int id, ArrayList<Layer> layers, ArrayList<TextLayer> texts, String sourcePath, String url, float width, float height, int spacing, boolean hasBorder) {
        this(id, layers, texts, width, height, spacing);
        this.sourcePath = sourcePath;
        this.url = url;
        this.hasBorder = hasBorder;
    }

    public enum Orientation {PORTRAIT, SQUARE, LANDSCAPE}

    /**
     * Scales src to the width of dst and falls back to the height if that is too tall. Example:
     * 800x400 into 300x300 gives 300x150; 400x800 gives 300x600, which is too tall, so the result
     * is 150x300. Fractions are cut off by the int cast.
     */
    private Point fitSize(Point src, Point dst) {
        float r = (float) src.x / src.y;
        float dw = dst.x;
        float dh = dw / r;
        if (dh > dst.y) {
            dh = dst.y;
            dw = dh * r;
        }
        return new Point((int) dw, (int) dh);
    }

    /**
     * size becomes the longer side and the other follows the aspect ratio. Example: 800x400 with
     * size 300 gives 300x150.
     */
    private void applyLayoutSize(PhotoTemplate model, int size, ImageView view) {
        // Portrait example: 400x800 with size 300 sets height 300 and width 150. The existing
        // layout params are changed in place and are not passed back through setLayoutParams.
        float r = model.width / model.height;
        if (model.orientation == null) {
            updateOrientation();
        }
        if (model.orientation == Orientation.LANDSCAPE) {
            view.getLayoutParams().width = size;
            view.getLayoutParams().height = (int) (view.getLayoutParams().width / r);

        } else if (model.orientation == Orientation.PORTRAIT) {
            view.getLayoutParams().height = size;
            view.getLayoutParams().width = (int) (view.getLayoutParams().height * r);

        } else if (model.orientation == Orientation.SQUARE) {
            view.getLayoutParams().width = size;
            view.getLayoutParams().height = size;
        }
    }

    /**
     * The field is cleared after recycling so that loadBitmap decodes again instead of returning a
     * recycled bitmap.
     */
    private void recycleBitmap() {
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * If decoding gives null, nothing is cached and the next call tries again.
     */
    public Drawable loadDrawable(Resources resources) {
        if (cachedDrawable == null) {
            Bitmap photo = loadBitmap(resources);
            if (photo != null) {
                cachedDrawable = new BitmapDrawable(resources, photo);
            }
        }
        return cachedDrawable;
    }


    /**
     * Width and height are unboxed, so both must be set. Only an exact ratio of 1 counts as
     * square; for example, 1080x1920 gives 0.5625, which is portrait.
     */
    public void updateOrientation() {
        orientation = width / height == 1
                ? Orientation.SQUARE
                : width / height > 1 ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    public void resizeView(View view, Point limit) {
        if (view == null) {
            return;
        }
        // Unlike applyLayoutSize, this fits inside both limits and writes the params back through
        // setLayoutParams.
        Point size = fitSize(new Point(width.intValue(), height.intValue()), limit);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size.x;
        params.height = size.y;
        view.setLayoutParams(params);
    }


    /**
     * Sizes the view before the request starts; the options are built once with the first size and
     * reused later.
     */
    public void loadInto(ImageView view, Context ctx, int size) {
        applyLayoutSize(this, size, view);
        if (requestOptions == null) {
            requestOptions = new RequestOptions().override(size, size).placeholder(R.color.transparent);
        }
        RequestBuilder<Drawable> request;
        // A digits-only url is loaded as a resource id; any other string goes to Glide as is.
        if (TextUtils.isDigitsOnly(url)) {
            request = Glide.with(ctx).load(Integer.valueOf(url));
        } else {
            request = Glide.with(ctx).load(url);
        }
        request.apply(requestOptions).into(view);
    }

    /**
     * Only the source, the download state and the layer list are copied. The list is assigned by
     * reference, so both templates share one list, while texts and size stay as they were.
     */
    public void copyFrom(PhotoTemplate src) {
        sourcePath = src.sourcePath;
        url = src.url;
        downloading = src.downloading;
        progress = src.progress;
        layers = src.layers;
    }

    public Bitmap loadBitmap(Resources resources) {
        if (sourcePath == null) {
            return null;
        }
        if (cachedBitmap == null) {
            if (TextUtils.isDigitsOnly(sourcePath)) {
                int resId = Integer.parseInt(sourcePath);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // inScaled false decodes at the image's own pixel size and not at the size scaled
                // for screen density.
                opts.inScaled = false;
                cachedBitmap = BitmapFactory.decodeResource(resources, resId, opts);

            } else {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = false;
                cachedBitmap = BitmapFactory.decodeFile(sourcePath, opts);
            }
        }
        return cachedBitmap;
    }

    /**
     * The drawable is cleared together with the bitmap because it wraps that same bitmap.
     */
    public void reset() {
        recycleBitmap();
        cachedDrawable = null;
        for (int i = 0; i < layers.size(); i++) {
            Layer l = layers.get(i);
            // The isRecycled checks skip bitmaps that were already recycled elsewhere.
            if (l.thumbnail != null && !l.thumbnail.isRecycled()) {
                l.thumbnail.recycle();
                l.thumbnail = null;
            }
            if (l.bitmap != null && !l.bitmap.isRecycled()) {
                l.bitmap.recycle();
                l.bitmap = null;
            }
            // loaded is reset and any pending task is cancelled, so the next show loads the layer
            // again.
            l.loaded = false;
            l.cancelLoading();
            l.imageView = null;
        }
        // texts can be null, since the public short constructor passes null for it; layers has no
        // such check and must not be null.
        if (texts != null) {
            for (int i = 0; i < texts.size(); i++) {
                TextLayer l = texts.get(i);
                l.userText = null;
                l.textView = null;
            }
        }
    }
}
