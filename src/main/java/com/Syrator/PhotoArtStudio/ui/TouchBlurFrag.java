/*
 * Runs a blur-or-erase editor. onCreate reads the source and destination paths from the arguments.
 * onViewCreated decodes the photo, hands it to EraserView, sizes the container to the photo's
 * aspect ratio after the first layout pass, and sets a blurred copy as the background. The bottom
 * navigation bar switches the background between the blurred copy and the plain photo. Before each
 * switch, the strokes drawn so far are flattened into the mask canvas. Reset repaints the mask
 * from the photo and returns to blur mode. Done captures the view on the UI thread, writes it on a
 * worker thread, and reports the saved path through the activity result. The fields photo,
 * snapshot, blurredBitmap and previewDrawable are shared across these paths.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.component.BitmapBlur;
import com.Syrator.PhotoArtStudio.component.EraserView;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Blur and eraser editor. The mask view eraserView is drawn over a background that is either the
 * blurred copy of photo or photo itself.
 */
public class TouchBlurFrag extends Fragment {
	/**
	 * Set in onViewCreated and read later by the layout listener, the blur, eraser and reset
	 * actions, so it must be decoded before the first layout pass.
	 */
	public Bitmap photo;
	private final int accentColor = R.color.colorAccent;
	@BindView(R.id.secondlayout)
	RelativeLayout eraserLayout;
	@BindView(R.id.bottom_navigation)
	BottomNavigationView bottomNavigationView;
	@BindView(R.id.fabBack)
	ImageView fabBack;
	@BindView(R.id.fabDone)
	ImageView fabDone;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.second)
	EraserView eraserView;
	@BindView(R.id.seekbar)
	StartPointSeekBar seekbar;
	@BindView(R.id.progressBar)
	AVLoadingIndicatorView progressBar;
	/**
	 * Both come from the arguments; destinationPath is overwritten with the path that saveBitmap
	 * returns.
	 */
	private String sourcePath, destinationPath;
	private Handler handler;
	/**
	 * snapshot is reused for three jobs: the flattened view in blur and eraser mode, the scaled
	 * photo on reset, and the capture that SaveBitmapTask writes.
	 */
	private Bitmap snapshot, blurredBitmap;
	private Drawable previewDrawable;
	private FileManager imageManager;
	/**
	 * Every blur call passes this fixed radius; the seekbar changes the stroke width, not this
	 * value.
	 */
	private int blurRadius = 8;

	public TouchBlurFrag() {
	}

	/**
	 * The keys "source" and "destination" must match the keys that onCreate reads.
	 */
	public static Bundle createArguments(String sourcePath, String destinationPath) {
		Bundle args = new Bundle();
		args.putString("source", sourcePath);
		args.putString("destination", destinationPath);
		return args;
	}

	@SuppressWarnings("deprecation")
	private void applyBackground(Drawable drawable) {
		// setBackground exists from API 16 on; older devices fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			eraserView.setBackground(drawable);
		} else {
			eraserView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * The view has zero width and height until it is laid out, so sizing waits for the first
	 * global layout.
	 */
	private void sizeViewToPhoto(final View view) {
		if (view == null)
			return;
		final ViewTreeObserver vto = view.getViewTreeObserver();
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					//noinspection deprecation
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						// The listener removes itself so it runs once; otherwise each
						// setLayoutParams would trigger another layout and call it again.
						view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					final Point viewSize = new Point(view.getWidth(), view.getHeight());
					final Point photoSize = new Point(photo.getWidth(), photo.getHeight());
					Point fit = computeFitSize(photoSize, viewSize);
					ViewGroup.LayoutParams lp = view.getLayoutParams();
					lp.width = fit.x;
					lp.height = fit.y;
					view.setLayoutParams(lp);
				}
			});
		}
	}

	/**
	 * Fits target inside max and keeps its aspect ratio. Example: target 4000x3000 in max
	 * 1080x1920 gives ratio 1.33 and height 810, which fits, so the result is 1080x810. Target
	 * 1000x2000 in max 1080x1200 gives height 2160, which is above 1200, so the result is
	 * 600x1200.
	 */
	public Point computeFitSize(Point target, Point max) {
		float ratio = (float) target.x / target.y;
		float height = max.x / ratio;
		float width = max.x;
		// Fit by width first; fall back to the height limit when too tall
		if (height > max.y) {
			height = max.y;
			width = height * ratio;
		}
		// The int casts truncate, so the result can be a pixel smaller than the exact fit.
		return new Point((int) width, (int) height);
	}

	/**
	 * Paints the view's current look into mBitmapCanvas so mPath can be cleared without losing
	 * strokes, then rebuilds the blur from the photo.
	 */
	public void applyBlur() {
		// Commit the current strokes to the mask canvas
		eraserView.setDrawingCacheEnabled(true);
		snapshot = Bitmap.createBitmap(eraserView.getDrawingCache());
		eraserView.setDrawingCacheEnabled(false);
		// Scaling to the view's own size makes drawing at 0,0 cover the canvas exactly.
		snapshot = Bitmap.createScaledBitmap(snapshot, eraserView.getWidth(),
				eraserView.getHeight(), false);
		eraserView.mBitmapCanvas.drawBitmap(snapshot, 0, 0, null);
		eraserView.mPath.reset();
		eraserView.invalidate();

		// The blur works on a mutable copy, so photo stays untouched for eraser mode and reset.
		blurredBitmap = photo.copy(photo.getConfig(), true);
		blurredBitmap = BitmapBlur.blur(getActivity(), blurredBitmap, blurRadius);
		previewDrawable = new BitmapDrawable(getResources(), blurredBitmap);
		applyBackground(previewDrawable);
	}

	/**
	 * Flattens the strokes the same way as applyBlur but shows the unblurred photo behind the
	 * mask.
	 */
	public void applyEraser() {
		eraserView.setDrawingCacheEnabled(true);
		snapshot = Bitmap.createBitmap(eraserView.getDrawingCache());
		eraserView.setDrawingCacheEnabled(false);
		snapshot = Bitmap.createScaledBitmap(snapshot, eraserView.getWidth(),
				eraserView.getHeight(), false);
		eraserView.mBitmapCanvas.drawBitmap(snapshot, 0, 0, null);
		eraserView.mPath.reset();
		eraserView.invalidate();
		previewDrawable = new BitmapDrawable(getResources(), photo);
		applyBackground(previewDrawable);
	}

	/**
	 * Saves the current image on a background thread.
	 */
	public void save() {
		new SaveBitmapTask().execute();
	}

	@OnClick({R.id.fabBack, R.id.fabDone})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.fabBack:
				getActivity().onBackPressed();
				break;
			case R.id.fabDone:
				save();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null, so the fragment needs a bundle from createArguments.
		sourcePath = getArguments().getString("source");
		destinationPath = getArguments().getString("destination");

		imageManager = FileManager.getInstance();
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_touchblur, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fabBack.setImageResource(R.mipmap.cross);
		fabDone.setImageResource(R.mipmap.done1);
		tvTitle.setText(R.string.tiltShift);

		photo = imageManager.decodeBitmap(sourcePath, 2000, 2000);
		eraserView.setPhoto(photo);

		// Stroke widths run from 5 to 150 in steps of 5 and start at 50; reset restores 50.
		seekbar.setRange(5, 150, 5);
		seekbar.setProgress(50);
		sizeViewToPhoto(eraserLayout);
		applyBackground(new BitmapDrawable(getResources(), photo));
		eraserView.invalidate();

		// The editor opens in blur mode.
		blurredBitmap = photo.copy(photo.getConfig(), true);
		blurredBitmap = BitmapBlur.blur(getActivity(), blurredBitmap, blurRadius);
		previewDrawable = new BitmapDrawable(getResources(), blurredBitmap);
		applyBackground(previewDrawable);

		seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
			}

			@Override
			public void onProgressChanged(StartPointSeekBar seekBar, float value) {
				// The seekbar value becomes the eraser paint's stroke width directly.
				eraserView.mPaint.setStrokeWidth(value);
				eraserView.mPath.reset();
				eraserView.invalidate();
			}
		});

		seekbar.setThumbColor(ContextCompat.getColor(getActivity(), accentColor));

		bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.actionBlur:
						applyBlur();
						break;
					case R.id.actionEraser:
						applyEraser();
						break;
					case R.id.actionReset:
						// Overwrites the mask canvas with the photo scaled to the view, which
						// discards every stroke.
						snapshot = Bitmap.createScaledBitmap(photo, eraserView.getWidth(),
								eraserView.getHeight(), false);
						eraserView.mBitmapCanvas.drawBitmap(snapshot, 0, 0, null);
						eraserView.mPath.reset();
						eraserView.invalidate();

						seekbar.setProgress(50);
						// Keeps the paint equal to the seekbar's 50 so both agree after reset.
						eraserView.mPaint.setStrokeWidth(50);
						eraserView.mPath.reset();
						eraserView.invalidate();

						blurredBitmap = photo.copy(photo.getConfig(), true);
						blurredBitmap = BitmapBlur.blur(getActivity(), blurredBitmap, blurRadius);
						previewDrawable = new BitmapDrawable(getResources(), blurredBitmap);
						applyBackground(previewDrawable);
						// Returning true below selects the reset item, so the switch to the blur
						// tab is posted 100 ms later; selecting that item runs applyBlur through
						// this listener.
						handler.postDelayed(selectBlurTab, 100);
						break;
				}
				return true;
			}
		});
	}

	private Runnable selectBlurTab = new Runnable() {
		@Override
		public void run() {
			bottomNavigationView.setSelectedItemId(R.id.actionBlur);
		}
	};

	/**
	 * View capture happens in onPreExecute on the UI thread; only the file work runs in
	 * doInBackground.
	 */
	public class SaveBitmapTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			imageManager.prepareDestination(destinationPath);
			// saveBitmap's return value becomes the result; a null result skips setting RESULT_OK.
			destinationPath = imageManager.saveBitmap(snapshot, destinationPath);
			return destinationPath;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			eraserView.setDrawingCacheEnabled(true);
			snapshot = Bitmap.createBitmap(eraserView.getDrawingCache());
			eraserView.setDrawingCacheEnabled(false);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The fragment may be detached by the time the save ends; nothing is then touched.
			if (getActivity() == null) {
				return;
			}
			progressBar.setVisibility(View.GONE);
			if (result != null) {
				Intent intent = new Intent();
				intent.putExtra("PATH", destinationPath);
				getActivity().setResult(Activity.RESULT_OK, intent);
			}
			// The activity finishes whether or not the save succeeded.
			getActivity().supportFinishAfterTransition();
		}
	}
}
