/*
 * Wires a fragment's views to its fields and its click handler, after the parent binding has done
 * its own part. Each required view is looked up in the given root view and, where a field type is
 * given, cast to that type. ButterKnife's Utils throws an IllegalStateException naming the field
 * or method if a view is missing or has the wrong type. Both action buttons are stored in fields
 * and given click listeners, while the tool buttons only get listeners. Every listener forwards to
 * the same onClick on the target, so the target tells the views apart by id.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag_ViewBinding extends StickerParentFrag_ViewBinding {
  /**
   * The fragment whose fields are filled below and whose onClick receives every click from the
   * bound views.
   */
  private EditFrag target;

  /**
   * Holds the back button view once its click listener is attached; each view field below holds
   * its view in the same way.
   */
  private View viewFabBack;

  private View viewFabDone;

  private View viewAddSticker;

  private View viewEdit;

  private View viewFonts;

  private View viewColors;

  private View viewShadow;

  private View viewTexture;

  private View viewCrop;

  private View viewTilt;

  private View viewSquareFit;

  private View viewEffects;

  private View viewText;

  private View viewSticker;

  private View viewAdjust;

  private View viewBorder;

  public EditFrag_ViewBinding(final EditFrag target, View source) {
    // The parent binding runs first, so the views and fields it handles are bound before any of
    // this class's.
    super(target, source);

    this.target = target;

    // Reused for each clickable view, always in the same order: it is set by a lookup, stored in
    // its field, then given a listener.
    View view;
    // flMain and seekBarsCont are bound as plain Views with no cast, unlike the fields that pass a
    // class.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottomTools, "field 'bottomTools'", HorizontalScrollView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    // The description names both the field and the method, so the error for a missing view
    // mentions both.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any view
    // using it is still being handled in the same frame, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    viewFabDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    // From here the tool buttons are bound for clicks only and set no field on the target, so the
    // fragment can react to them only through the id passed to onClick.
    view = Utils.findRequiredView(source, R.id.ivAddSticker, "method 'onClick'");
    viewAddSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFonts, "method 'onClick'");
    viewFonts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivColors, "method 'onClick'");
    viewColors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShadow, "method 'onClick'");
    viewShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTexture, "method 'onClick'");
    viewTexture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ids from here on have no "iv" prefix but are bound the same way, so onClick must match
    // these exact ids.
    view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
    viewCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tilt, "method 'onClick'");
    viewTilt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.squareFit, "method 'onClick'");
    viewSquareFit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.effects, "method 'onClick'");
    viewEffects = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "method 'onClick'");
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker, "method 'onClick'");
    viewSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust, "method 'onClick'");
    viewAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.border, "method 'onClick'");
    viewBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
