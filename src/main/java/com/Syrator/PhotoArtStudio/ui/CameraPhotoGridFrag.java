/*
 * Builds a photo collage inside a fragment: once the collage view has real dimensions it is
 * resized to the template's aspect ratio, and each template layer becomes a positioned cell
 * showing one of the selected images. onCreate picks the starting template from the "id" argument,
 * or sets defaultLayoutPending when there is none, and gives template 0 the first image's size.
 * fitCollageView waits for a layout pass, fits the view, gives spare height to the bottom panel
 * and calls onCollageSet. onCollageSet releases the previous collage, scales layer coordinates by
 * the container-to-template ratio, then reapplies the stored margin and corner radius. Flipped
 * layers get a static blurred image, while other layers load their image through Glide and the
 * image loader and record taps as the selected cell.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.shapes.BorderOverlays;
import com.Syrator.PhotoArtStudio.shapes.Layer;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.component.BitmapBlur;
import com.Syrator.PhotoArtStudio.component.BorderedFrameLayout;
import com.Syrator.PhotoArtStudio.component.TouchImageView;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CameraPhotoGridFrag extends CameraBaseCollageFragment {

    /**
     * Extra multiplier on the load size in loadCellImage; at 1 the image is requested at exactly
     * the cell's pixel size.
     */
    private final float initialScale = 1f;
    /**
     * Set only in onCreate, when no "id" argument was passed.
     */
    protected boolean defaultLayoutPending;
    /**
     * Layer whose image view was tapped last; written by the click listener in addCellView.
     */
    private Layer selectedCell;
    /**
     * Set to VISIBLE in onCreate; any other value hides the blurred image of flipped cells.
     */
    private int overlayVisibility;
    /**
     * Template chosen in onCreate; fitCollageView renders it only while no collage is set yet.
     */
    private PhotoTemplate currentLayout;
    /**
     * Horizontal container-to-template scale from the last onCollageSet, used for load sizes; e.g.
     * a 1000-wide template in a 500 px container gives 0.5.
     */
    private float scaleFactor = 1f;
    /**
     * Kept so each re-render of the collage reapplies the last margin and corner radius.
     */
    private int cellMargin = 0;
    private int cellSpacing = 0;
    /**
     * Panel below the collage; fitCollageView hands it some of the height the collage gives up.
     */
    @BindView(R.id.bottomLayout)
    View bottomLayout;

    /**
     * Defers sizing until the view has been laid out. The listener removes itself on its first
     * call, so the resize, which causes another layout pass, does not run it again.
     */
    private void fitCollageView(final View render) {
        if (render == null) {
            return;
        }

        ViewTreeObserver vto = render.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // removeOnGlobalLayoutListener exists only from API 16; older releases use the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        render.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        render.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    frameSize = new Point(render.getWidth(), render.getHeight());

                    Point size = new Point(currentLayout.width.intValue(), currentLayout.height.intValue());
                    // Example: a 1000x500 template in a 600x900 area gives 600x300.
                    Point newSize = fitAspectRatio(size, frameSize);

                    ViewGroup.LayoutParams params = render.getLayoutParams();
                    params.width = newSize.x;
                    params.height = newSize.y;
                    render.setLayoutParams(params);

                    // adjust the height of the bottom layout if it even has space
                    if (render.getHeight() > newSize.y) {
                        // getHeight still reports the pre-resize height here, because new params
                        // take effect on the next layout. Example: 900 tall, new height 300,
                        // bottom 200 gives 800, which is at least 300, so the cap of 300 applies.
                        int targetHeight = bottomLayout.getHeight() + render.getHeight() - newSize.y;
                        if (targetHeight >= render.getHeight() / 3) {
                            // avoid getting the height of bottom layout to be way too much
                            bottomLayout.getLayoutParams().height = render.getHeight() / 3;
                        } else {
                            bottomLayout.getLayoutParams().height = targetHeight;
                        }
                        // Reassigning the params requests a layout so the new height takes effect.
                        bottomLayout.setLayoutParams(bottomLayout.getLayoutParams());
                    }

                    // redraw the collage already set, or show the default template
                    if (collageLayout == null) {
                        onCollageSet(currentLayout, false);
                    } else {
                        // force is true because this layout is already collageLayout, which would
                        // otherwise return early.
                        onCollageSet(collageLayout, true);
                    }
                }
            });
        }
    }

    /**
     * Reuses a bitmap the layer already holds unless it has been recycled. Otherwise the image is
     * loaded at the cell's pixel size, and loadWidth and loadHeight hold that width and height here.
     */
    private void loadCellImage(final Layer layer) {
        if (layer.thumbnail != null && !layer.thumbnail.isRecycled()) {
            layer.imageView.setImageBitmap(layer.thumbnail);
        } else {
            // Example: a 400x300 layer with scaleFactor 0.5 loads at 200x150.
            layer.loadWidth = (int) (layer.width * scaleFactor * initialScale);
            layer.loadHeight = (int) (layer.height * scaleFactor * initialScale);

            // Disk caching is off and override matches the cell size, so the image is decoded at
            // cell resolution; the black placeholder fills the cell until it arrives.
            RequestOptions reqOptions = new RequestOptions().placeholder(R.color.black).override(layer.loadWidth, layer.loadHeight).diskCacheStrategy(DiskCacheStrategy.NONE);

            // load the image into the cell's view
            Glide.with(getActivity()).load(layer.imageKey).apply(reqOptions).into(layer.imageView);

            // also load the bitmap so the layer keeps it
            layer.loadTask = imageLoader.loadAsync(new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    if (data != null && getActivity() != null) {
                        layer.thumbnail = (Bitmap) data;
                    }
                }
            }, layer.imageKey, layer.loadWidth, layer.loadHeight);
        }
    }


    /**
     * Builds one cell: a container positioned and sized from the layer scaled by sx and sy,
     * holding a BorderedFrameLayout that wraps the image view. setCellMargin and setCellSpacing
     * cast the image view's parent to BorderedFrameLayout, so this nesting must be kept.
     */
    private void addCellView(final Layer layer, float sx, float sy, String imageKey, FrameLayout frameLayoutContainer) {
        // Example: a layer at (100, 50) sized 400x300 with sx = sy = 0.5 becomes a 200x150 cell at
        // (50, 25).
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams((int) (layer.width * sx), (int) (layer.height * sy));

        FrameLayout cellContainer = new FrameLayout(getActivity());
        cellContainer.setX(layer.x * sx);
        cellContainer.setY(layer.y * sy);
        cellContainer.setLayoutParams(containerLayoutParams);

        FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        BorderedFrameLayout result = new BorderedFrameLayout(layer, getActivity());
        result.setLayoutParams(parentLayoutParams);

        View view;
        if (layer.flipped) {
            // a flipped cell shows a blurred copy of its image, enlarged to cover the cell
            ImageView imageView = new ImageView(getActivity());

            // Decoded at the cell's pixel size before blurring.
            Bitmap cellBitmap = imageLoader.decodeBitmap(imageKey, containerLayoutParams.width, containerLayoutParams.height);
            Bitmap blurred = BitmapBlur.blur(getActivity(), cellBitmap, 8);

            float widthRatio = (float) blurred.getWidth() / (float) blurred.getHeight();
            float newHeight = 0, newWidth = 0;

            // scale so that the image covers the cell
            if (blurred.getWidth() > blurred.getHeight()) {
                newHeight = containerLayoutParams.height;
                newWidth = newHeight * widthRatio;
                if (newWidth < containerLayoutParams.width) {
                    newWidth = containerLayoutParams.width;
                    newHeight = newWidth / widthRatio;
                }
            } else {
                newWidth = containerLayoutParams.width;
                newHeight = newWidth / widthRatio;
                if (newHeight < containerLayoutParams.height) {
                    newHeight = containerLayoutParams.height;
                    newWidth = newHeight * widthRatio;
                }
            }

            // Enlarges a further 20% so the image overhangs every edge; 225x150 becomes 270x180.
            newWidth = newWidth * 1.2f;
            newHeight = newHeight * 1.2f;

            // Negative offsets center the oversized image: (200 - 270) / 2 = -35 and (150 - 180) /
            // 2 = -15.
            float centerX = (containerLayoutParams.width - newWidth) / 2;
            float centerY = (containerLayoutParams.height - newHeight) / 2;

            // draw the centered background through a cell-sized mask
            Bitmap background = Bitmap.createScaledBitmap(blurred, (int) newWidth, (int) newHeight, true);
            // The opaque white mask ends up cell-sized; with SRC_IN only pixels inside it keep the
            // background, so the overhang is cropped away.
            Bitmap mask = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.WHITE);
            mask = Bitmap.createScaledBitmap(mask, containerLayoutParams.width, containerLayoutParams.height, true);

            // copy with true yields a mutable bitmap that the Canvas can draw into.
            Bitmap maskedBackground = mask.copy(mask.getConfig(), true);
            Canvas canvas = new Canvas(maskedBackground);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(background, centerX, centerY, paint);
            background.recycle();

            imageView.setImageBitmap(maskedBackground);
            layer.setImage(imageKey, imageView);
            // The masked bitmap stays on the layer; only the intermediate background is recycled.
            layer.thumbnail = maskedBackground;

            if (overlayVisibility != View.VISIBLE) {
                imageView.setVisibility(View.GONE);
            }
            view = imageView;
        } else {
            TouchImageView imageView = new TouchImageView(getActivity());
            // The image is registered on the layer before loadCellImage, which loads into
            // layer.imageView.
            layer.setImage(imageKey, imageView);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // request glide
            loadCellImage(layer);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remember the selected cell
                    selectedCell = layer;
                }
            });

            view = imageView;
        }

        // Final nesting: container, cell container, BorderedFrameLayout, image view.
        result.addView(view);
        cellContainer.addView(result);
        frameLayoutContainer.addView(cellContainer);
    }

    /**
     * Largest size with src's aspect ratio that fits in dest: full width first, then full height
     * if that is too tall. Example: 1000x500 into 600x200 gives 400x200.
     */
    public Point fitAspectRatio(Point src, Point dest) {
        float ratio = (float) src.x / (float) (src.y);

        float newWidth = dest.x;
        float newHeight = newWidth / ratio;
        if (newHeight > dest.y) {
            newHeight = dest.y;
            newWidth = newHeight * ratio;
        }

        return new Point((int) newWidth, (int) newHeight);
    }

    /**
     * Sets the margin on all four sides of each non-flipped cell's BorderedFrameLayout, insetting
     * it within its cell container. Needs a rendered collageLayout, since it walks its layers and
     * their views.
     */
    public void setCellMargin(int cellMargin) {
        this.cellMargin = cellMargin;

        for (int i = 0; i < collageLayout.layers.size(); i++) {
            if (collageLayout.layers.get(i).flipped) {
                // ignore flipped cells
                continue;
            }
            BorderedFrameLayout parent = (BorderedFrameLayout) collageLayout.layers.get(i).imageView.getParent();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
            params.setMargins(this.cellMargin, this.cellMargin, this.cellMargin, this.cellMargin);
            parent.setLayoutParams(params);
        }
    }

    /**
     * Renders the given template into the collage container.
     *
     * @param layout template to render; skipped when it is already shown and force is false
     */
    @Override
    protected void onCollageSet(PhotoTemplate layout, boolean force) {
        if (layout == collageLayout && !force) {
            return;
        }

        // releaseCollage runs while collageLayout still refers to the old template.
        releaseCollage();

        collageLayout = layout;

        frameLayoutCollage.removeAllViews();

        ViewGroup.LayoutParams containerParams = computeLayoutParams(layout);

        frameContainer = new FrameLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameContainer.setLayoutParams(params);

        // the template's drawable, if any, is drawn above the cells
        Drawable foreground = layout.loadDrawable(getResources());

        if (foreground != null) {
            frameContainer.setForeground(foreground);
        }
        frameLayoutCollage.addView(frameContainer);

        // sx and sy map template units to container pixels; only sx becomes scaleFactor, so load
        // sizes assume equal scales.
        float sx = ((float) containerParams.width / (float) layout.width);
        float sy = ((float) containerParams.height / (float) layout.height);
        scaleFactor = sx;

        for (int i = 0; i < layout.layers.size(); i++) {
            final Layer layer = layout.layers.get(i);

            // use supplied image or fallback image
            String imageKey = selectedImages.size() - 1 < i ? selectedImages.get(0) : selectedImages.get(i);

            addCellView(layer, sx, sy, imageKey, frameContainer);
        }

        // The empty listener makes the container clickable, so taps on it are consumed.
        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The new cells are built without margin or radius, so the stored values are reapplied
        // here.
        setCellMargin(cellMargin);
        setCellSpacing(cellSpacing);
    }

    /**
     * The value becomes the corner radius of each non-flipped cell's BorderedFrameLayout; clipping
     * is enabled and invalidate redraws the cell.
     */
    public void setCellSpacing(int cellSpacing) {
        this.cellSpacing = cellSpacing;

        for (int i = 0; i < collageLayout.layers.size(); i++) {
            Layer layer = collageLayout.layers.get(i);
            if (layer.flipped) {
                // ignore flipped cells
                continue;
            }

            BorderedFrameLayout parent = (BorderedFrameLayout) layer.imageView.getParent();

            parent.setClipChildren(true);
            parent.cornerRadius = cellSpacing;
            parent.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // default selection
        ArrayList<PhotoTemplate> templates = BorderOverlays.templates;
        // Fallback when no template matches the requested id.
        currentLayout = templates.get(0);


        overlayVisibility = View.VISIBLE;

        // let's analyze the original image and find an appropriate frame
        Bitmap originalImage = imageLoader.decodeBitmap(selectedImages.get(0), 100, 100);
        float originalImageWidth = originalImage.getWidth();
        float originalImageHeight = originalImage.getHeight();
        originalImage.recycle();

        if (getArguments() != null && getArguments().containsKey("id")) {
            int id = getArguments().getInt("id");
            if (selectedImages.size() == 1 && id == 0 && originalImageWidth == originalImageHeight) {
                // a single square image uses template 2 instead of 0
                id = 2;
            }

            // let's find the appropriate frame layout
            for (PhotoTemplate photoTemplate : templates) {

                if (photoTemplate.id.intValue() == id) {
                    currentLayout = photoTemplate;
                    break;
                }
            }
        } else {
            defaultLayoutPending = true;
        }

        // Template 0 and its first layer take the decoded image's dimensions, giving the collage
        // that image's aspect ratio; this writes into the template object held in
        // BorderOverlays.templates.
        if (currentLayout.id.intValue() == 0) {
            // template 0 takes the size of the original image
            currentLayout.width = originalImageWidth;
            currentLayout.height = originalImageHeight;
            currentLayout.layers.get(0).width = originalImageWidth;
            currentLayout.layers.get(0).height = originalImageHeight;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only registers a listener; the first render happens after the next layout pass.
        fitCollageView(frameLayoutCollage);

        frameLayoutCollage.setBackgroundResource(R.color.white);
    }
}
