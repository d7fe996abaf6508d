// Stand-in for the ad network's banner view (com.google.android.gms.ads); ad services are not
// rebuilt, so it is a plain empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the request; no ad is loaded.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
