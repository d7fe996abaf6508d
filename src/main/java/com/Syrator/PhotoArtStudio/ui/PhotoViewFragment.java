/*
 * Shows a full-screen pager of photos with a position counter, plus toolbars to go back, share,
 * edit or delete the current photo. onCreate reads the list and the start index from the
 * arguments. onViewCreated builds the adapter, picks one of three page transitions and jumps to
 * the start page. The page-change listener keeps currentPosition in step with the pager, and every
 * button action reads that field to choose its photo. Tapping a photo slides both toolbars out of
 * view or back in.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.PhotoPagerAdapter;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.shapes.ParcelableItem;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoViewFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;

    private ArrayList<ParcelableItem> photos;
    private PhotoPagerAdapter photoAdapter;
    /**
     * startPosition comes from the arguments; currentPosition follows the pager and is the index
     * every button acts on.
     */
    private int startPosition, currentPosition;
    private int transitionType;
    private DeviceUtils deviceUtils;
    /**
     * Reused for each counter update to avoid building a new buffer on every scroll callback.
     */
    private StringBuffer positionBuilder;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll callbacks fire repeatedly during a swipe, so the counter is refreshed as the
            // drag moves, not only when the swipe settles.
            currentPosition = position;
            updatePositionText();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updatePositionText();
        }
    };


    public class TransitionPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {

            // Values 1, 2 and 3 pick fade, rotation and slide; any other value leaves pages
            // untransformed.
            switch (transitionType) {
                case 1: {
                    fadeTransition(view, position);
                }
                break;
                case 2: {
                    rotationTransition(view, position);
                }
                break;
                case 3: {
                    slideTransition(view, position);
                }
                break;
            }

        }

        /**
         * Position is the page's offset in page widths from the centre. Pages at one or more
         * widths away are hidden. The centred page is left in place. Pages in between are shifted
         * against the pager's own scroll, so they stay put and fade out. Example: width 800,
         * position 0.25 gives translationX -200 and alpha 0.75.
         */
        void slideTransition(View view, float position) {
            int pageWidth = view.getWidth();

            if (position <= -1.0f || position >= 1.0f) {
                view.setTranslationX(pageWidth * position);
                view.setAlpha(0f);

            } else if (position == 0f) {
                view.setTranslationX(pageWidth * position);
                view.setAlpha(1f);
            } else {
                view.setTranslationX(pageWidth * -position);
                view.setAlpha(1f - Math.abs(position));
            }
        }

        /**
         * Alpha falls with distance, and scrollX comes to width times position in both signed
         * branches. Example: width 1000, position -0.5 gives alpha 0.5 and scrollX -500.
         */
        void rotationTransition(View view, float position) {
            view.setAlpha(1f - Math.abs(position));
            view.setScrollX(
                    position < 0 ? -(int) (view.getWidth() * -position) :
                            position > 0 ? (int) (view.getWidth() * position) : 0
            );
        }

        void fadeTransition(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else if (position <= 0 || position <= 1) {
                view.setAlpha(position <= 0 ? 1 + position : 1 - position);
            } else if (position == 0) {
                view.setAlpha(1);
            }
        }
    }

    /**
     * Builds a one-based "current/total" string. Example: currentPosition 2 with five photos shows
     * "3/5"; after the last photo is deleted the total reads 0.
     */
    private void updatePositionText() {
        if (positionBuilder.length() > 0)
            positionBuilder.delete(0, positionBuilder.length());

        positionBuilder.append(currentPosition + 1);
        positionBuilder.append("/");
        positionBuilder.append(photos.size());
        txtPhotoPos.setText(new String(positionBuilder));
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.do_you_want_to_delete))
                .setMessage(getString(R.string.this_photo_will_deleted_permanently))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The photo is chosen by currentPosition when OK is pressed, so it is the
                        // page showing at that moment.
                        ParcelableItem p = photos.get(currentPosition);
                        FileManager.getInstance().deleteFile(p.getPath());
                        // The pager is refreshed only after the list has shrunk, so the adapter
                        // sees the new count.
                        photos.remove(p);
                        mPager.getAdapter().notifyDataSetChanged();
                        // The gallery entry is removed through the content resolver after the file
                        // itself has been deleted.
                        FileManager.getInstance().removeFromGallery(getActivity().getContentResolver(), new File(p.getPath()));
                    }
                });
        builder.show();
    }

    @OnClick({R.id.btnBack, R.id.btnShare, R.id.btnDelete, R.id.btnEdit})
    protected void onClick(View v) {
        // Once the last photo is deleted, only back is left to do.
        if (photos.isEmpty() && v.getId() != R.id.btnBack) return;
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnEdit: {
                // Replaces this screen with the editor for the current photo's path, passing null
                // as the second editor argument.
                ParcelableItem p = photos.get(currentPosition);
                ((BaseActivity) getActivity()).replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(), EditFrag.createArgs(p.getPath(), null));
            }
            break;
            case R.id.btnDelete:
                confirmDelete();
                break;
            case R.id.btnShare: {
                ParcelableItem p = photos.get(currentPosition);
                deviceUtils.shareImage(getActivity(), p.getPath(), null);
            }
            break;
        }
    }

    public PhotoViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments with the keys "pos" and "list" are required; without arguments, getArguments()
        // returns null and this line throws.
        startPosition = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        deviceUtils = DeviceUtils.getInstance();
        positionBuilder = new StringBuffer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter before the view is torn down; the photoAdapter field is kept, so a
        // recreated view reuses it.
        mPager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new transition is drawn each time the view is created, so it can differ between
        // visits.
        transitionType = deviceUtils.randomInt(1, 3);

        if (photoAdapter == null)
            photoAdapter = new PhotoPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a photo slides both toolbars out of view, or back in
                    boolean visible = toolbar.getTranslationY() == 0f;
                    // The bottom toolbar moves down by its own height when hiding and back to 0
                    // when showing. Example: a 120-pixel bar goes to translationY 120.
                    float dyBottom = 0;
                    ViewPropertyAnimator toolbarAnimation = toolbar.animate();
                    ViewPropertyAnimator bottomToolbarAnimation = toolbarBottom.animate();
                    if (visible) {
                        dyBottom = toolbarBottom.getHeight();
                    }
                    // The top toolbar moves up by its own height when hiding. Its translation of 0
                    // is the test that decides the next direction.
                    toolbarAnimation.translationY(visible ? -toolbar.getHeight() : 0);
                    bottomToolbarAnimation.translationY(dyBottom);
                }
            });
        mPager.setAdapter(photoAdapter);
        mPager.addOnPageChangeListener(pageChangeListener);
        // Keeps three pages on each side of the current one alive, so nearby photos need no reload
        // when swiping.
        mPager.setOffscreenPageLimit(3);

        // Jumps to the start page without animation, so the transformer and listener do not play a
        // swipe through the earlier pages.
        mPager.setCurrentItem(startPosition, false);

        mPager.setPageTransformer(false, new TransitionPageTransformer());
        // Set directly as well, because the jump may not trigger the listener, for example when
        // the start index is 0.
        currentPosition = startPosition;
        OverScrollDecoratorHelper.setUpOverScroll(mPager);
    }


}
