/*
 * Ties a LayoutDefAdapter.ViewHolder to its row. imageView and lock are looked up by id, and frame
 * is found, cast to FrameLayout and given a debounced click listener that calls the holder's
 * onClick. unbind nulls the three fields and removes that listener.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapter.ViewHolder target;

  private View view;

  public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    // The field keeps the clickable frame so unbind can detach its listener. The local variable
    // shadows it only while binding.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    LayoutDefAdapter.ViewHolder target = this.target;
    // Once cleared, target is null and any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.lock = null;

    view.setOnClickListener(null);
    view = null;
  }
}
