/*
 * Binds a collage-editing fragment's layout to its fields and click handling. The constructor
 * first lets the base binding fill the inherited views, then looks up each view of this layout by
 * resource id in the given root and assigns it to a field on the target fragment. Eight buttons
 * get a debouncing listener that forwards to the fragment's single onClick. The raw views behind
 * those listeners are also kept in this object's own fields, alongside the target.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

public class PhotoFreeFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Holds the fragment these views were bound into, so the binding stays tied to one target.
   */
  private PhotoFreeFrag target;

  private View viewSwap;

  private View viewFabBack;

  private View viewCloseColorSB;

  private View viewColorSbOpen;

  private View viewClose;

  private View viewGallery;

  private View viewFabDone;

  private View viewEdit;

  public PhotoFreeFrag_ViewBinding(final PhotoFreeFrag target, View source) {
    // The base binding runs first, so inherited fields are populated before any of the lookups
    // below.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from source, and the quoted text names the
    // field in that error; the AsType form also casts the view to the given class.
    target.sbBorderMargin = Utils.findRequiredViewAsType(source, R.id.sbBorderMargin, "field 'sbBorderMargin'", StartPointSeekBar.class);
    target.sbBorderRadius = Utils.findRequiredViewAsType(source, R.id.sbBorderRadius, "field 'sbBorderRadius'", StartPointSeekBar.class);
    target.sbCont = Utils.findRequiredView(source, R.id.sbCont, "field 'sbCont'");
    target.contBottomBar = Utils.findRequiredView(source, R.id.contBottomBar, "field 'contBottomBar'");
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvBgs = Utils.findRequiredViewAsType(source, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);
    target.contBg = Utils.findRequiredView(source, R.id.contBg, "field 'contBg'");
    target.contBgColor = Utils.findRequiredView(source, R.id.contBgColor, "field 'contBgColor'");
    // One local is reused for every clickable view; each value is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // The description names both the field and the handler, so a missing bSwap reports that both
    // the field and the click binding depend on it.
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    viewSwap = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself after
    // handling a click, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is passed through unchanged, so the fragment's one onClick receives
        // whichever button was pressed.
        target.onClick(v);
      }
    });
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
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
    // The views bound from here down get only a click listener and no fragment field, so the
    // lookup text mentions just the method.
    view = Utils.findRequiredView(source, R.id.bCloseColorSB, "method 'onClick'");
    viewCloseColorSB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bColorSbOpen, "method 'onClick'");
    viewColorSbOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
