// Stand-in for the uCrop library (com.yalantis.ucrop), which no registry serves: the crop screen,
// a movable and resizable rectangle over the image.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the source image with a crop rectangle over it. Done writes the cropped part as JPEG to
 * the destination and returns RESULT_OK with its Uri; back returns RESULT_CANCELED.
 */
public class UCropActivity extends Activity {
    private Bitmap source;
    private Uri destination;
    private int maxWidth;
    private int maxHeight;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
        maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
        source = BitmapFactory.decodeFile(input.getPath());

        int toolbarColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, Color.BLACK);
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(UCrop.EXTRA_TOOLBAR_TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(padding, 0, padding, 0);
        TextView done = new TextView(this);
        done.setText("Done");
        done.setTextColor(Color.WHITE);
        done.setTextSize(16);
        done.setGravity(Gravity.CENTER);
        done.setPadding(padding, 0, padding, 0);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbarColor);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        cropView = new CropView(this, source, intent.getIntExtra(UCrop.EXTRA_ACTIVE_WIDGET_COLOR, Color.WHITE));
        cropView.setBackgroundColor(Color.BLACK);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (56 * getResources().getDisplayMetrics().density)));
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    // Cuts the rectangle out of the source, scales it down to the max result size if larger and
    // writes it to the destination.
    private void saveCrop() {
        Rect rect = cropView.getCropRect();
        Bitmap result = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        if (maxWidth > 0 && maxHeight > 0
                && (result.getWidth() > maxWidth || result.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / result.getWidth(), (float) maxHeight / result.getHeight());
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(result.getWidth() * scale)),
                    Math.max(1, Math.round(result.getHeight() * scale)), true);
        }
        try (FileOutputStream out = new FileOutputStream(destination.getPath())) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the cropped image", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        finish();
    }

    /**
     * Shows the bitmap fitted in the view with the crop rectangle over it. Dragging near an edge
     * or corner moves that edge or corner, dragging inside moves the whole rectangle; it always
     * stays inside the image.
     */
    private static class CropView extends View {
        private final Bitmap bitmap;
        // The crop rectangle in image pixels; it starts as the whole image.
        private final RectF crop;
        // Where the image is drawn in the view.
        private final RectF shown = new RectF();
        private final Paint paint = new Paint();
        // How near (in view pixels) a touch must be to an edge to grab it.
        private final float grabDistance;
        private float scale = 1f;
        // The grab started by the last ACTION_DOWN, and the rectangle and touch point then.
        private boolean moving, left, top, right, bottom;
        private final RectF start = new RectF();
        private float downX, downY;

        CropView(Context context, Bitmap bitmap, int color) {
            super(context);
            this.bitmap = bitmap;
            crop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            float density = context.getResources().getDisplayMetrics().density;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            grabDistance = 24 * density;
        }

        Rect getCropRect() {
            return new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right),
                    Math.round(crop.bottom));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            shown.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, shown, null);
            canvas.drawRect(shown.left + crop.left * scale, shown.top + crop.top * scale,
                    shown.left + crop.right * scale, shown.top + crop.bottom * scale, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The touch point in image pixels.
            float x = (event.getX() - shown.left) / scale;
            float y = (event.getY() - shown.top) / scale;
            float reach = grabDistance / scale;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    boolean alongX = x > crop.left - reach && x < crop.right + reach;
                    boolean alongY = y > crop.top - reach && y < crop.bottom + reach;
                    left = alongY && Math.abs(x - crop.left) < reach;
                    right = alongY && !left && Math.abs(x - crop.right) < reach;
                    top = alongX && Math.abs(y - crop.top) < reach;
                    bottom = alongX && !top && Math.abs(y - crop.bottom) < reach;
                    moving = !left && !right && !top && !bottom && crop.contains(x, y);
                    start.set(crop);
                    downX = x;
                    downY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    drag(x - downX, y - downY, Math.min(reach, Math.min(bitmap.getWidth(), bitmap.getHeight())));
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }

        // Applies a drag of (dx, dy) image pixels to the rectangle the drag started with; an edge
        // stops minSize away from the opposite one.
        private void drag(float dx, float dy, float minSize) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            crop.set(start);
            if (moving) {
                crop.offset(clamp(dx, -start.left, width - start.right),
                        clamp(dy, -start.top, height - start.bottom));
                return;
            }
            if (left)
                crop.left = clamp(start.left + dx, 0, start.right - minSize);
            if (right)
                crop.right = clamp(start.right + dx, start.left + minSize, width);
            if (top)
                crop.top = clamp(start.top + dy, 0, start.bottom - minSize);
            if (bottom)
                crop.bottom = clamp(start.bottom + dy, start.top + minSize, height);
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
