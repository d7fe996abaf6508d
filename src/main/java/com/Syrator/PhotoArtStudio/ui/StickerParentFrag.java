/*
 * Lets the user put image stickers and text stickers on a StickerView, pick image stickers from
 * category tabs in a ViewPager, and restyle the current text sticker with fonts, text or shadow
 * colors and textures. Each style edit follows one pattern: read stickerView.getCurrentSticker(),
 * check that it is a TextSticker where needed, change it, then hand it back through
 * stickerView.replace. Panel state is shared through stickerMode, creatingNewText and
 * selectedIcon. showTextPanel records whether commitText adds a new sticker or rewrites the
 * current one, and selectedIcon decides where a picked color goes. Callers use showStickerPanel,
 * toggleEditPanel, commitText, handleBack and setBackgroundBitmap, and all of them need the bound
 * views that onViewCreated wires up.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.ColorsListAdapter;
import com.Syrator.PhotoArtStudio.adapter.FontListAdapter;
import com.Syrator.PhotoArtStudio.adapter.StickersPagerAdapter;
import com.Syrator.PhotoArtStudio.adapter.TexturesListAdapter;
import com.Syrator.PhotoArtStudio.component.BitmapBlur;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.BorderOverlays;
import com.Syrator.PhotoArtStudio.shapes.FontAssets;
import com.Syrator.PhotoArtStudio.shapes.StickerCategory;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StickerParentFrag extends Fragment {
    @BindView(R.id.vpSticker)
    ViewPager vpSticker;
    @BindView(R.id.tlStickerCat)
    TabLayout tlStickerCat;
    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.contStickerTools)
    View contStickerTools;
    @BindView(R.id.contSticker)
    View contSticker;
    @BindView(R.id.contText)
    View contText;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.ivTextBG)
    ImageView ivTextBG;
    protected FileManager fileManager;
    protected DeviceUtils uiHelper;
    /**
     * Set to true by showStickerPanel and to false by showTextPanel. toggleEditPanel reads it to
     * reopen whichever panel was used last.
     */
    protected boolean stickerMode;
    private Bitmap blurredBitmap;
    /**
     * These are resource ids, not color ints. setTabSelected turns them into colors through
     * ContextCompat.getColor.
     */
    protected final int accentColor = R.color.colorAccent;
    protected final int blackColor = R.color.black;
    /**
     * Holds the last icon passed to highlightIcon. The color callback compares it with ivShadow.
     */
    private ImageView selectedIcon;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.rvTextures)
    RecyclerView rvTextures;
    @BindView(R.id.ivFonts)
    ImageView ivFonts;
    @BindView(R.id.ivColors)
    ImageView ivColors;
    @BindView(R.id.ivShadow)
    ImageView ivShadow;
    @BindView(R.id.ivTexture)
    ImageView ivTexture;
    @BindView(R.id.contTextTools)
    View contTextTools;
    @BindView(R.id.contTextToolsBar)
    View contTextToolsBar;
    /**
     * Set by showTextPanel. commitText adds a new sticker when it is true and rewrites the current
     * TextSticker when it is false.
     */
    private boolean creatingNewText;
    @BindView(R.id.sbStickerOpacity)
    StartPointSeekBar sbStickerOpacity;
    @BindView(R.id.contSbStickerOpacity)
    View contSbStickerOpacity;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    /**
     * Adding, clicking, dragging and zooming a sticker show the tools for the current sticker, while
     * selecting none or deleting hide them. A double tap reopens the text panel for editing, and
     * only for a TextSticker.
     */
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(Sticker sticker) {
            updateToolVisibility(true);
        }

        @Override
        public void onStickerNoneSelected() {
            updateToolVisibility(false);
        }

        @Override
        public void onStickerClicked(Sticker sticker) {
            updateToolVisibility(true);
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            updateToolVisibility(false);
        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {
            updateToolVisibility(true);
        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {
            updateToolVisibility(true);
        }

        @Override
        public void onStickerFlipped(Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
            if (sticker instanceof TextSticker) {
                showTextPanel(false);
            }
        }
    };
    /**
     * The float progress is cast to int, so 127.9 becomes 127, and is used as the current
     * sticker's alpha. With no current sticker the change is dropped, and the check against
     * sbStickerOpacity ignores any other bar given this listener.
     */
    private StartPointSeekBar.OnSeekBarChangeListener opacityListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar startPointSeekBar, float v) {
            if (startPointSeekBar == sbStickerOpacity) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null) {
                    sticker.setAlpha((int) v);
                    stickerView.replace(sticker);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float v) {

        }
    };

    /**
     * Builds one page and one tab for each entry of BorderOverlays.categories. initTabIcons must
     * run after setupWithViewPager, because it needs the tabs that call creates. It also runs
     * before the selection listener is added, so its select() of the first tab reaches no listener
     * and initTabIcons tints that tab itself.
     */
    private void setupTabs() {
        StickersPagerAdapter pagerAdapter = new StickersPagerAdapter(getChildFragmentManager(), getActivity(), BorderOverlays.categories);
        vpSticker.setAdapter(pagerAdapter);
        tlStickerCat.setupWithViewPager(vpSticker);
        initTabIcons();
        tlStickerCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting or reselecting any tab shows the pager again if it had been hidden.
                if (vpSticker.getVisibility() != View.VISIBLE) {
                    vpSticker.setVisibility(View.VISIBLE);
                }
                setTabSelected(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpSticker.getVisibility() != View.VISIBLE) {
                    vpSticker.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setOpacity(int opacity) {
        sbStickerOpacity.setProgress(opacity);
    }

    private void tintTab(TabLayout.Tab tab, int color) {
        // Needs a custom view with R.id.tvTab, which initTabIcons sets on each tab. If
        // getCustomView returned null, this line would throw a NullPointerException.
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tvTab);
        tv.setTextColor(color);
    }

    /**
     * Resets all four tool icons to white, then tints the given one with the accent color. The
     * color callback reads selectedIcon to choose between setShadowColor and setTextColor.
     * Passing null clears every highlight and stores null.
     */
    private void highlightIcon(ImageView icon) {
        selectedIcon = icon;
        ivFonts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivColors.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivShadow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivTexture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        if (icon != null)
            icon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));

    }

    /**
     * The helper singletons are fetched here, before onViewCreated and the panel methods use
     * uiHelper for the keyboard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileManager = FileManager.getInstance();
        uiHelper = DeviceUtils.getInstance();
    }

    /**
     * The bound views must already be set when this runs. It wires the tabs and the two listeners,
     * then hides the tools because no sticker is selected yet. It then builds three lists whose
     * callbacks restyle the current TextSticker, and ends by showing the fonts list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
        stickerView.setOnStickerOperationListener(stickerListener);
        sbStickerOpacity.setOnSeekBarChangeListener(opacityListener);
        sbStickerOpacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        updateToolVisibility(false);
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways;
        // the other two lists use the same setup.
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        FontListAdapter fontsAdapter = new FontListAdapter(getActivity(), new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // The value o is an asset path, and createFromAsset loads the font again on each
                // pick. A pick does nothing when no sticker is selected or the sticker is not a
                // TextSticker.
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) o);
                    ((TextSticker) sticker).setTypeface(typeface);
                    stickerView.replace(sticker);
                }
            }
        });
        rvFonts.setAdapter(fontsAdapter);


        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ColorsListAdapter colorsAdapter = new ColorsListAdapter(getActivity(),
                new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        Sticker sticker = stickerView.getCurrentSticker();
                        if (sticker != null && sticker instanceof TextSticker) {
                            // The value must be a non-null Integer, since unboxing null throws.
                            // With the shadow icon highlighted the color goes to setShadowColor,
                            // otherwise to setTextColor.
                            int color = (Integer) o;
                            if (selectedIcon != null && selectedIcon == ivShadow) {
                                ((TextSticker) sticker).setShadowColor(color);
                            } else {
                                ((TextSticker) sticker).setTextColor(color);
                            }
                            stickerView.replace(sticker);
                        }
                    }
                });
        rvColors.setAdapter(colorsAdapter);

        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        TexturesListAdapter texturesAdapter = new TexturesListAdapter(getActivity(),
                new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        Sticker sticker = stickerView.getCurrentSticker();
                        if (sticker != null && sticker instanceof TextSticker) {
                            // The Integer is a resource id, which is passed to setTexture together
                            // with getResources().
                            int textureID = (Integer) o;
                            ((TextSticker) sticker).setTexture(getResources(), textureID);
                            stickerView.replace(sticker);
                        }
                    }
                });
        rvTextures.setAdapter(texturesAdapter);

        // Adds a horizontal overscroll effect to each of the three lists.
        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvTextures, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Fonts is the starting panel. This highlights ivFonts, which is not ivShadow, so color
        // picks go to the text color until the shadow icon is highlighted.
        showPanel(ivFonts, rvFonts);

    }

    /**
     * Null or empty text adds nothing. A new sticker gets white text, a black shadow, the first
     * entry of FontAssets.fonts and centered alignment. FontAssets.fonts must not be empty.
     */
    private void addText(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextSticker sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(Color.WHITE);
            sticker.setShadowColor(Color.BLACK);
            sticker.resizeText();
            sticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontAssets.fonts.get(0)));
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.addSticker(sticker);
        }
    }

    /**
     * When on, the opacity bar is shown even with no current sticker. In that case the method
     * returns early and the text tools keep their previous visibility. With a sticker, the seek
     * bar takes its value from getAlpha(), and text tools show only for a TextSticker. When off, all
     * three containers are hidden.
     */
    private void updateToolVisibility(boolean on) {
        if (on) {
            if (contSbStickerOpacity.getVisibility() != View.VISIBLE) {
                contSbStickerOpacity.setVisibility(View.VISIBLE);
            }
            if (stickerView.getCurrentSticker() == null)
                return;
            setOpacity(stickerView.getCurrentSticker().getAlpha());
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                contTextTools.setVisibility(View.VISIBLE);
                contTextToolsBar.setVisibility(View.VISIBLE);
            } else {
                contTextTools.setVisibility(View.GONE);
                contTextToolsBar.setVisibility(View.GONE);
            }
        } else {
            if (contSbStickerOpacity.getVisibility() != View.GONE) {
                contSbStickerOpacity.setVisibility(View.GONE);
            }
            if (contTextTools.getVisibility() != View.GONE) {
                contTextTools.setVisibility(View.GONE);
            }
            if (contTextToolsBar.getVisibility() != View.GONE) {
                contTextToolsBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only the tab label is tinted: accent when selected, black otherwise. The tab icon keeps its
     * image.
     */
    private void setTabSelected(boolean selected, TabLayout.Tab tab) {
        tintTab(tab, ContextCompat.getColor(getActivity(), selected ? accentColor : blackColor));
    }

    /**
     * Blurs a mutable copy of bitmap, made with copy(config, true), so the caller's bitmap itself
     * is not handed to BitmapBlur.blur. The result is shown behind the text panel, and then the
     * panel opens. bitmap must not be null.
     */
    protected void setBackgroundBitmap(Bitmap bitmap, boolean newText) {
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        Bitmap blurredBitmap = BitmapBlur.blur(getActivity(), bitmap.copy(bitmap.getConfig(), true), 25);
        ivTextBG.setImageBitmap(blurredBitmap);
        showTextPanel(newText);
    }

    /**
     * On shows the picker and hides the tools bar. Off hides both panels, shows the tools bar,
     * unlocks the sticker view and puts the seek bar back at 255.
     */
    private void toggleStickerPanel(boolean on) {
        if (on) {
            contSticker.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);
        } else {
            stickerView.setLocked(false);
            contSticker.setVisibility(View.GONE);
            contText.setVisibility(View.GONE);
            contStickerTools.setVisibility(View.VISIBLE);
            setOpacity(255);
        }
    }

    /**
     * stickerMode and creatingNewText are updated even when the panel is already open. The text
     * field, the tools bar and the keyboard change only when the panel goes from hidden to
     * visible. When editing, the field gets the current sticker's text with the cursor at its end,
     * so "Hello" puts the cursor at 5.
     */
    private void showTextPanel(boolean newText) {
        stickerMode = false;
        creatingNewText = newText;
        if (contText.getVisibility() != View.VISIBLE) {
            contText.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);
            if (newText) {
                textSelected.setText("");
            } else {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    String text = ((TextSticker) sticker).getText();
                    if (text != null) {
                        textSelected.setText(text);
                        textSelected.setSelection(text.length());
                    }
                }
            }
            uiHelper.showKeyboard(getActivity(), textSelected);
        }
    }

    /**
     * Expects one tab for each category, as setupTabs creates. getTabAt returns null for an index
     * with no tab. The first tab is selected and tinted with the accent color, and the rest are
     * tinted black.
     */
    private void initTabIcons() {
        for (int i = 0; i < BorderOverlays.categories.length; i++) {
            TabLayout.Tab tabItem = tlStickerCat.getTabAt(i);
            final StickerCategory category = BorderOverlays.categories[i];
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView iv = (ImageView) v.findViewById(R.id.ivTab);
            TextView tv = (TextView) v.findViewById(R.id.tvTab);

            tabItem.setCustomView(v);
            iv.setImageResource(category.iconRes);
            tv.setText(category.title);

            if (i == 0) {
                tabItem.select();
                setTabSelected(true, tabItem);
            } else {
                setTabSelected(false, tabItem);
            }
        }

    }

    /**
     * Marks sticker mode so that toggleEditPanel reopens this picker later, then shows the picker
     * and hides the tools bar.
     */
    protected void showStickerPanel() {
        stickerMode = true;
        if (contSticker.getVisibility() != View.VISIBLE) {
            contSticker.setVisibility(View.VISIBLE);
        }
        toggleStickerPanel(true);
    }

    /**
     * Returns false when back was used to close an open panel, which happens while the sticker
     * view is unlocked. Returns true when the caller may go on with default back handling. The
     * keyboard is hidden in every case.
     */
    protected boolean handleBack() {
        uiHelper.hideKeyboard(getActivity(), textSelected);
        if (contText.getVisibility() == View.VISIBLE || contSticker.getVisibility() == View.VISIBLE) {
            if (!stickerView.isLocked()) {
                toggleStickerPanel(false);
                return false;
            } else {
                contSticker.setVisibility(View.GONE);
                contText.setVisibility(View.GONE);
            }
        }
        // Reached when no panel was open, or when the sticker view is locked. The tools bar is
        // hidden and the view is locked.
        contStickerTools.setVisibility(View.GONE);
        stickerView.setLocked(true);
        return true;
    }

    /**
     * The trimmed text decides the outcome. Blank input such as "   " goes to the activity's back
     * handling, so no empty sticker is made. Otherwise the panels close, the seek bar returns to
     * 255, and creatingNewText chooses between rewriting the current TextSticker and adding a new
     * one.
     */
    protected void commitText() {
        uiHelper.hideKeyboard(getActivity(), textSelected);
        String text = textSelected.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            getActivity().onBackPressed();
        } else {
            toggleStickerPanel(false);
            if (!creatingNewText) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker ts = (TextSticker) sticker;
                    ts.setText(text);
                    ts.resizeText();
                    stickerView.replace(ts);
                    stickerView.invalidate();
                }
            } else {
                addText(text);
            }
        }
    }

    /**
     * Reopens the panel that was used last. The text path always starts a new, empty text, because
     * it passes true.
     */
    protected void toggleEditPanel() {
        if (stickerMode) {
            toggleStickerPanel(true);
        } else {
            showTextPanel(true);
        }
    }

    /**
     * Hides all three lists and then shows panel, so when panel is rvFonts, rvColors or
     * rvTextures, only that list stays visible. The icon passed here also sets the color target:
     * ivShadow sends color picks to the shadow.
     */
    protected void showPanel(ImageView icon, View panel) {
        highlightIcon(icon);
        rvFonts.setVisibility(View.GONE);
        rvColors.setVisibility(View.GONE);
        rvTextures.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Closing the panels first unlocks the view and resets the bar to 255. Adding the sticker then
     * fires onStickerAdded, which shows the tools again.
     */
    public void addDrawableSticker(int res) {
        toggleStickerPanel(false);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), res);
        DrawableSticker sticker = new DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }
}
