/*
 * Connects each view field of StickerParentFrag to its view in the layout by id, and clears them
 * again. The constructor looks up all twenty ids under source. findRequiredView and
 * findRequiredViewAsType throw an exception, with the quoted field name in the message, when an id
 * is missing or the view has another type. unbind sets the same twenty fields to null so the
 * fragment no longer holds the views, and it may run only once.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

public class StickerParentFrag_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Once it is null, the bindings count as cleared.
     */
    private StickerParentFrag target;

    /**
     * The fragment's fields are assigned directly from this class, so they must not be private.
     */
    public StickerParentFrag_ViewBinding(StickerParentFrag target, View source) {
        this.target = target;

        target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
        target.vpSticker = Utils.findRequiredViewAsType(source, R.id.vpSticker, "field 'vpSticker'", ViewPager.class);
        target.tlStickerCat = Utils.findRequiredViewAsType(source, R.id.tlStickerCat, "field 'tlStickerCat'", TabLayout.class);
        target.contSticker = Utils.findRequiredView(source, R.id.contSticker, "field 'contSticker'");
        target.contStickerTools = Utils.findRequiredView(source, R.id.contStickerTools, "field 'contStickerTools'");
        target.contSbStickerOpacity = Utils.findRequiredView(source, R.id.contSbStickerOpacity, "field 'contSbStickerOpacity'");
        target.sbStickerOpacity = Utils.findRequiredViewAsType(source, R.id.sbStickerOpacity, "field 'sbStickerOpacity'", StartPointSeekBar.class);
        target.contText = Utils.findRequiredView(source, R.id.contText, "field 'contText'");
        target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
        target.ivTextBG = Utils.findRequiredViewAsType(source, R.id.ivTextBG, "field 'ivTextBG'", ImageView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
        target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
        target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
        target.contTextTools = Utils.findRequiredView(source, R.id.contTextTools, "field 'contTextTools'");
        target.contTextToolsBar = Utils.findRequiredView(source, R.id.contTextToolsBar, "field 'contTextToolsBar'");
        target.ivFonts = Utils.findRequiredViewAsType(source, R.id.ivFonts, "field 'ivFonts'", ImageView.class);
        target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
        target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
        target.ivTexture = Utils.findRequiredViewAsType(source, R.id.ivTexture, "field 'ivTexture'", ImageView.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null. The local copy
     * lets the fields be cleared after this.target has been dropped.
     */
    public void unbind() {
        StickerParentFrag target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here, so any use of a view after unbind
        // gets null.
        target.stickerView = null;
        target.vpSticker = null;
        target.tlStickerCat = null;
        target.contSticker = null;
        target.contStickerTools = null;
        target.contSbStickerOpacity = null;
        target.sbStickerOpacity = null;
        target.contText = null;
        target.textSelected = null;
        target.ivTextBG = null;
        target.ivEdit = null;
        target.rvFonts = null;
        target.rvColors = null;
        target.rvTextures = null;
        target.contTextTools = null;
        target.contTextToolsBar = null;
        target.ivFonts = null;
        target.ivColors = null;
        target.ivShadow = null;
        target.ivTexture = null;
    }
}
