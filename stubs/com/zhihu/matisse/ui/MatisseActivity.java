// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves: a grid of
// the image files on external storage from which the user picks some.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Shows the image files under the external storage directory (hidden folders skipped), newest
 * first. A tap picks or unpicks an image, up to the maximum count; Apply returns the picked paths
 * in the order picked under EXTRA_RESULT_PATHS, back returns RESULT_CANCELED.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_THEME = "matisse.theme";
    public static final String EXTRA_COUNTABLE = "matisse.countable";
    public static final String EXTRA_MAX_SELECTABLE = "matisse.max_selectable";
    public static final String EXTRA_GRID_SIZE = "matisse.grid_size";
    public static final String EXTRA_THUMBNAIL_SCALE = "matisse.thumbnail_scale";
    public static final String EXTRA_EXTENSIONS = "matisse.extensions";
    public static final String EXTRA_RESULT_PATHS = "matisse.result_paths";

    /**
     * Loads the thumbnails; set by SelectionCreator.forResult before the picker starts.
     */
    public static ImageEngine imageEngine;

    private final List<File> images = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private boolean countable;
    private int maxSelectable;
    private int cellSize;
    private float thumbnailScale;
    private BaseAdapter adapter;
    private Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The settings arrive here as Intent extras, unlike Matisse, which keeps them in its
        // shared SelectionSpec singleton.
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0)
            setTheme(theme);
        super.onCreate(savedInstanceState);
        countable = intent.getBooleanExtra(EXTRA_COUNTABLE, false);
        maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        thumbnailScale = intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 0.5f);

        // Images are found by walking the external storage folders and matching file-name
        // extensions, unlike Matisse, which queries the MediaStore and filters by MIME type; this
        // stub also has no album list and no preview screen.
        findImages(Environment.getExternalStorageDirectory(), intent.getStringArrayListExtra(EXTRA_EXTENSIONS));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;
        int columns = Math.max(1, width / intent.getIntExtra(EXTRA_GRID_SIZE, 0));
        cellSize = width / columns;

        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position).getAbsolutePath());
            }
        });

        applyButton = new Button(this);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries only absolute file paths, under this stub's own key, unlike
                // Matisse, which also returns content Uris that Matisse.obtainResult reads back.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_PATHS, picked));
                finish();
            }
        });
        updateApplyButton();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(applyButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    // Adds the files in dir and its non-hidden subfolders whose extension is one of extensions.
    private void findImages(File dir, List<String> extensions) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                if (!name.startsWith("."))
                    findImages(file, extensions);
            } else {
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.US)))
                    images.add(file);
            }
        }
    }

    private void toggle(String path) {
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < maxSelectable) {
            picked.add(path);
        } else {
            Toast.makeText(this, "You can pick up to " + maxSelectable + " images",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        updateApplyButton();
        // The numbers of the other picked images may have changed too.
        adapter.notifyDataSetChanged();
    }

    private void updateApplyButton() {
        applyButton.setText("Apply (" + picked.size() + "/" + maxSelectable + ")");
        applyButton.setEnabled(!picked.isEmpty());
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // A cell is a square image with a mark in its top right corner while it is picked.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(MatisseActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xCC1E88E5);
                cell.addView(mark, new FrameLayout.LayoutParams(cellSize / 4, cellSize / 4,
                        Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            File file = images.get(position);
            imageEngine.loadThumbnail(MatisseActivity.this, (int) (cellSize * thumbnailScale), image,
                    Uri.fromFile(file));
            int index = picked.indexOf(file.getAbsolutePath());
            mark.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
            mark.setText(countable ? String.valueOf(index + 1) : "\u2713");
            image.setAlpha(index < 0 ? 1f : 0.6f);
            return cell;
        }
    }
}
