/*
 * Connects WebviewFrag's three fields to views looked up by id in the inflated layout. Each lookup
 * throws if its id is missing or has a different type. unbind sets the fields to null and throws
 * if called a second time.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class WebviewFrag_ViewBinding implements Unbinder {
	private WebviewFrag target;

	public WebviewFrag_ViewBinding(WebviewFrag target, View source) {
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
		target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tvNoInternet, "field 'tvNoInternet'", TextView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		WebviewFrag target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webView = null;
		target.tvNoInternet = null;
		target.progressBar = null;
	}
}
