/*
 * Blurs a bitmap with the RenderScript intrinsic blur, working on a copy at 60% of the size and
 * scaling the result back to the input's exact width and height.
 */
package com.Syrator.PhotoArtStudio.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    /**
     * Static and overwritten by every call, so it only carries the latest caller's radius into
     * setRadius below.
     */
    private static float radius = 10.5f;

    // Blurs a downscaled copy and scales it back; the input bitmap is recycled.
    public static Bitmap blur(Context context, Bitmap inputBitmap, int radius) {
        BitmapBlur.radius = radius;
        final int width = inputBitmap.getWidth();
        final int height = inputBitmap.getHeight();


        // Shrinking first means fewer pixels to blur and a wider apparent blur; for example,
        // 1000x800 becomes 600x480.
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(inputBitmap, Math.round(inputBitmap.getWidth() * 0.6f),
                Math.round(inputBitmap.getHeight() * 0.6f), false);
        // createScaledBitmap can hand back the same object when the size does not change, so the
        // input is recycled only when a separate copy exists.
        if(resizeBitmap != inputBitmap)
            if(!inputBitmap.isRecycled())
                inputBitmap.recycle();

        Bitmap outputBitmap = Bitmap.createBitmap(resizeBitmap);

        RenderScript rs = RenderScript.create(context);
        // U8_4 matches four 8-bit channels per pixel.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, resizeBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic accepts radii above 0 and up to 25, so callers must pass a value in that
        // range.
        theIntrinsic.setRadius(BitmapBlur.radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Each call creates its own context, script and allocations, so each call releases them.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        if(!resizeBitmap.isRecycled())
            resizeBitmap.recycle();

        // Scales back to the original size, for example 600x480 back to 1000x800; the same-object
        // check below matches the one above.
        resizeBitmap = Bitmap.createScaledBitmap(outputBitmap, width, height, false);
        if(resizeBitmap!=outputBitmap)
            if(!outputBitmap.isRecycled())
                outputBitmap.recycle();
        return resizeBitmap;
    }

}
