/*
 * Binds a TexturesListAdapter.ViewHolder to its row. It finds the texture image, the selection
 * frame and the container by id. It sends taps on the container to the holder's onClick through a
 * debouncing listener that drops a click arriving in quick succession after another. unbind nulls
 * these fields and detaches the listener, and calling it twice throws.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class TexturesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TexturesListAdapter.ViewHolder target;

  private View contView;

  public TexturesListAdapter$ViewHolder_ViewBinding(
      final TexturesListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    // Held separately because unbind nulls target.cont before it removes the listener from this
    // view.
    contView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TexturesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
