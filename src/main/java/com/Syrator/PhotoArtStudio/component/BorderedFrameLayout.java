/*
 * A FrameLayout that clips its children either to a shape path parsed from a layer's tag or,
 * without one, to a rounded rectangle, and that shows a red border while highlighted. onDraw picks
 * the branch on each draw: with a shape it fits and strokes the path through buildShapePath and
 * clips to the result; otherwise it clips to the canvas bounds rounded by cornerRadius and sets a
 * GradientDrawable from createBorderDrawable as the foreground. setHighlighted switches the border
 * color between red and transparent and redraws. Only the Layer constructor sets photoFrame and
 * shapePath, so the shape branch needs that constructor.
 */
package com.Syrator.PhotoArtStudio.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.SvgPathParser;
import com.Syrator.PhotoArtStudio.shapes.Layer;

import java.text.ParseException;

public class BorderedFrameLayout extends FrameLayout {
    private Rect clipBounds;
    private Path clipPath;
    public Region clipRegion;
    /**
     * Read on every onDraw in the rounded-rectangle branch; the default 0 gives square corners.
     */
    public float cornerRadius;
    private GradientDrawable borderDrawable;
    private RectF clipRectF;
    private boolean highlighted;
    private Path shapePath;
    private Layer photoFrame;

    public BorderedFrameLayout(Context context) {
        this(context, null);
    }

    public BorderedFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BorderedFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.cornerRadius = 0.0f;
        // ViewGroups skip onDraw by default, and the clipping here runs in onDraw.
        setWillNotDraw(false);
        this.clipBounds = new Rect();
        this.clipPath = new Path();
        this.clipRectF = new RectF();
        this.clipRegion = new Region();
    }

    public BorderedFrameLayout(Layer layer, Context context) {
        this(context, null);
        photoFrame = layer;
        // A null tag, or a tag that fails to parse, leaves shapePath null, so onDraw falls back to
        // the rounded rectangle.
        if(layer.tag!=null) {
            try {
                SvgPathParser svgPathParser = new SvgPathParser();
                shapePath = svgPathParser.parsePath(layer.tag);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    // Fits the shape path into the view, inset by the border width, and strokes it.
    private Path buildShapePath(Canvas canvas, float width, float height, int color) {
        // Color.RED is the highlight color that onDraw passes. Only then is a 5 dp border reserved on
        // each side.
        int borderWidth = color == Color.RED ? DeviceUtils.getInstance().dpToPx(getContext(), 5.0f) : 0;
        float offsetX = (float) borderWidth;
        width -= (float) (borderWidth * 2);
        float offsetY = (float) borderWidth;
        height -= (float) (borderWidth * 2);
        // The layer's scaleX and scaleY act as the shape's own size; the smaller ratio fits it
        // whole. For example, a 300x200 view with no border and a 100x50 shape gives ratios 3 and
        // 4, so the scale is 3, the path is 300x150, and it sits 0 in from the left and 25 down
        // from the top.
        float scale = width / photoFrame.scaleX < height / photoFrame.scaleY ? width / photoFrame.scaleX : height / photoFrame.scaleY;
        canvas.save();
        Path path = new Path(this.shapePath);
        canvas.translate(((width - photoFrame.scaleX * scale) / 2.0f) + offsetX, ((height - photoFrame.scaleY * scale) / 2.0f) + offsetY);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setTranslate(((width - photoFrame.scaleX * scale) / 2.0f) + offsetX, ((height - photoFrame.scaleY * scale) / 2.0f) + offsetY);
        // setScale replaces the whole matrix, including the translation set just above, so
        // path.transform only scales the path; the canvas translate places the stroke.
        matrix.setScale(scale, scale);
        canvas.save();
        path.transform(matrix);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeMiter(scale * 4.0f);
        // The stroke width equals the border width: 5 dp when highlighted and 0 otherwise, when
        // the color is transparent anyway.
        paint.setStrokeWidth(offsetY);
        canvas.drawPath(path, paint);
        // Both saves are undone, so the children are not shifted; the returned clip path takes the
        // centring offset itself.
        canvas.restore();
        canvas.restore();
        path.offset(((width - photoFrame.scaleX * scale) / 2.0f) + offsetX, ((height - photoFrame.scaleY * scale) / 2.0f) + offsetY);
        return path;
    }

    private Drawable createBorderDrawable(int radius, int color) {
        int strokeWidth = 0;
        // One drawable is created and then reused; later calls only update its stroke and corner
        // radius.
        if (this.borderDrawable == null) {
            this.borderDrawable = new GradientDrawable();
            this.borderDrawable.setColor(Color.TRANSPARENT);
            // The rounded corners come from setCornerRadius.
            this.borderDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        if (color == Color.RED) {
            strokeWidth = DeviceUtils.getInstance().dpToPx(getContext(), 5.0f);
        }
        // Any color other than red gets a zero-width stroke, so no border shows.
        this.borderDrawable.setStroke(strokeWidth, color);
        this.borderDrawable.setCornerRadius((float) radius);
        return this.borderDrawable;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color;
        if (this.highlighted) {
            color = Color.RED;
        } else {
            color = Color.TRANSPARENT;
        }
        if (this.shapePath != null) {
            // The clip stays on the canvas after onDraw returns, so the children drawn next are
            // cut to the shape.
            this.clipPath = buildShapePath(canvas, (float) getWidth(), (float) getHeight(), color);
            canvas.clipPath(this.clipPath);
        } else {
            canvas.getClipBounds(this.clipBounds);
            this.clipRectF.set(this.clipBounds);
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.clipRectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
            // The border is the foreground, so it is drawn over the clipped children.
            setForeground(createBorderDrawable((int) this.cornerRadius, color));
        }
        super.onDraw(canvas);
    }
}
