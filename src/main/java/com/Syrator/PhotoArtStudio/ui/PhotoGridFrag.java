/*
 * Builds an editable photo grid from a template. A worker thread loads the templates for the
 * number of selected images. The UI thread then wires up the panels and, once the frame has been
 * measured, lays out one cell per template layer at the template's coordinates scaled to the
 * frame. Flipped layers get a blurred, centre-cropped backdrop; the rest show a photo in a touch
 * view that can be selected, edited, replaced or swapped. Seek bars, textures and colours then
 * change margin, corner radius and background across the current template's cells, with
 * selectedImages, currentItem, selectedCell and bgColor as the shared state.
 */
package com.Syrator.PhotoArtStudio.ui;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.ColorsListAdapter;
import com.Syrator.PhotoArtStudio.adapter.TexturesListAdapter;
import com.Syrator.PhotoArtStudio.shapes.CategoryResponse;
import com.Syrator.PhotoArtStudio.shapes.Layer;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.shapes.ShapeCatalog;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.component.BitmapBlur;
import com.Syrator.PhotoArtStudio.component.BorderedFrameLayout;
import com.Syrator.PhotoArtStudio.component.TouchImageView;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoGridFrag extends BaseCollageFragment {
    /**
     * Colour resource id, resolved to a colour for the seek bar thumbs once the UI is set up.
     */
    private final int accentColor = R.color.colorAccent;
    /**
     * Multiplier on the scaled cell size when loading a cell's photo, so images are fetched at
     * twice the on-screen cell size.
     */
    private final float sizeScale = 2;
    /**
     * Set by the swap button; while true, the next tap on a different cell exchanges its photo
     * with the selected cell's.
     */
    private boolean swapPending;
    /**
     * Filled on the loader thread and read on the UI thread only after uiRunnable has been posted,
     * so a recreated view reuses the list instead of loading again.
     */
    private ArrayList<PhotoTemplate> templates;
    private PhotoTemplate defaultTemplate;
    private Layer selectedCell;
    /**
     * Frame-to-template scale set in onItemClicked before any cell is added, since loadCellImage
     * reads it to size image loads.
     */
    private float cellScale = 1;
    /**
     * Border margin and corner radius in pixels, kept across template changes and reapplied to
     * each newly built layout.
     */
    private int borderMargin = 3;
    private int borderRadius = 0;
    private TexturesListAdapter texturesAdapter;
    /**
     * Set when an edit is launched and cleared again when a cell image is replaced.
     */
    private String action;
    /**
     * Background choice: 0 means the white background with blurred backdrops shown, -1 a picked
     * colour, any other value a texture resource id; any nonzero value hides the blurred
     * backdrops.
     */
    private int bgColor;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.contBg)
    View contBg;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    /**
     * Guards handleAction against launching a second edit screen; it is reset in onResume.
     */
    private boolean editLaunched;
    /**
     * Runs on the worker thread started in onViewCreated. The templates are loaded only while
     * templates is null, so a second run reuses them. The UI step is posted only while the fragment is
     * still attached to an activity.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (templates == null) {
                CategoryResponse response =
                        ShapeCatalog.getInstance().loadFramesAndApply(getActivity(), selectedImages.size());
                templates = response.categories.get(0).photos;
                bgColor = 0;
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(uiRunnable);
            }
        }
    };
    /**
     * Runs on the UI thread after loading: hides the progress bar, wires the seek bars, texture
     * and colour lists, then waits for the frame's layout before building the first template.
     */
    private Runnable uiRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // With a single image each cell gets the same key, so there is nothing to swap.
            if (selectedImages.size() == 1) {
                bSwap.setVisibility(View.GONE);
            }
            onLoaded();
            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The stored values are pushed into the seek bars before seekListener is attached, so
            // they are not routed into setBorderMargin or setBorderRadius, which read
            // currentItem's layers and need a built template.
            sbBorderMargin.setProgress(borderMargin);
            sbBorderRadius.setProgress(borderRadius);
            sbBorderMargin.setOnSeekBarChangeListener(seekListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekListener);
            int thumbColor = ContextCompat.getColor(getActivity(), accentColor);
            sbBorderMargin.setThumbColor(thumbColor);
            sbBorderRadius.setThumbColor(thumbColor);
            setupTextures();
            rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
            ColorsListAdapter adapter = new ColorsListAdapter(getActivity(), new ResultCallback() {
                @Override
                public void onResult(Object r) {
                    // The colour list returns a packed colour int; marking bgColor -1 keeps
                    // blurred backdrops hidden if a template is rebuilt later, since addCell hides
                    // them for any nonzero value.
                    int color = (int) r;
                    bgColor = -1;
                    frameLayout.setBackgroundColor(color);
                    for (int i = 0; i < currentItem.layers.size(); i++) {
                        Layer layer = currentItem.layers.get(i);
                        if (layer.flipped) {
                            layer.imageView.setVisibility(View.GONE);
                        }
                    }
                }

            });
            rvColors.setAdapter(adapter);
            OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            frameLayout.setBackgroundResource(R.color.white);
            // defaultTemplate must be set before onLayoutReady, because the layout listener falls back
            // to it while currentItem is still null.
            defaultTemplate = templates.get(0);
            onLayoutReady(frameLayout);
            bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
            // Selecting the style tab is posted to a later pass of the UI loop and goes through
            // navListener, which shows the template strip and loads it.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };
    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each tab shows one of the mutually exclusive tool panels through showPanel and
            // stores that panel view as the bar's tag. Every branch returns true, so the selection
            // is accepted for any id.
            switch (item.getItemId()) {
                case R.id.actionStyle:
                    showPanel(rvFrames);
                    bottomNavigationView.setTag(rvFrames);
                    showFrames();
                    return true;
                case R.id.actionBackground:
                    showPanel(contBg);
                    bottomNavigationView.setTag(contBg);
                    return true;
                case R.id.actionEffects:
                    showPanel(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    return true;
            }
            return true;
        }
    };
    private StartPointSeekBar.OnSeekBarChangeListener seekListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float progress) {
            // Progress arrives as a float and is truncated to whole pixels; one listener serves
            // both bars by comparing the source bar.
            if (seekBar == sbBorderMargin) {
                setBorderMargin((int) progress);
            } else if (seekBar == sbBorderRadius) {
                setBorderRadius((int) progress);
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {

        }


    };
    /**
     * Shows the cell's cached bitmap while it is still usable. Otherwise it starts two loads at
     * the same size: Glide draws the photo into the cell's view without disk caching, and the
     * image helper loads a bitmap that is kept as the cell's thumbnail for later edits and
     * replacements.
     */
    private void loadCellImage(final Layer cell) {
        if (cell.thumbnail != null && !cell.thumbnail.isRecycled()) {
            cell.imageView.setImageBitmap(cell.thumbnail);
        } else {
            // The load size is the cell size at the current scale, doubled. For example, a 100x80
            // cell at cellScale 1.5 gives 300x240 px. That size is stored in cell.loadWidth and
            // cell.loadHeight and passed on to loadBitmapAsync.
            int imageWidth = (int) (cell.width * cellScale * sizeScale);
            int imageHeight = (int) (cell.height * cellScale * sizeScale);
            cell.loadWidth = imageWidth;
            cell.loadHeight = imageHeight;
            Glide.with(getActivity())
                    .load(cell.imageKey)
                    .apply(new RequestOptions()
                            .override(imageWidth, imageHeight)
                            .placeholder(R.color.transparent)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(cell.imageView);
            cell.loadTask = imageHelper.loadAsync(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    // The result is kept only while the fragment is attached; a null result leaves
                    // the thumbnail unset, so the next call loads again.
                    if (result != null && PhotoGridFrag.this.getActivity() != null) {
                        cell.thumbnail = (Bitmap) result;
                    }
                }

            }, cell.imageKey, cell.loadWidth, cell.loadHeight);
        }
    }

    /**
     * Adds one cell placed at the layer's template coordinates times the scale; for example, scale
     * 3 with a layer at x 50 and width 100 gives a 300 px wide container at x 150. The view tree
     * is container, then BorderedFrameLayout, then image view, and the margin, radius and
     * selection code cast the image view's parent to that border layout.
     */
    private void addCell(final Layer cell, float scaleCellWidth, float scaleCellHeight,
                         String imageKey, FrameLayout container) {
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                (int) (cell.width * scaleCellWidth),
                (int) (cell.height * scaleCellHeight));

        FrameLayout cellContainer = new FrameLayout(getActivity());
        cellContainer.setX(cell.x * scaleCellWidth);
        cellContainer.setY(cell.y * scaleCellHeight);
        cellContainer.setLayoutParams(fl);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BorderedFrameLayout borderLayout = new BorderedFrameLayout(cell, getActivity());
        borderLayout.setLayoutParams(params);
        ImageView imageView;
        // Flipped layers get a static blurred backdrop with no click handler; other layers get a
        // touch view that can be selected.
        if (cell.flipped) {
            imageView = new ImageView(getActivity());
            Bitmap bitmapParent = imageHelper.decodeBitmap(imageKey,
                    fl.width, fl.height);
            Bitmap blurBitmap = BitmapBlur.blur(getActivity(), bitmapParent, 25);

            // size the blurred image so it covers the whole cell, then enlarge it by 20%
            float bgW, bgH;
            // Example: a 400x300 blur (ratio 1.33) in a 200x200 cell is landscape, so its height
            // is matched first, 200 tall and 266.7 wide, which already covers the width. Enlarged
            // by 1.2 that is 320x240, centred at dx -60, dy -20.
            float bitmapAR = blurBitmap.getWidth() / (float) blurBitmap.getHeight();
            if (blurBitmap.getWidth() > blurBitmap.getHeight()) {
                bgH = fl.height;
                bgW = bgH * bitmapAR;
                if (bgW < fl.width) {
                    bgW = fl.width;
                    bgH = bgW / bitmapAR;
                }
            } else {
                bgW = fl.width;
                bgH = bgW / bitmapAR;

                if (bgH < fl.height) {
                    bgH = fl.height;
                    bgW = bgH * bitmapAR;
                }

            }
            bgW *= 1.2f;
            bgH *= 1.2f;
            float dx = (fl.width - bgW) / 2;
            float dy = (fl.height - bgH) / 2;

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(blurBitmap, (int) bgW, (int) bgH, true);

            Bitmap bluredMask = Bitmap.createBitmap((int) bgW, (int) bgH, Bitmap.Config.ARGB_8888);
            bluredMask.eraseColor(Color.WHITE);

            // An opaque white cell-sized bitmap acts as the mask; copying makes it mutable for the
            // Canvas, and SRC_IN keeps only the part of the blurred image that falls inside the
            // cell.
            bluredMask = Bitmap.createScaledBitmap(bluredMask, fl.width, fl.height, true);
            Bitmap bitmap = bluredMask.copy(bluredMask.getConfig(), true);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaledBitmap, dx, dy, paint);
            scaledBitmap.recycle();

            imageView.setImageBitmap(bitmap);
            cell.setImage(imageKey, imageView);
            cell.thumbnail = bitmap;
            // A texture or colour background is already active, so the backdrop starts hidden,
            // matching what the background listeners do.
            if (bgColor != 0) {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView = new TouchImageView(getActivity());
            cell.setImage(imageKey, imageView);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadCellImage(cell);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swap mode: tapping another cell exchanges the two photos, both in the cells
                    // and in selectedImages, then leaves the tapped cell selected and ends swap
                    // mode.
                    if (swapPending) {
                        if (cell != selectedCell) {
                            String oldImage = selectedCell.imageKey;
                            String newImage = cell.imageKey;
                            int oldIndex = selectedImages.indexOf(oldImage);
                            replaceCellImage(newImage);
                            clearSelection();
                            selectedCell = cell;
                            // The selected cell's entry now holds the tapped key too. It is set
                            // back for the second replacement, which changes the first match, and
                            // then given the tapped key.
                            if (oldIndex >= 0) selectedImages.set(oldIndex, oldImage);
                            replaceCellImage(oldImage);
                            if (oldIndex >= 0) selectedImages.set(oldIndex, newImage);
                            ((BorderedFrameLayout) selectedCell.imageView.getParent())
                                    .setHighlighted(true);
                            swapPending = false;
                            txtSwapDialog.setVisibility(View.GONE);
                            return;
                        }
                    } else {
                        // Normal mode: the first tap on a cell selects and highlights it and opens
                        // the edit bar; a second tap on the same cell falls through and closes the
                        // panel.
                        if (cell != selectedCell) {
                            showPanel(bottomBarEditImage);
                            clearSelection();
                            selectedCell = cell;
                            ((BorderedFrameLayout) selectedCell.imageView.getParent())
                                    .setHighlighted(true);
                            return;
                        }
                    }
                    // Reached when the selected cell is tapped again in either mode; this also
                    // cancels a pending swap.
                    closeEditPanel(true);
                }
            });
        }

        borderLayout.addView(imageView);
        cellContainer.addView(borderLayout);
        container.addView(cellContainer);

    }

    /**
     * Clears the selection and swap mode; showing the main bottom bar also hides the edit bar
     * through showPanel. Each call in this class passes true.
     */
    private void closeEditPanel(boolean showBottomBar) {
        clearSelection();
        if (showBottomBar || bottomBarEditImage.getVisibility() == View.VISIBLE) {
            showPanel(contBottomBar);
        }
        swapPending = false;
        txtSwapDialog.setVisibility(View.GONE);
    }

    /**
     * Waits for one global layout pass of the view, records its measured size in frameSize, then
     * builds the template. The listener removes itself first, so the view changes made by
     * onItemClicked do not trigger it again. A template already shown is rebuilt with force, since
     * the same item would otherwise be skipped.
     */
    private void onLayoutReady(final View view) {
        if (view == null) {
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16; earlier versions only have
                    // the older method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    frameSize = new Point(view.getWidth(), view.getHeight());

                    if (currentItem == null) {
                        onItemClicked(defaultTemplate, false);
                    } else {
                        onItemClicked(currentItem, true);
                    }
                }
            });
        }
    }

    private void onLoaded() {
    }

    /**
     * Applies the margin to the border layout inside each non-flipped cell, insetting the photo
     * from the cell edges while flipped backdrops stay full size. Needs currentItem and its cells
     * to be built.
     */
    public void setBorderMargin(int margin) {
        borderMargin = margin;
        for (int i = 0; i < currentItem.layers.size(); i++) {
            if (!currentItem.layers.get(i).flipped) {
                BorderedFrameLayout cellContent = (BorderedFrameLayout) currentItem.layers.get(i).imageView
                        .getParent();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cellContent.getLayoutParams();
                params.setMargins(borderMargin, borderMargin, borderMargin, borderMargin);
                cellContent.setLayoutParams(params);
            }
        }
    }

    /**
     * Keeps panels in two exclusive groups: the main bar and the edit bar replace each other, and
     * the frame strip, effects bar, background and colour panels replace each other. Any other
     * view is simply made visible, and the onPanelChanged hook runs in each case.
     */
    public void showPanel(View source) {
        if (source == bottomBarEditImage) {
            contBottomBar.setVisibility(View.GONE);
        } else if (source == contBottomBar) {
            bottomBarEditImage.setVisibility(View.GONE);
        } else if (source == rvFrames || source == sbCont || source == contBg || source == contBgColor) {
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }
        if (source.getVisibility() != View.VISIBLE)
            source.setVisibility(View.VISIBLE);
        onPanelChanged();
    }

    /**
     * Rebuilds the frame for a template: clears the old views, sizes the frame, adds an overlay
     * carrying the template's drawable as foreground, then adds the cells into that overlay. The
     * same template without force does nothing.
     */
    @Override
    protected void onItemClicked(PhotoTemplate item, boolean force) {
        if (item == currentItem && !force) {
            return;
        }
        releaseCurrentItem();
        clearViews();

        currentItem = item;
        frameLayout.removeAllViews();
        ViewGroup.LayoutParams frameParams = fitFrameLayout(item);

        frameOverlay = new FrameLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameOverlay.setLayoutParams(params);

        Drawable overlay = item.loadDrawable(getResources());
        if (overlay != null) {
            frameOverlay.setForeground(overlay);
        }
        frameLayout.addView(frameOverlay);

        // The width ratio also becomes cellScale, which must be set before addCell because
        // loadCellImage sizes its loads from it.
        float scaleCellWidth = frameParams.width / item.width;
        float scaleCellHeight = frameParams.height / item.height;
        this.cellScale = scaleCellWidth;

        boolean allHaveTag = true;
        for (int i = 0; i < item.layers.size(); i++) {
            Layer cell = item.layers.get(i);
            String newImageKey;
            // More layers than images reuse the first image; 4 layers with 2 images use image
            // indexes 0, 1, 0, 0.
            if (selectedImages.size() - 1 < i) {//missing image, repeat using the first
                newImageKey = selectedImages.get(0);
            } else {
                newImageKey = selectedImages.get(i);
            }
            addCell(cell, scaleCellWidth, scaleCellHeight, newImageKey, frameOverlay);
            // allHaveTag stays true only if each non-flipped cell has a tag; a template with no
            // such cell also counts, and then the radius bar is disabled.
            if (cell.tag == null && !cell.flipped) {
                allHaveTag = false;
            }
        }
        // Taps that reach the overlay itself clear the selection and return to the main bar.
        frameOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoGridFrag.this.clearViews();
                closeEditPanel(true);
            }
        });
        // Reapplied here because the new cells start with default params and radius.
        setBorderMargin(borderMargin);
        setBorderRadius(borderRadius);
        if (allHaveTag) {
            sbBorderRadius.setEnabled(false);
        } else {
            sbBorderRadius.setEnabled(true);
        }
    }

    /**
     * Points the selected cell at a new image: recycles its usable thumbnail and clears locked,
     * rewrites the first entry of selectedImages equal to the cell's old key, and reloads the
     * cell. Does nothing without a selection; if the old key is not in the list, only the cell
     * changes.
     */
    public void replaceCellImage(String imageKey) {
        if (selectedCell == null) {
            return;
        }
        if (selectedCell.thumbnail != null && !selectedCell.thumbnail.isRecycled()) {
            selectedCell.thumbnail.recycle();
            selectedCell.thumbnail = null;
            selectedCell.locked = false;
        }
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).equals(selectedCell.imageKey)) {
                selectedImages.remove(i);
                selectedImages.add(i, imageKey);
                break;
            }
        }
        selectedCell.imageKey = imageKey;
        loadCellImage(selectedCell);
        action = null;
    }

    @Override
    public void saveAndFinish() {
        // Closing first removes the selection highlight and the swap hint before the base class
        // saves.
        closeEditPanel(true);
        super.saveAndFinish();
    }

    /**
     * Back steps out one level at a time: the edit bar first, then the colour sub-panel back to
     * the background panel, and only then leaves the fragment.
     */
    public void onBackPress() {

        if (bottomBarEditImage.getVisibility() != View.GONE) {
            closeEditPanel(true);
        } else if (contBgColor.getVisibility() != View.GONE) {
            showPanel(contBg);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void onPanelChanged() {
    }

    protected void clearViews() {

    }

    /**
     * Sets the corner radius on each non-flipped cell's border layout and redraws it, with child
     * clipping turned on for that layout.
     */
    public void setBorderRadius(int value) {
        borderRadius = value;
        for (int i = 0; i < currentItem.layers.size(); i++) {
            Layer cell = currentItem.layers.get(i);
            if (!cell.flipped) {
                BorderedFrameLayout cellContent = ((BorderedFrameLayout) cell.imageView.getParent());
                cellContent.setClipChildren(true);
                cellContent.cornerRadius = value;
                cellContent.invalidate();
            }
        }
    }

    /**
     * Launches the edit screen for the selected cell at most once until the next onResume, with a
     * new temp JPEG in the external cache as the output path. Any action other than "ACTION_EDIT"
     * only sets the flag and the stored action.
     */
    public void handleAction(String action) {
        if (editLaunched) {
            return;
        }
        editLaunched = true;
        this.action = action;
        if (action.equals("ACTION_EDIT")) {
            try {
                String cachePath = File.createTempFile("temp", ".jpg",
                        getActivity().getExternalCacheDir()).getPath();
                cachePath = Uri.fromFile(new File(cachePath)).getPath();
                String imageKey;
                // A locked cell's current thumbnail is written to the temp file and that file
                // becomes the input as well as the output; otherwise the cell's own key is the
                // input.
                if (selectedCell.locked) {// edit edited image
                    imageHelper.saveBitmap(selectedCell.thumbnail, cachePath);
                    imageKey = cachePath;
                } else {
                    imageKey = selectedCell.imageKey;
                }
                ((BaseActivity) getActivity()).startSubActivityForResult(EditFrag.class.getName(),
                        EditFrag.createArgs(imageKey, cachePath), 106);
            } catch (IOException e) {
                // A failure creating the temp file skips the launch.
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the texture adapter once and attaches it only when the list holds some other
     * adapter, so repeated calls keep the same one.
     */
    public void setupTextures() {
        if (texturesAdapter == null) {
            texturesAdapter = new TexturesListAdapter(getActivity(),
                    textureSelectListener);
        }
        if (rvBgs.getAdapter() != texturesAdapter) {
            rvBgs.setAdapter(texturesAdapter);
        }
    }

    public void showFrames() {
        loadFrames(templates);
    }

    /**
     * One handler for the header and bar buttons; bSwap only arms swap mode and shows the hint,
     * the swap itself happens on the next cell tap.
     */
    @OnClick({R.id.bSwap, R.id.fabBack, R.id.fabDone, R.id.bCloseColorSB, R.id.bColorSbOpen, R.id.bClose, R.id.bGallery, R.id.bEdit})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.bCloseColorSB:
                showPanel(contBg);
                break;
            case R.id.bColorSbOpen:
                showPanel(contBgColor);
                break;
            case R.id.bClose:
                closeEditPanel(true);
                break;
            case R.id.bEdit:
                handleAction("ACTION_EDIT");
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).openMatisse(1, true,false);
                break;
            case R.id.bSwap:
                swapPending = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.fabBack:
                onBackPress();
                break;
            case R.id.fabDone:
                saveAndFinish();
                break;
        }
    }

    private ResultCallback textureSelectListener = new ResultCallback() {
        @Override
        public void onResult(Object o) {
            // The texture list returns a resource id or 0: 0 restores the white background and
            // shows the blurred backdrops again, anything else becomes the background and hides
            // them.
            bgColor = (int) o;
            if (bgColor == 0) {
                frameLayout.setBackgroundResource(R.color.white);
            } else {
                frameLayout.setBackgroundResource(bgColor);
            }
            for (int i = 0; i < currentItem.layers.size(); i++) {
                Layer layer = currentItem.layers.get(i);
                if (layer.flipped) {
                    if (bgColor == 0) {
                        layer.imageView.setVisibility(View.VISIBLE);
                    } else {
                        layer.imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Removes the highlight from the selected cell's border layout, if there is one, and forgets
     * the selection.
     */
    public void clearSelection() {
        if (selectedCell != null) {
            BorderedFrameLayout border = ((BorderedFrameLayout) selectedCell.imageView
                    .getParent());
            border.setHighlighted(false);
        }
        selectedCell = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens here, before onViewCreated, because the bound fields are used there.
        View view = inflater.inflate(R.layout.frag_photo_collage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        clearViews();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this fragment, for example from the edit screen, allows the next edit to
        // launch.
        editLaunched = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.grid);
        // Loading runs off the UI thread; the spinner stays until uiRunnable hides it.
        progressBar.setVisibility(View.VISIBLE);

        new Thread(loadRunnable).start();

        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }
}
