/*
 * Connects PhotoMagezineFrag's annotated fields to views in its inflated layout and routes clicks
 * on eight views to its onClick. The base binding runs first. Every lookup here is required, so a
 * missing id fails at bind time with the named field or method in the message. The click views are
 * kept in fields here, including the five that the fragment itself does not store.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class PhotoMagezineFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Fragment that receives the views and the click calls.
   */
  private PhotoMagezineFrag target;

  /**
   * Click views are kept here, separate from the fragment's own fields.
   */
  private View viewFabBack;

  private View viewBtnClose;

  private View viewFabDone;

  private View viewBClose;

  private View viewBtnServerFrames;

  private View viewBGallery;

  private View viewBSwap;

  private View viewBEdit;

  /**
   * ButterKnife.bind in onCreateView calls this, with source being the inflated root.
   */
  public PhotoMagezineFrag_ViewBinding(final PhotoMagezineFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type; the quoted text names the field
    // in the error.
    target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rvFramesCategory, "field 'rvFramesCategory'", RecyclerView.class);
    target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
    target.rvFramesCont = Utils.findRequiredView(source, R.id.rvFramesCont, "field 'rvFramesCont'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been dispatched, so a double tap calls onClick once.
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
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    viewBSwap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    // btnClose has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnServerFrames, "method 'onClick'");
    viewBtnServerFrames = view;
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
