/*
 * Shows images from the app's save directory in a three-column grid, newest first, and lets the
 * user open one or delete a selection. onViewCreated starts a worker thread that lists and decodes
 * the files, sorts them with DateComparator and posts updateRunnable to fill the grid on the UI
 * thread. The adapter reports taps and selection changes through selectionListener. A tap opens
 * PhotoViewFragment at that position, and a selection change shows or hides the delete button. The
 * back button first clears a selection, and it leaves the screen only when nothing is selected.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.GalleryAdapter;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.DualCallback;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.shapes.ParcelableItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryFragment extends Fragment {
  private ArrayList<ParcelableItem> photos;
  private GalleryAdapter adapter;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.progressBar)
  AVLoadingIndicatorView progressBar;
  @BindView(R.id.txtEmpty)
  TextView txtEmpty;
  @BindView(R.id.fabBack)
  ImageView fabBack;
  @BindView(R.id.fabDone)
  ImageView fabDone;
  @BindView(R.id.tvTitle)
  TextView tvTitle;

  /**
   * Runs off the UI thread. listFiles returns null when the path is not a readable directory,
   * which leaves the list empty.
   */
  private Runnable loadRunnable = new Runnable() {
    @Override
    public void run() {
      File[] files = new File(PreferenceStore.getInstance().getSaveDirectoryPath(getActivity())).listFiles();

      // On a reload the same list object is kept and emptied rather than replaced.
      if (photos == null) {
        photos = new ArrayList<>();
      } else {
        photos.clear();
      }

      if (files != null) {
        for (int i = 0; i < files.length; i++) {
          String path = files[i].toString();
          long time = files[i].lastModified();
          FileManager fileManager = FileManager.getInstance();
          // Files whose decode yields null are skipped. Each item's id is its index in the file
          // listing, so ids can have gaps. The bitmap is read only for its size and is recycled at
          // once.
          Bitmap bitmap = fileManager.decodeBitmap(path, 10, 10);
          if (bitmap != null) {
            ParcelableItem item = new ParcelableItem(i, time, path, bitmap.getWidth(), bitmap.getHeight());
            photos.add(item);
            bitmap.recycle();
          }
        }
      }

      // Sorted before the post, so the UI thread sees the final order.
      Collections.sort(photos, new DateComparator());

      // Once the fragment is detached, getActivity() is null and the grid update is dropped.
      if (getActivity() != null) {
        getActivity().runOnUiThread(updateRunnable);
      }

    }
  };

  private Runnable updateRunnable = new Runnable() {
    @Override
    public void run() {
      progressBar.setVisibility(View.GONE);
      updateGrid();
    }
  };


  /**
   * Matches by file path. Returns 0 when nothing matches, so the viewer
   * then opens at the first photo.
   */
  private int indexOf(ParcelableItem item) {
    for (int i = 0; i < photos.size(); i++) {
      if (photos.get(i).getPath().equals(item.getPath())) {
        return i;
      }
    }
    return 0;

  }

  private DualCallback selectionListener = new DualCallback() {
    @Override
    public void onItemClicked(Object object) {
      ParcelableItem item = (ParcelableItem) object;
      Bundle args = new Bundle();
      // The position is found by path in photos, the same list that is passed along, so the viewer
      // opens on the tapped photo.
      int clickedPos = indexOf(item);
      args.putInt("pos", clickedPos);
      // The whole list goes into the arguments so the viewer can page through every photo.
      args.putParcelableArrayList("list", photos);
      ((BaseActivity) getActivity()).addFragment(PhotoViewFragment.class.getName(), GalleryFragment.class.getName(), args);
    }

    @Override
    public void onSelectionChanged(Object object) {
      // Also called with null after a delete or a cleared selection.
      // The done button is visible only while at least one item is selected.
      setDoneVisible(adapter.selectedItems != null && adapter.selectedItems.size() != 0);
    }

  };

  private void setDoneVisible(boolean visible) {
    fabDone.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Builds the adapter once. If the RecyclerView has no adapter attached, as in a newly created
   * view, the kept one is attached; otherwise it is told the data changed. A null or empty list
   * shows txtEmpty instead.
   */
  private void updateGrid() {

    if (photos != null && photos.size() > 0) {
      txtEmpty.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      if (adapter == null) {
        adapter = new GalleryAdapter(getActivity(), photos, selectionListener, true);
      }


      if (recyclerView.getAdapter() == null) {
        recyclerView.setAdapter(adapter);
      } else {
        adapter.notifyDataSetChanged();
      }
      return;

    }

    txtEmpty.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frag_gallery, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    fabBack.setImageResource(R.mipmap.back);
    fabDone.setImageResource(R.mipmap.delete);
    tvTitle.setText(R.string.my_work);
    setDoneVisible(false);

    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
    recyclerView.setLayoutManager(manager);
    OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    progressBar.setVisibility(View.VISIBLE);


    new Thread(loadRunnable).start();
  }

  /**
   * Asks first, so nothing is removed unless OK is pressed in the dialog.
   */
  private void confirmDelete() {
    showDeleteDialog();

  }

  private void showDeleteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    builder.setTitle(getString(R.string.do_you_want_to_delete));

    builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));

    builder.setNegativeButton(getString(R.string.cancel), null);

    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // For each selected item, the file is deleted, the item is removed from the grid's list,
        // and its gallery entry is removed through the content resolver.
        for (ParcelableItem item : adapter.selectedItems) {
          FileManager.getInstance().deleteFile(item.getPath());
          photos.remove(item);

          adapter.notifyDataSetChanged();
          FileManager.getInstance().removeFromGallery(getActivity().getContentResolver(), new File(item.getPath()));

        }
        // Emptying the selection and then reporting null hides the delete button, because
        // onSelectionChanged finds no selected items.
        adapter.selectedItems.clear();
        selectionListener.onSelectionChanged(null);
      }
    });
    builder.show();

  }
  /**
   * With no adapter or an empty selection this leaves the screen by popping the back stack.
   * Otherwise it unselects everything and stays, so the first back press after selecting clears
   * the selection and a second one leaves.
   */
  public void clearSelection() {
    if (adapter == null || adapter.selectedItems == null || adapter.selectedItems.size() == 0) {
      getFragmentManager().popBackStack();
    } else {
      for (ParcelableItem item : adapter.selectedItems) {
        // Each selected item is deselected before the selection is emptied.
        item.selected = false;

      }
      adapter.selectedItems.clear();
      adapter.notifyDataSetChanged();
      selectionListener.onSelectionChanged(null);
    }
  }

  @OnClick({R.id.txtEmpty, R.id.fabBack, R.id.fabDone})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.fabDone:
        confirmDelete();
        break;
      case R.id.fabBack:
      case R.id.txtEmpty:
        clearSelection();
        break;

      default:
        break;

    }

  }

  /**
   * Orders items newest first by last-modified time.
   */
  private class DateComparator implements Comparator {

    public int compareByDate(ParcelableItem item1, ParcelableItem item2) {
      // Only the sign of the long difference is used, with no cast to int that could overflow. For
      // times 2000 and 1000 the diff is 1000, so the result is -1 and the newer item sorts first;
      // equal times give 0.
      long diff = item1.getTime() - item2.getTime();
      if (diff > 0) {
        return -1;
      }
      if (diff < 0) {
        return 1;
      }
      return 0;

    }

    @Override
    public int compare(Object o1, Object o2) {
      ParcelableItem object1 = (ParcelableItem) o1;
      ParcelableItem object2 = (ParcelableItem) o2;
      return compareByDate(object1, object2);

    }
  }

}
