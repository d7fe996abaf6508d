/*
 * Darkens everything outside a centred rectangle that has the aspect ratio of a frame layer's
 * width and height, leaving the rectangle itself see-through. setFrame stores the layer and
 * redraws. onDraw fits that aspect into the canvas with fitAspect, builds an inverse-filled
 * rectangle path, clips to it and fills with the camera_background color. Without a frame, or with
 * a zero frame width, nothing is drawn.
 */
package com.Syrator.PhotoArtStudio.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.shapes.Layer;

public class FocusView extends View {
    private Path maskPath;
    private Paint fillPaint;
    private Paint strokePaint;
    private int overlayColorRes = R.color.camera_background;
    private Layer frame;

    public FocusView(Context context) {
        super(context);
        initPaints();
    }

    // Largest size with the aspect ratio of "size" that fits inside "bounds".
    private Point fitAspect(Point size, Point bounds) {
        // Tries full width first and switches to full height if the result is too tall. For
        // example, 400x300 in 1000x1000 gives 1000x750, while in 1000x600 the height 750 is too
        // tall, so the result is 800x600.
        float aspect = ((float) size.x) / ((float) size.y);
        float fittedHeight = ((float) bounds.x) / aspect;
        float fittedWidth = (float) bounds.x;
        if (fittedHeight > ((float) bounds.y)) {
            fittedHeight = (float) bounds.y;
            fittedWidth = fittedHeight * aspect;
        }
        return new Point((int) fittedWidth, (int) fittedHeight);
    }

    private void initPaints() {
        this.maskPath = new Path();
        this.fillPaint = new Paint();
        // Both paints are transparent, so drawing the path with strokePaint shows nothing; the
        // visible overlay comes only from drawColor.
        this.fillPaint.setColor(Color.TRANSPARENT);
        this.fillPaint.setStrokeWidth(10.0f);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.strokePaint.setStrokeWidth(10.0f);
    }

    public FocusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    public FocusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.maskPath.reset();
        // A zero width would make the aspect 0 in fitAspect and the fitted height infinite.
        if (this.frame != null && this.frame.width.floatValue() != 0.0f) {
            // Cover everything outside the centered frame rectangle with the overlay color
            Point fitted = fitAspect(new Point(this.frame.width.intValue(), this.frame.height.intValue()), new Point(canvas.getWidth(), canvas.getHeight()));
            // Uses integer halves. For example, a 1080x1920 canvas with a fitted size of 1080x810
            // gives a rectangle from (0, 555) to (1080, 1365).
            this.maskPath.addRect((float) ((canvas.getWidth() / 2) - (fitted.x / 2)), (float) ((canvas.getHeight() / 2) - (fitted.y / 2)), (float) ((canvas.getWidth() / 2) + (fitted.x / 2)), (float) ((canvas.getHeight() / 2) + (fitted.y / 2)), Path.Direction.CW);
            // Inverse fill makes the path cover everything outside the rectangle, so the clip lets
            // drawColor reach only that outer area.
            this.maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            canvas.drawPath(this.maskPath, this.strokePaint);
            canvas.clipPath(this.maskPath);
            canvas.drawColor(ContextCompat.getColor(getContext(), this.overlayColorRes));
        }
    }

    public void setFrame(Layer frame) {
        this.frame = frame;
        invalidate();
    }
}
