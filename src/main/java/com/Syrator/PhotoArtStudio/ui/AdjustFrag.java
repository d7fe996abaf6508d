/*
 * Lets the user tune a chain of image filters on a GL preview, then either keep the source image
 * or save the rendered result. onCreate reads the source and destination paths, and onViewCreated
 * decodes the bitmap, builds one tab per filter after the first and waits for the GL surface
 * before drawing. Every change from a tab, the seek bar, reset or the compare button goes through
 * applyFilters, which rebuilds one space-joined config string from all filters and hands it to
 * ivMain. Done asks ivMain for the rendered bitmap, and glSurfaceListener saves it and finishes
 * the activity with the saved path.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.filter.FilterItem;
import com.Syrator.PhotoArtStudio.filter.FilterList;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFrag extends Fragment {
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;

    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;

    @BindView(R.id.tlBottomLayout)
    TabLayout tabLayout;

    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;

    @BindView(R.id.flMain)
    View flMain;

    @BindView(R.id.ivCompare)
    ImageView ivCompare;

    @BindView(R.id.ivReset)
    ImageView ivReset;

    @BindView(R.id.fabBack)
    ImageView fabBack;

    @BindView(R.id.fabDone)
    ImageView fabDone;

    @BindView(R.id.bottomToolbar)
    View bottomToolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    /**
     * These are color resource ids, not color values; each use turns them into colors with
     * ContextCompat.getColor.
     */
    private final int
            accentColor = R.color.colorAccent,
            themeColor = R.color.themeColor,
            greyColor = R.color.grey_dark;

    private String
            sourcePath,
            destinationPath;

    private Bitmap
            mainBitmap;

    private Handler
            handler;

    private Point
            viewSize;

    /**
     * Set to true only by the surface callback; updateTabsEnabled pushes the bitmap and filters to
     * ivMain only once this is true, and surfaceCreated does the same itself, so whichever of the
     * two runs second draws the image.
     */
    private boolean surfaceReady;

    /**
     * Reused across applyFilters calls and emptied each time instead of being reallocated.
     */
    private StringBuilder
            filterConfig;

    private FileManager
            imageFileHelper;

    /**
     * Holds the same array object as FilterList.items, so values changed here are changed in that
     * shared array.
     */
    private FilterItem[] filters;

    /**
     * Filter whose range the seek bar shows and whose value it writes; stays null until
     * onViewCreated selects one, and reset, the seek bar and applyFilters all dereference it.
     */
    private FilterItem selectedFilter;

    private DeviceUtils
            configHelper;

    /**
     * The keys "source" and "destination" must match the ones onCreate reads.
     */
    public static Bundle newArguments(String source, String destination)
    {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_adjust,container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The delayed enabling that loadImage posts must not run once the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives a null path here rather than an error.
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");
        imageFileHelper = FileManager.getInstance();
        configHelper = DeviceUtils.getInstance();
        handler = new Handler();
        filters = FilterList.items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.adjust);

        // loadImage, called at the end of this method, recycles this bitmap and decodes the same
        // path again.
        mainBitmap = imageFileHelper.decodeBitmap(sourcePath, 2000, 2000);
        surfaceReady =  false;

        // Holding the compare button shows the image with an empty filter config, and releasing it
        // rebuilds and reapplies the full chain, as a cancelled touch does. Returning true claims
        // the DOWN event, so the matching UP also comes here.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    ivCompare.setActivated(false);
                    applyFilters();
                }else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });

        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(mainBitmap);
                applyFilters();
            }
        });

        sbValue.setOnSeekBarChangeListener(seekBarListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), accentColor));

        // Selecting a tab makes its FilterItem the seek bar's target; unselected tabs fall back to
        // the theme tint.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectedFilter(tab.getTag());
                tintTabForState(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tintTabForState(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // setupTabs may select tab 0 through updateTabsEnabled, which fires onTabSelected, so the
        // listener must be attached first.
        setupTabs();
        // Tab 0 holds filters[1], so this matches the tab updateTabsEnabled selects, and it also
        // sets a selection when the bitmap failed to decode and no tab is selected; at least two
        // filters are required.
        setSelectedFilter(filters[1]);

        loadImage(sourcePath);
    }

    /**
     * Anything that is not a FilterItem is ignored, so a tab with another tag leaves the current
     * selection and seek bar unchanged.
     */
    private void setSelectedFilter(Object obj)
    {
        if(obj instanceof FilterItem)
        {
            selectedFilter = (FilterItem) obj;
            bindSeekBarValues();
            updateSeekBarsVisibility(true);
        }
    }

    /**
     * tintTab and updateTabFlags look up the same ivTab, tvTab and ivFlag ids in this custom view,
     * so view_tab_item must keep them.
     */
    private void addTab(String title, int icon, Object tag)
    {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.view_tab_item);
        View view = tab.getCustomView();
        ImageView ivTab = ButterKnife.findById(view, R.id.ivTab);
        TextView tvTab = ButterKnife.findById(view, R.id.tvTab);
        ImageView ivFlag = ButterKnife.findById(view, R.id.ivFlag);
        ivFlag.setColorFilter(ContextCompat.getColor(getActivity(), themeColor));
        tvTab.setText(title);
        ivTab.setImageResource(icon);
        tab.setTag(tag);
        tabLayout.addTab(tab);
    }

    private void setupTabs()
    {
        // Clearing first lets setupTabs run again without duplicating tabs.
        tabLayout.removeAllTabs();

        // the first filter has no tab of its own
        for (int i = 1; i < filters.length; i++)
        {
            FilterItem item = filters[i];
            addTab(item.name, item.imageResId, item);
        }

        updateTabFlags();
        updateTabsEnabled(mainBitmap != null);
    }

    private void tintTab(TabLayout.Tab tab, int color)
    {
        ImageView ivTab = ButterKnife.findById(tab.getCustomView(), R.id.ivTab);
        TextView tvTab = ButterKnife.findById(tab.getCustomView(), R.id.tvTab);
        ivTab.setColorFilter(color);
        tvTab.setTextColor(color);
    }

    private void updateTabsEnabled(boolean enabled)
    {
        // When enabling, and only with a ready surface and a decoded bitmap, the image and filters
        // are pushed to ivMain before the controls are recolored.
        if(enabled && surfaceReady && mainBitmap != null)
        {
            ivMain.setImageBitmap(mainBitmap);
            applyFilters();
        }
        
        int color = ContextCompat.getColor(getActivity(), enabled ? themeColor : greyColor);
        ivCompare.setColorFilter(color);
        ivReset.setColorFilter(color);
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Enabled: tab 0 is selected and tinted with the accent color, the rest with the theme
            // color; disabled: every tab, plus compare and reset, gets the grey tint.
            if(enabled) {
                if(i==0)
                {
                    tab.select();
                    tintTabForState(true,tab);
                }else
                {
                    tintTabForState(false, tab);
                }
            }else
            {
                tintTab(tab,color);
            }
        }
        
        // Relies on the TabLayout's first child being the LinearLayout that holds the tab views;
        // disabling those views makes the tabs ignore taps.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++)
        {
            tabStrip.getChildAt(i).setEnabled(enabled);
        }
    }

    private void tintTabForState(boolean selected, TabLayout.Tab tab)
    {
        tintTab(tab, ContextCompat.getColor(getActivity(), selected ? accentColor : themeColor));
    }

    private void updateTabFlags()
    {
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView ivFlag = ButterKnife.findById(tab.getCustomView(), R.id.ivFlag);
            boolean visible = false;
            if(tab.getTag() instanceof FilterItem)
            {
                FilterItem item = (FilterItem) tab.getTag();
                // An intensity filter counts as changed whenever it yields a config; any other
                // filter counts as changed when its value differs from defaultValue.
                visible = item.usesIntensity ? !TextUtils.isEmpty(item.getConfig()) : (item.value != item.defaultValue);
            }
                ivFlag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Needs both viewSize and mainBitmap to be non-null; the view is sized to the bitmap's aspect
     * ratio inside viewSize.
     */
    private void applyFittedSize(final View view){
        Point size = fitSize(new Point(mainBitmap.getWidth(), mainBitmap.getHeight()), viewSize);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The frame is measured only on the first load, through fitAfterLayout; later loads reuse
     * viewSize. The controls are enabled 500 ms later, which also pushes the new bitmap to ivMain
     * if the surface is ready.
     */
    public void loadImage(String path)
    {
        if(mainBitmap!=null && !mainBitmap.isRecycled())
        {
            mainBitmap.recycle();
        }
        mainBitmap = imageFileHelper.decodeBitmap(path, 2000, 2000);
        if(viewSize == null)
        {
            fitAfterLayout(flMain);
        }else
        {
            applyFittedSize(flMain);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTabsEnabled(true);
            }
        }, 500);
    }

    /**
     * Waits for a layout pass so the view has its real size, removes itself so it runs only once,
     * and stores that size in viewSize for later loads.
     */
    private void fitAfterLayout(final View view){
        if(view == null)
        {
            return;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive())
        {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout()
                {
                    // removeOnGlobalLayoutListener exists only from API 16; older versions offer
                    // only the older name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    viewSize = new Point(view.getWidth(), view.getHeight());
                    applyFittedSize(view);
                }
            });
        }
    }

    // scales src to fit inside dest, keeping its aspect ratio
    public Point fitSize(Point src,Point dest){
        // The width is fitted first, with the height as a fallback: src 4000×3000 into dest
        // 1080×1500 gives newY 810, so 1080×810; src 1000×2000 gives newY 2160 > 1500, so
        // 750×1500.
        float ratio = (float)src.x / (float) src.y;
        float newX = dest.x;
        float newY = newX / ratio;

        if(newY > dest.y){
            newY = dest.y;
            newX = ratio * newY;
        }
        // The int casts truncate, so each side can come out up to one pixel short.
        return new Point((int)newX,(int)newY);
    }


    private void updateSeekBarsVisibility(boolean visible)
    {
        // The seek bar is shown only for an adjustable filter with a non-empty config; with no
        // bitmap the method returns early and leaves the visibility as it was.
        if(visible && !TextUtils.isEmpty(selectedFilter.getConfig()) && selectedFilter.adjustable)
        {
            if(mainBitmap == null) return;
            seekBarsCont.setVisibility(View.VISIBLE);
        }else
        {
            seekBarsCont.setVisibility(View.GONE);
        }
    }

    /**
     * Only the end of a drag writes the value, so the chain is rebuilt once per gesture, and not
     * at all when the value is unchanged.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(StartPointSeekBar startPointSeekBar, float v) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float v) {
            if(startPointSeekBar == sbValue)
            {
                if(selectedFilter.value!=v)
                {
                    selectedFilter.value = v;
                    applyFilters();
                }
            }
        }
    };

    /**
     * Joins each non-empty config with one space, e.g. configs "a", "", "b" give "a b " and then
     * "a b" once the last space is removed.
     */
    private void applyFilters()
    {
        if(filterConfig == null)
        {
            filterConfig = new StringBuilder();
        }else
        {
            filterConfig.delete(0,filterConfig.length());
        }
        for (FilterItem item : filters)
        {
            String config = item.getConfig();
            if(!TextUtils.isEmpty(config))
            {
                filterConfig.append(config).append(" ");
            }
        }
        // drop the trailing separator
        filterConfig.deleteCharAt(filterConfig.length()-1);
        ivMain.setFilterWithConfig(String.valueOf(filterConfig));
        FilterItem firstFilter = filters[0];
        // Only filters[0] gets a separate intensity, and only when it uses one, has a config and
        // has moved from its default; when its config is non-empty it is the first entry in the
        // string, which is why index 0 is used.
        if(firstFilter.usesIntensity && !TextUtils.isEmpty(firstFilter.getConfig()) && firstFilter.value != firstFilter.defaultValue)
        {
            if(selectedFilter.adjustable)
            {
                ivMain.setFilterIntensityForIndex(firstFilter.value, 0);
            }else
            {
                ivMain.setFilterIntensity(firstFilter.value);
            }
        }
        // Values may have changed, so the "changed" flags on the tabs are refreshed after every
        // rebuild.
        updateTabFlags();
    }

    /**
     * Returns early if the fragment is detached. Otherwise it saves and recycles the bitmap, then
     * on the UI thread hides the progress bar and finishes; when the save returns null, no result
     * is set before finishing.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback glSurfaceListener = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bitmap) {

            if(getActivity() == null) return;

            final String path = imageFileHelper.saveBitmap(bitmap, destinationPath);
            bitmap.recycle();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if(path != null)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("PATH", path);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    getActivity().supportFinishAfterTransition();
                }
            });
        }
    };

    private void bindSeekBarValues()
    {
        // The range comes from the selected filter, and then the thumb moves to that filter's
        // stored value.
        sbValue.setRange(selectedFilter.minValue,  selectedFilter.maxValue, selectedFilter.defaultValue);
        syncSeekBarProgress();
    }

    private void syncSeekBarProgress()
    {
        sbValue.setProgress(selectedFilter.value);
    }

    private void finishWithResult()
    {
        // Does nothing with no image or while a save is in progress, shown by the progress bar.
        if(mainBitmap==null || progressBar.getVisibility() == View.VISIBLE) return;
        Intent intent = new Intent();
        // Back returns the source path with RESULT_OK.
        intent.putExtra("PATH", sourcePath);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().supportFinishAfterTransition();
    }

    @OnClick({R.id.ivReset, R.id.fabBack, R.id.fabDone})
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fabBack:
                finishWithResult();
                break;
            case R.id.fabDone:
                // Done renders the filtered image; glSurfaceListener saves it and returns its path.
                if(mainBitmap==null || progressBar.getVisibility() == View.VISIBLE) return;
                ivMain.getResultBitmap(glSurfaceListener);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.ivReset:
                // Reset affects only the selected filter; the rest of the chain keeps its values.
                selectedFilter.reset();
                syncSeekBarProgress();
                applyFilters();
                break;
        }
    }
}
