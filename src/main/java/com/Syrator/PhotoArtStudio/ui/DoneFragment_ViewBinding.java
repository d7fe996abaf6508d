/*
 * Wires DoneFragment's views and buttons to a given view tree: three fields are looked up and
 * typed, and seven button views get click listeners. Each button is kept in its own field so
 * unbind can detach its listener. unbind clears the fragment's fields and every listener, and a
 * second call throws because target is already null.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a repeated unbind is detected.
   */
  private DoneFragment target;

  private View shareView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View shareInstaView;

  private View shareWhatsappView;

  private View fabBackView;

  private View fabHomeView;

  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    // Reused for each button lookup before the view is stored in its own field.
    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // All seven buttons forward to the single DoneFragment.onClick, which dispatches on the view
    // id. A new button needs both a binding here and a case in handleClick.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    // DebouncingOnClickListener drops a click that follows another before it re-enables, ahead of
    // the fragment's own isAnimating check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails before touching any view.
    this.target = null;

    target.imageView = null;
    target.bottomlayout = null;
    target.tvPath = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener.
    shareView.setOnClickListener(null);
    shareView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareWhatsappView.setOnClickListener(null);
    shareWhatsappView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabHomeView.setOnClickListener(null);
    fabHomeView = null;
  }
}
