/*
 * Builds a free-form collage screen. A background thread loads the frame templates, then the UI
 * thread sets up the seek bars and the texture and color lists, and waits for the frame
 * container's first layout before showing the first template. Each template layer becomes a
 * movable StickerImageView whose bitmap is loaded asynchronously at twice its scaled size, then
 * halved, positioned and rotated into place. Tapping a sticker selects it and records its layer in
 * selectedLayer. After the swap button, the next tapped sticker exchanges images with that layer,
 * and resetEditor clears the selection, swap mode and the edit bar.
 */
package com.Syrator.PhotoArtStudio.ui;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.component.StickerImageView;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.CategoryResponse;
import com.Syrator.PhotoArtStudio.shapes.IndexedLayer;
import com.Syrator.PhotoArtStudio.shapes.Layer;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.shapes.ShapeCatalog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoFreeFrag extends BaseCollageFragment {

    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.contBg)
    View contBg;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * The sticker currently in edit mode. Both setCurrentSticker and the selection listener switch
     * the previous sticker out of edit mode before replacing it, so at most one sticker is in edit
     * mode through these paths.
     */
    protected StickerImageView currentSticker;
    @BindView(R.id.fabBack)
    ImageView fabBack;

    @BindView(R.id.fabDone)
    ImageView fabDone;

    /**
     * Layer of the last tapped sticker. replaceLayerImage and handleAction act on it, and it
     * becomes null after clearEditingLayer or resetEditor.
     */
    private IndexedLayer selectedLayer;


    protected void deselectAll() {

    }

    @OnClick({R.id.bSwap, R.id.fabBack, R.id.fabDone, R.id.bCloseColorSB, R.id.bColorSbOpen, R.id.bClose, R.id.bGallery, R.id.bEdit})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabBack:
                handleBack();
                break;
            case R.id.fabDone:
                saveAndFinish();
                break;
            case R.id.bClose:
                // close edit image
                resetEditor(true);
                break;
            case R.id.bColorSbOpen:
                toggleBottomPanel(contBgColor);
                break;
            case R.id.bCloseColorSB:
                toggleBottomPanel(contBg);
                break;
            case R.id.bEdit:
                handleAction("ACTION_EDIT");
                return;
            case R.id.bGallery:
                ((MainActivity)getActivity()).openMatisse(1, true, false);
                break;
            // Enters swap mode. The next sticker tap, handled in addLayer's listener, exchanges
            // images with selectedLayer, and the dialog text stays visible until the swap
            // completes or resetEditor runs.
            case R.id.bSwap:
                swapping = true;
                txtSwapDialog.setVisibility(View.VISIBLE);

                break;
        }
    }

    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;

    /**
     * True between the swap button and the next sticker tap or reset; while it is set, sticker
     * taps swap images instead of selecting.
     */
    private boolean swapping;

    public PhotoFreeFrag() {

    }

    @Override
    public void onDestroyView() {
        deselectAll();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo_collage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the thread started in onViewCreated. The catalog is queried only while templates is
     * null, and the frames come from category index 1. uiUpdate is posted only while the fragment
     * still has an activity.
     */
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            if (templates == null) {
                CategoryResponse response = ShapeCatalog.getInstance().loadFramesAndApply(getActivity(),
                        selectedImages.size());

                templates = response.categories.get(1).photos;
                // 0 means no background texture, which backgroundCallback maps to a white
                // background.
                selectedColor = 0;
            }
            if (getActivity() != null)
            getActivity().runOnUiThread(uiUpdate);
        }
    };

    /**
     * Creates the sticker for one layer, hooks its selection and edit callbacks, and starts an
     * async bitmap load. The sticker is added to parent only when the load returns a non-null
     * bitmap while the fragment is still attached.
     */
    private void addLayer(
            final IndexedLayer layer,
            final float ratioX,
            final float ratioY,
            String imagePath,
            final FrameLayout parent,
            final boolean isLastLayer) {
        final StickerImageView sticker = new StickerImageView(getActivity());
        sticker.setMaxScale(1.0f);
        sticker.setMinScale(0.04f);
        layer.setImage(imagePath, sticker);
        sticker.setOperationListener(new StickerImageView.OperationListener() {
            @Override
            public void onSelected(StickerImageView sticker) {
                if (swapping) {
                    if (layer != selectedLayer) {
                        // With image A on selectedLayer and image B on the tapped layer, the first
                        // call puts B on the selected layer. Selection then moves to the tapped
                        // layer, and the second call puts the saved A there. The order matters
                        // because replaceLayerImage always writes to selectedLayer.
                        String prev = selectedLayer.imageKey;
                        replaceLayerImage(layer.imageKey);
                        clearEditingLayer();
                        selectedLayer = layer;
                        replaceLayerImage(prev);
                        // The tapped layer becomes the current sticker, so a reset clears its
                        // border, and the swap is over.
                        setCurrentSticker((StickerImageView) selectedLayer.imageView);
                        swapping = false;
                        txtSwapDialog.setVisibility(View.GONE);
                    } else {
                        // Tapping the already selected layer during a swap cancels the swap
                        // instead.
                        resetEditor(true);
                    }
                } else {
                    // Normal selection: the previous sticker leaves edit mode and the tapped one
                    // enters it.
                    if (currentSticker != null)
                        currentSticker.setInEdit(false);
                    currentSticker = sticker;
                    currentSticker.setInEdit(true);
                    selectedLayer = layer;
                }
            }

            @Override
            public void onEdit(StickerImageView sticker) {
                // Edit taps flip between the image edit bar and the main bottom bar.
                toggleBottomPanel(bottomBarEditImage.getVisibility() != View.VISIBLE ? bottomBarEditImage : contBottomBar);
            }

        });
        // loadWidth and loadHeight carry the requested pixel size passed to loadAsync, at twice the
        // layer's scaled size. For example, width 300 with ratioX 1.5 gives 900.
        layer.loadWidth = (int) (layer.width * ratioX * 2);
        layer.loadHeight = (int) (layer.height * ratioY * 2);
        layer.loadTask = imageHelper.loadAsync(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null && getActivity() != null) {
                    layer.thumbnail = (Bitmap) result;
                    // The thumbnail has just been set, so loadLayerBitmap takes its early path and
                    // shows this bitmap directly.
                    loadLayerBitmap(layer);

                    // set scale / translation / rotation
                    sticker.setAdjustViewBounds(true);
                    PointF center = sticker.getCenter();
                    // The bitmap was requested at twice the layer's scaled size, so halving it
                    // about its center brings it back to that size.
                    sticker.matrix.postScale(.5f, .5f, center.x, center.y);

                    // scale coordinates to ratio
                    PointF point = calcTranslation(layer, ratioX, ratioY);
                    sticker.matrix.postTranslate(point.x, point.y);
                    center = sticker.getCenter();
                    // The layer's index is used as the rotation angle in degrees, applied about
                    // the sticker's center after translation.
                    sticker.matrix.postRotate(layer.index, center.x, center.y);
                    sticker.setInEdit(false);
                    parent.addView(sticker);
                    // Only the last layer's result hides the progress bar, and a null result for
                    // that layer leaves it showing.
                    if (isLastLayer) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }, layer.imageKey, layer.loadWidth, layer.loadHeight);
    }

    private final int accentColor = R.color.colorAccent;
    /**
     * Multiplier for the load size in loadLayerBitmap; it matches the factor 2 used in addLayer.
     */
    private final float scaleFactor = 2;
    /**
     * Horizontal scale from template units to pixels, set in onItemClicked and reused by
     * loadLayerBitmap.
     */
    private float ratio = 1;

    /**
     * Float values are truncated to int. The setters only store them.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float value) {
            if (seekBar == sbBorderMargin) {
                setBorderMargin((int)value);
            }else if (seekBar == sbBorderRadius) {
                setBorderRadius((int)value);
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {

        }
    };

    /**
     * First loaded template, shown when the first layout completes and no template has been chosen
     * yet.
     */
    private PhotoTemplate defaultTemplate;
    private ArrayList<PhotoTemplate> templates;

    /**
     * Each item shows one bottom panel, and the view's tag records which panel that is.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.actionStyle:
                    toggleBottomPanel(rvFrames);
                    bottomNavigationView.setTag(rvFrames);
                    showFrameList();
                    break;
                case R.id.actionEffects:
                    toggleBottomPanel(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    break;
                case R.id.actionBackground:
                    toggleBottomPanel(contBg);
                    bottomNavigationView.setTag(contBg);
                    break;
            }
            return true;
        }
    };

    /**
     * Guards handleAction so that only one action is taken until the next onResume.
     */
    private boolean actionHandled;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.scrapBook);

        // Stays visible until uiUpdate runs on the UI thread after the load.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();

        // The Effects item is removed, so the navigation menu does not offer its seek bar panel.
        bottomNavigationView.getMenu().removeItem(R.id.actionEffects);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    /**
     * Returns the translation that centers the thumbnail over the layer's scaled area. For
     * example, with x 100, width 300, ratioX 1.5 and a 900-pixel-wide thumbnail: cx = 150 - (900 -
     * 450) / 2 = -75. The thumbnail must already be set.
     */
    public PointF calcTranslation(IndexedLayer layer, float ratioX, float ratioY) {
        float cx = layer.x * ratioX;
        float cy = layer.y * ratioY;
        float tWidth = layer.thumbnail.getWidth();
        float tHeight = layer.thumbnail.getHeight();
        float vWidth = layer.width * ratioX;
        float vHeight = layer.height * ratioY;
        // center the loaded bitmap over the layer's area
        cx -= (tWidth - vWidth) / 2;
        cy -= (tHeight - vHeight) / 2;
        return new PointF(cx, cy);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so returning from the editor allows a new action.
        actionHandled = false;
    }

    /**
     * Runs on the UI thread once templates are loaded. It builds the lists and seek bars, then
     * defers the first template until the frame container has a size.
     */
    private Runnable uiUpdate = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // With a single image every layer shows selectedImages.get(0), so swapping would
            // change nothing.
            if (selectedImages.size() == 1) {
                bSwap.setVisibility(View.GONE);
            }
            setupViews();
            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            sbBorderMargin.setProgress(borderMargin);
            sbBorderRadius.setProgress(borderRadius);
            sbBorderMargin.setOnSeekBarChangeListener(seekBarListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarListener);
            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            setupTextures();
            rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
            ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ResultCallback() {


                @Override
                public void onResult(Object result) {
                    int color = (int) result;
                    // -1 marks a plain color rather than a texture or the default white.
                    selectedColor = -1;
                    // hide flipped layers while a plain color is set
                    frameLayout.setBackgroundColor(color);
                    // Flipped layers are hidden here and not restored. Only choosing texture 0 in
                    // backgroundCallback shows them again.
                    for (int i = 0; i < currentItem.layers.size(); i++) {
                        Layer layer = currentItem.layers.get(i);

                        if (layer.flipped) {
                            layer.imageView.setVisibility(View.GONE);
                        }
                    }
                }


            });
            rvColors.setAdapter(colorsListAdapter);
            OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            frameLayout.setBackgroundResource(R.color.white);
            defaultTemplate = templates.get(0);
            // onItemClicked runs from the layout listener, so frameSize is known before the first
            // template is built.
            waitForLayout(frameLayout);
            bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
            // Posted so the selection runs after the current pass. Selecting the item calls
            // navListener, which opens the frame list.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    /**
     * Shows a layer's image. A live thumbnail is set directly. Otherwise Glide displays the image
     * right away while loadAsync fills thumbnail for later reuse by swaps and edits.
     */
    private void loadLayerBitmap(final Layer layer) {
        if (layer.thumbnail != null && !layer.thumbnail.isRecycled()) {
            layer.imageView.setImageBitmap(layer.thumbnail);
            return;
        }

        // For example, width 300, ratio 1.5 and scaleFactor 2 give 900 pixels.
        layer.loadWidth = (int) (layer.width * ratio * scaleFactor);
        layer.loadHeight = (int) (layer.height * ratio * scaleFactor);

        RequestOptions builder = new RequestOptions()
                .override(layer.loadWidth, layer.loadHeight)
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(getActivity())
                .load(layer.imageKey)
                .apply(builder)
                .into(layer.imageView);
        layer.loadTask = imageHelper.loadAsync(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null && getActivity() != null) {
                            layer.thumbnail = (Bitmap) result;
                        }
                    }
                }, layer.imageKey, layer.loadWidth, layer.loadHeight);

    }

    /**
     * Rebuilds the frame for a template: clears the old views, creates an overlay carrying the
     * template drawable, adds one sticker per layer and reapplies the border values.
     */
    @Override
    protected void onItemClicked(PhotoTemplate template, boolean force) {
        // Reselecting the shown template does nothing unless force is set, as it is when the
        // layout listener fires with a current template.
        if (template == currentItem && !force)
            return;

        releaseCurrentItem();
        deselectAll();

        this.currentItem = template;
        this.frameLayout.removeAllViews();

        ViewGroup.LayoutParams params = fitFrameLayout(template);

        // Holds all stickers. Its foreground drawable is drawn above them, so the frame artwork
        // covers the photo edges.
        frameOverlay = new FrameLayout(getActivity());
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameOverlay.setLayoutParams(p);

        Drawable drawable = template.loadDrawable(getResources());
        if (drawable != null)
            frameOverlay.setForeground(drawable);
        this.frameLayout.addView(frameOverlay);

        // scale the layers
        this.ratio = params.width / template.width;
        float ratioY = params.height / template.height;
        boolean gotAll = true;
        for (int i = 0; i < template.layers.size(); i++) {
            IndexedLayer layer = (IndexedLayer) template.layers.get(i);

            // Layers beyond the number of chosen images reuse the first image. With 2 images and 4
            // layers, layers 2 and 3 get image 0.
            String imagePath = selectedImages.size() - 1 < i ? selectedImages.get(0) : selectedImages.get(i);

            addLayer(layer, this.ratio, ratioY, imagePath, frameOverlay, i == template.layers.size() - 1);
            // gotAll stays true only if every layer has a tag or is flipped. It is also true for a
            // template with no layers.
            if (layer.tag == null && !layer.flipped) {
                gotAll = false;
            }
        }


        // Tapping the overlay outside any sticker clears the selection and closes the edit bar.
        frameOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
                resetEditor(true);
            }
        });

        setBorderMargin(borderMargin);
        setBorderRadius(borderRadius);

        // The radius seek bar is disabled when every layer is tagged or flipped.
        if (gotAll) {
            sbBorderRadius.setEnabled(false);
        } else {
            sbBorderRadius.setEnabled(true);
        }

    }

    /**
     * Passing null only takes the current sticker out of edit mode.
     */
    protected void setCurrentSticker(StickerImageView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        if (currentSticker != null) {
            currentSticker.setInEdit(true);
        }
    }

    public void onSelectionChanged() {
    }

    /**
     * Adds a one-shot global layout listener that removes itself on the first layout, records the
     * view's size in frameSize and builds the template.
     */
    private void waitForLayout(final View view) {
        if (view == null)
            return;

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            return;
        }
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before Jelly Bean only the older, misspelled removal method exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                frameSize = new Point(view.getWidth(), view.getHeight());

                // Forcing when a template already exists makes a later layout rebuild it; the
                // first layout shows defaultTemplate.
                onItemClicked(currentItem == null ? defaultTemplate : currentItem, currentItem != null);
            }
        });
    }


    private int selectedColor;

    /**
     * Only the first call after onResume acts. Any action name is stored, but only ACTION_EDIT
     * opens the editor.
     */
    public void handleAction(String action) {
        if (!actionHandled) {
            actionHandled = true;
            this.action = action;
            if (action.equals("ACTION_EDIT")) {
                try {
                    // Temporary file in the external cache that the editor receives as its output
                    // path.
                    String edited = Uri.fromFile(File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir())).getPath();
                    String path = edited;
                    // A locked layer's bitmap is saved to the temp file and edited from there.
                    // Otherwise the editor reads the layer's original image path.
                    if (selectedLayer.locked) {
                        imageHelper.saveBitmap(selectedLayer.thumbnail, path);
                    } else {
                        path = selectedLayer.imageKey;
                    }
                    ((BaseActivity) getActivity()).startSubActivityForResult(EditFrag.class.getName(), EditFrag.createArgs(path, edited), 106);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Creates the textures adapter once and attaches it only if the list is not already using it.
     */
    public void setupTextures() {
        if (texturesAdapter == null) {
            texturesAdapter = new TexturesListAdapter(getActivity(), backgroundCallback);
        }
        if (rvBgs.getAdapter() != texturesAdapter) {
            rvBgs.setAdapter(texturesAdapter);
        }
    }

    private void setupViews() {
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBorderMargin(int borderMargin) {
        this.borderMargin = borderMargin;
    }

    private int borderMargin = 3;
    private int borderRadius = 0;

    /**
     * Points selectedLayer at a new image path. The old thumbnail is recycled, the first matching
     * entry in selectedImages is replaced, and a new bitmap is loaded synchronously at the layer's
     * stored load size.
     */
    public void replaceLayerImage(String path) {
        if (selectedLayer == null)
            return;
        // Recycling also unlocks the layer, so a later edit reads from imageKey instead of the
        // thumbnail.
        if (selectedLayer.thumbnail != null && !selectedLayer.thumbnail.isRecycled()) {
            selectedLayer.thumbnail.recycle();
            selectedLayer.thumbnail = null;
            selectedLayer.locked = false;
        }

        // Only the first entry equal to the old key is replaced, even if the same path appears
        // more than once.
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).equals(selectedLayer.imageKey)) {
                selectedImages.remove(i);
                selectedImages.add(i, path);
                break;
            }
        }
        selectedLayer.imageKey = path;
        selectedLayer.thumbnail = imageHelper.loadSync(path, selectedLayer.loadWidth, selectedLayer.loadHeight);
        // If loadSync returns a bitmap it is shown directly; a null result falls back to the Glide
        // load.
        loadLayerBitmap(selectedLayer);
        // Cleared so a pending action does not carry over to the new image.
        action = null;
    }

    /**
     * Receives a background resource id from the textures list; 0 means none.
     */
    private ResultCallback backgroundCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            selectedColor = (int) result;
            // Id 0 restores the white background and shows flipped layers. Any other id is used as
            // the background resource and hides them.
            frameLayout.setBackgroundResource(selectedColor == 0 ? R.color.white : selectedColor);
            // hide flipped layers while a background is selected
            for (int i = 0; i < currentItem.layers.size(); i++) {
                Layer layer = currentItem.layers.get(i);

                if (layer.flipped) {
                    if (selectedColor == 0) {
                        layer.imageView.setVisibility(View.VISIBLE);
                    } else {
                        layer.imageView.setVisibility(View.GONE);
                    }
                }

            }
        }
    };


    private TexturesListAdapter texturesAdapter;

    /**
     * The edit bar and the main bottom bar exclude each other. The four sub-panels are all hidden
     * before the requested one is shown.
     */
    public void toggleBottomPanel(View panelToShow) {
        if (panelToShow == bottomBarEditImage) {
            contBottomBar.setVisibility(View.GONE);
        } else if (panelToShow == contBottomBar) {
            bottomBarEditImage.setVisibility(View.GONE);
        } else if (panelToShow == rvFrames || panelToShow == sbCont || panelToShow == contBg || panelToShow == contBgColor) {
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }

        // The requested panel is always left visible; this method never hides it.
        if (panelToShow.getVisibility() != View.VISIBLE) {
            panelToShow.setVisibility(View.VISIBLE);
        }
        onSelectionChanged();
    }

    /**
     * With clearCurrent false, the main bar is restored only if the edit bar is showing. Swap mode
     * and the current sticker are always cleared.
     */
    private void resetEditor(boolean clearCurrent) {
        clearEditingLayer();
        if (clearCurrent || bottomBarEditImage.getVisibility() == View.VISIBLE) {
            toggleBottomPanel(contBottomBar);
        }
        this.swapping = false;
        txtSwapDialog.setVisibility(View.GONE);
        setCurrentSticker(null);
    }

    public void showFrameList() {
        loadFrames(templates);
    }

    public void clearEditingLayer() {
        this.selectedLayer = null;
    }

    /**
     * Back closes the edit bar first, then the color panel, and only then pops the fragment.
     */
    public void handleBack() {
        if (bottomBarEditImage.getVisibility() != View.GONE) {
            resetEditor(true);
        } else if (contBgColor.getVisibility() != View.GONE) {
            toggleBottomPanel(contBg);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void saveAndFinish() {
        // Reset first so the current sticker's edit border is off before the base class saves.
        resetEditor(true);
        super.saveAndFinish();
    }


    /**
     * Last action passed to handleAction; replaceLayerImage clears it.
     */
    private String action;

}
