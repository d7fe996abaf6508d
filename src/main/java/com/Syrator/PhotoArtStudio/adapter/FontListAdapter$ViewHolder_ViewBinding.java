/*
 * Connects a FontListAdapter.ViewHolder to its row views. The constructor looks up txt and cont in
 * the source view and sends debounced taps on cont to the holder's onClick. unbind reverses this
 * by clearing both fields and the click listener.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontListAdapter.ViewHolder target;

  private View view;

  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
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
    FontListAdapter.ViewHolder target = this.target;
    // The first call nulls target, so any later call fails here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.cont = null;

    view.setOnClickListener(null);
    view = null;
  }
}
