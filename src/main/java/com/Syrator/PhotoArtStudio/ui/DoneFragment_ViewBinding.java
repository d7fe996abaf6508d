package com.Syrator.PhotoArtStudio.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.Syrator.PhotoArtStudio.R;

public class DoneFragment_ViewBinding implements Unbinder {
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

    View view;
    // The bound fields must not be private in DoneFragment, since they are assigned directly from
    // this package.
    target.imageView = b_2.b(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomlayout = b_2.b(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = b_2.b(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // All seven buttons forward to the single DoneFragment.onClick, which dispatches on the view
    // id. A new button needs both a binding here and a case in setupClickActions.
    view = b_2.a(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }
}
