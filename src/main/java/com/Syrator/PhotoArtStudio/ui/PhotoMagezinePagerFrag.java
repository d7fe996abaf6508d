/*
 * Shows a catalogue of frames as a swipeable pager with six custom category tabs, and passes a
 * chosen photo template on to the host activity. onViewCreated sets up the toolbar, then setupTabs
 * attaches the adapter and links the TabLayout, then populateTabs fills in the tabs. The selected
 * tab is drawn in the accent colour and the others in black. setMagazine stores the template and
 * must run before openImagePicker or openMagazine, since both read it. The host must be a
 * MainActivity for the picker calls and a BaseActivity for the fragment swap, because
 * getActivity() is cast to each.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.FramesPagerAdapter;
import com.Syrator.PhotoArtStudio.shapes.BorderOverlays;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezinePagerFrag extends Fragment {

    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vpFrames)
    ViewPager vpFrames;
    @BindView(R.id.tlFramesCat)
    TabLayout tlFramesCat;
    /**
     * Created once and kept, so a recreated view reuses the same adapter and its child fragments.
     */
    private FramesPagerAdapter pagerAdapter;
    /**
     * Colour resource ids, not colour values; styleTab resolves them through ContextCompat before
     * use.
     */
    protected final int accentColor = R.color.colorAccent;
    protected final int blackColor = R.color.black;
    private PhotoTemplate magazine;

    public PhotoMagezinePagerFrag() {
    }

    /**
     * Needs the tab's custom view from populateTabs; calling it on a plain tab would dereference a
     * null custom view.
     */
    private void setTabTextColor(TabLayout.Tab tab, int color) {
        View tabView = tab.getCustomView();
        TextView tabText = (TextView) tabView.findViewById(R.id.tvTab);
        tabText.setTextColor(color);
    }

    private void styleTab(boolean selected, TabLayout.Tab tab) {
        int textColor = selected ? ContextCompat.getColor(getActivity(), accentColor) :
                ContextCompat.getColor(getActivity(), blackColor);
        setTabTextColor(tab, textColor);
    }

    private void setupTabs() {

        // setupWithViewPager builds tabs from the adapter's pages, so the adapter must be set
        // first and populateTabs must run after it.
        if (pagerAdapter == null)
            pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(),getActivity() );
        vpFrames.setAdapter(pagerAdapter);
        tlFramesCat.setupWithViewPager(vpFrames);
        populateTabs();
        tlFramesCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // A tap on any tab shows the pager again if it was hidden.
                if (vpFrames.getVisibility() != View.VISIBLE)
                    vpFrames.setVisibility(View.VISIBLE);
                styleTab(true, tab);
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                styleTab(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpFrames.getVisibility() != View.VISIBLE)
                    vpFrames.setVisibility(View.VISIBLE);
            }
        });
    }

    private void populateTabs() {
        // Expects the adapter to yield at least six pages and BorderOverlays to hold at least six
        // icons and titles, because getTabAt(i) and the array lookups are not checked.
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tab = tlFramesCat.getTabAt(i);
            // Inflated with no parent, so the row's layout params come from the tab it is set on.
            final View customView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.row_sticker_cat, null);
            ImageView tabIcon = (ImageView) customView.findViewById(R.id.ivTab);
            TextView tabText = (TextView) customView.findViewById(R.id.tvTab);
            tab.setCustomView(customView);
            tabIcon.setImageResource(BorderOverlays.tabIcons[i]);
            tabText.setText(BorderOverlays.tabTitles[i]);
            // Tab 0 starts selected; the listener is already attached, but the colour is set here
            // directly.
            if (i == 0) {
                tab.select();
                styleTab(true, tab);
            } else {
                styleTab(false, tab);
            }
        }

    }

    /**
     * The third argument is true for any spacing other than 1, so a spacing of 1 asks for a single
     * image and larger values for several.
     */
    public void openImagePicker() {
        ((MainActivity) getActivity()).openMatisse(magazine.spacing, true, magazine.spacing != 1);

    }

    public void setMagazine(PhotoTemplate magazine) {
        this.magazine = magazine;
        ((MainActivity) getActivity()).handleAction("MAGEZINE");
    }

    /**
     * Hands the picked paths together with the stored template to PhotoMagezineFrag as its
     * arguments.
     */
    public void openMagazine(ArrayList<String> paths) {
        ((BaseActivity) getActivity()).replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(), PhotoMagezineFrag.createArguments(paths, magazine));
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            // Done falls through to back, so both buttons leave the screen the same way.
            case R.id.fabDone:
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo_mag_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        // Done is hidden here, leaving back as the only visible action.
        fabDone.setVisibility(View.GONE);
        setupTabs();
        OverScrollDecoratorHelper.setUpOverScroll(vpFrames);
    }
}
