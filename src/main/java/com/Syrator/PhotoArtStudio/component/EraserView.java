/*
 * A drawing view that shows a photo stretched to the view and erases it to transparency along the
 * finger's path. setPhoto must be called before the view is first sized, because onSizeChanged
 * scales mPhoto into the mutable ARGB bitmap mBitmap, and onDraw draws on that bitmap and needs
 * its canvas. onTouchEvent adds every stroke to one Path; each onDraw paints that whole path onto
 * mBitmap with the erasing paint and then draws mBitmap to the screen.
 */
package com.Syrator.PhotoArtStudio.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class EraserView extends View {

    public Paint mPaint;
    public Path mPath;
    public Canvas mBitmapCanvas;
    public Bitmap mBitmap;
    private Bitmap mPhoto;
    int strokeRadius;
    int touchX=0, touchY=0;

  // width & height of the bitmap
   int bitmapWidth, bitmapHeight;
    @SuppressLint({"ResourceAsColor", "NewApi"})
    public EraserView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        Log.v("Panel", ">>>>>>");
        strokeRadius = 20;       // initialize the paths & paints
        mPath = new Path();
        mPaint = new Paint(Paint.DITHER_FLAG);
        // transparent DST_IN stroke erases the bitmap along the path
        mPaint.setAlpha(0x0);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The brush is 40 px across, whatever the view's density.
        mPaint.setStrokeWidth(40.f);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setAntiAlias(true);
    }
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // The whole path built so far is painted again on every draw; areas that are already clear
        // stay clear, so the strokes do not need to be tracked one by one.
        mBitmapCanvas.drawPath(mPath, mPaint);
        Rect destBound = new Rect();
        destBound.set(0,0,bitmapWidth,bitmapHeight);
        canvas.drawBitmap(mBitmap, null, destBound, new Paint());
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Stretched to exactly the view's size, so the photo's aspect ratio is not kept.
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(mPhoto, w, h, true);
            // A new ARGB_8888 bitmap is mutable and has an alpha channel, so a Canvas can draw on
            // it and the erase stroke can clear it.
            mBitmap = Bitmap.createBitmap(resizeBitmap.getWidth(), resizeBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas();
            mBitmapCanvas.setBitmap(mBitmap);
            mBitmapCanvas.drawBitmap(resizeBitmap, 0, 0, null);
            bitmapWidth = resizeBitmap.getWidth();
            bitmapHeight = resizeBitmap.getHeight();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
       touchX =(int) event.getX();
        touchY= (int) event.getY();
        switch (event.getAction()) {
            // Returning true on the down event keeps the move and up events of the gesture coming
            // to this view.
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(touchX, touchY);
                return true;
            case MotionEvent.ACTION_MOVE:
            // Move and up both extend the line to the current point and trigger a redraw that
            // applies it.
            case MotionEvent.ACTION_UP:
                mPath.lineTo(touchX, touchY);
                invalidate();
        }
        return false;
    }

    public void setPhoto(Bitmap photo) {
        mPhoto = photo;
    }
}
