/*
 * Binds an ImagesListAdapter.ViewHolder to its row. viewColor and viewColorSelector are looked up
 * by id, and cont is stored and given a debounced click listener that calls the holder's onClick.
 * unbind clears the fields and detaches that listener.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class ImagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ViewHolder target;

  private View view;

  public ImagesListAdapter$ViewHolder_ViewBinding(final ImagesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    // cont is also kept in view, because unbind must remove its listener after the target's fields
    // are cleared.
    view = target.cont = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImagesListAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    view.setOnClickListener(null);
    view = null;
  }
}
