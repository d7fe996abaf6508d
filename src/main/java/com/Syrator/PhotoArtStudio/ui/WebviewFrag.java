/*
 * Shows the page given by the "url" argument in a WebView. When its view is created, it hides the
 * host's action bar and asks the host to hide ads. The host must therefore be an AppCompatActivity
 * and also a SubActivity. Network access is checked once: without it only the no-internet text
 * shows and nothing loads. Otherwise the progress bar follows loading and hides at 100.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;

public class WebviewFrag extends Fragment {
    private String url;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tvNoInternet)
    TextView tvNoInternet;

    public WebviewFrag() {
    }

    /**
     * The key "url" must match the key that onCreate reads.
     */
    public static Bundle createArguments(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        ((SubActivity) getActivity()).updateAdVisibility(false);

        View view = inflater.inflate(R.layout.frag_webview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check happens only at view creation, so there is no retry if the network returns
        // later.
        if (!DeviceUtils.getInstance().isNetworkAvailable(getActivity())) {
            tvNoInternet.setVisibility(View.VISIBLE);
        } else {
            tvNoInternet.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    progressBar.setProgress(progress);
                    // WebChromeClient reports progress from 0 to 100, and 100 means the page has
                    // finished loading.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            // A plain WebViewClient keeps clicked links inside this WebView instead of opening
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            // A wide viewport with initial scale 1 opens the page fully zoomed out so its width
            // fits the screen.
            webView.setInitialScale(1);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(url);
        }
    }
}
