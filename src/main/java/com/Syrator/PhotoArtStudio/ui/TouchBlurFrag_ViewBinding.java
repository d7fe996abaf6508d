/*
 * Connects TouchBlurFrag's fields to views looked up by id in the inflated layout. It also sends
 * clicks on the back and done buttons to the fragment's onClick. The constructor must run on the
 * inflated view before those fields are used. unbind clears the fields and click listeners and may
 * run only once.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.component.EraserView;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class TouchBlurFrag_ViewBinding implements Unbinder {
	private TouchBlurFrag target;

	/**
	 * These click targets are kept so unbind can detach their listeners after the fragment's
	 * fields are nulled.
	 */
	private View fabBackView;
	private View fabDoneView;

	public TouchBlurFrag_ViewBinding(final TouchBlurFrag target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing from the layout or has another view
		// type, so the layout must contain every bound id.
		target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
		target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", StartPointSeekBar.class);
		target.eraserView = Utils.findRequiredViewAsType(source, R.id.second, "field 'eraserView'", EraserView.class);
		target.eraserLayout = Utils.findRequiredViewAsType(source, R.id.secondlayout, "field 'eraserLayout'", RelativeLayout.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
		view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
		target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
		fabBackView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous one is handled,
		// so one tap on done starts one save.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
		target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
		fabDoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		TouchBlurFrag target = this.target;
		// A second unbind throws because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bottomNavigationView = null;
		target.seekbar = null;
		target.eraserView = null;
		target.eraserLayout = null;
		target.progressBar = null;
		target.fabBack = null;
		target.fabDone = null;
		target.tvTitle = null;

		fabBackView.setOnClickListener(null);
		fabBackView = null;
		fabDoneView.setOnClickListener(null);
		fabDoneView = null;
	}
}
