// Replacement for the overscroll-decor library's helper (me.everything.android.ui.overscroll),
// whose served version takes androidx types: uses the platform's edge over-scroll effect instead.
package me.everything.android.ui.overscroll;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /**
     * The orientation is that of the list's layout manager; the platform effect follows the
     * scrolling direction by itself.
     */
    public static void setUpOverScroll(RecyclerView view, int orientation) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(ScrollView view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(HorizontalScrollView view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(ViewPager view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
