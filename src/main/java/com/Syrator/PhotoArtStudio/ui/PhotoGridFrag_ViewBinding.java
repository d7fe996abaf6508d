/*
 * Binds a PhotoGridFrag's view fields to views found in an inflated layout and sends clicks from
 * eight of those views to the fragment's single onClick(View) method. The constructor first lets
 * the base binding fill inherited fields, then looks up each view by resource id, casting it where
 * the field has a specific type. Each clickable view gets a debouncing listener that passes the
 * clicked view on, so onClick tells the buttons apart by id. The private view fields keep the
 * views that got listeners, and target keeps the bound fragment.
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

public class PhotoGridFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  private PhotoGridFrag target;

  /**
   * Each of these holds the exact view instance that received a click listener, so the binding
   * keeps a reference to every view it wired.
   */
  private View viewBSwap;

  private View viewFabBack;

  private View viewFabDone;

  private View viewBCloseColorSB;

  private View viewBColorSbOpen;

  private View viewBClose;

  private View viewBGallery;

  private View viewBEdit;

  /**
   * Every lookup is required: if an id is missing from source, Butter Knife throws, and the quoted
   * description names the field or method in the message. A view of the wrong class fails the
   * typed lookup the same way.
   */
  public PhotoGridFrag_ViewBinding(final PhotoGridFrag target, View source) {
    // The base binding runs first, so fields inherited from BaseCollageFragment are set before
    // this class assigns its own.
    super(target, source);

    this.target = target;

    target.sbBorderMargin = Utils.findRequiredViewAsType(source, R.id.sbBorderMargin, "field 'sbBorderMargin'", StartPointSeekBar.class);
    target.sbBorderRadius = Utils.findRequiredViewAsType(source, R.id.sbBorderRadius, "field 'sbBorderRadius'", StartPointSeekBar.class);
    target.sbCont = Utils.findRequiredView(source, R.id.sbCont, "field 'sbCont'");
    target.contBottomBar = Utils.findRequiredView(source, R.id.contBottomBar, "field 'contBottomBar'");
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvBgs = Utils.findRequiredViewAsType(source, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);
    target.contBg = Utils.findRequiredView(source, R.id.contBg, "field 'contBg'");
    target.contBgColor = Utils.findRequiredView(source, R.id.contBgColor, "field 'contBgColor'");
    // One local is reused for each clickable view, because each is stored in its own field before
    // the next lookup overwrites it.
    View view;
    // For a view that is both a field and a click target, the untyped lookup runs once. castView
    // checks the type for the field, while the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    viewBSwap = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending
    // on the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // From here on, the four views have no field on the fragment; only the listener and the
    // private reference are kept.
    view = Utils.findRequiredView(source, R.id.bCloseColorSB, "method 'onClick'");
    viewBCloseColorSB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bColorSbOpen, "method 'onClick'");
    viewBColorSbOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    viewBClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    viewBGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    viewBEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
