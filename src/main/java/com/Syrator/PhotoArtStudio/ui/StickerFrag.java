/*
 * Shows one sticker set as a four-column grid, with a sample image and a back button. The sticker
 * ids and the sample come from the arguments built by newInstance. Tapping a sticker passes its
 * drawable id up to the parent fragment, and the sticker is added only when that parent is a
 * StickerParentFrag.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.StickerAdapter;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;

public class StickerFrag extends Fragment {
    protected DeviceUtils deviceUtils;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.ivSample1)
    ImageView ivSample1;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    private StickerAdapter adapter;
    /**
     * Drawable resource ids for the grid, read from the "list" argument.
     */
    private int[] stickerIds;
    private int sampleResId;

    /**
     * The "list" and "sample1" keys must match the ones onCreate reads.
     */
    public static Fragment newInstance(int[] list, int sample1) {
        final Bundle bundle = new Bundle();
        bundle.putIntArray("list", list);
        bundle.putInt("sample1", sample1);

        final Fragment fragment = new StickerFrag();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setupAdapter() {
        // Without an id list no adapter is set, so the grid stays empty.
        if (stickerIds != null) {
            adapter = new StickerAdapter(getActivity(), stickerIds, new ResultCallback() {
                @Override
                public void onResult(Object obj) {

                    // The adapter returns the tapped sticker's drawable resource id.
                    final int resId = (int) obj;

                    // The tap is dropped when this fragment is not nested inside a
                    // StickerParentFrag.
                    if (getParentFragment() instanceof StickerParentFrag)
                        ((StickerParentFrag) getParentFragment()).addDrawableSticker(resId);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.ivBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceUtils = DeviceUtils.getInstance();
        stickerIds = getArguments().getIntArray("list");
        sampleResId = getArguments().getInt("sample1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_sticker, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // Runs after binding and after the layout manager is set, because it attaches the adapter
        // to recyclerView.
        setupAdapter();

        ivSample1.setImageResource(sampleResId);
    }
}
