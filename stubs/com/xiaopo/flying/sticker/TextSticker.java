// Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves:
// a sticker showing text, laid out with a StaticLayout.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Room around the text for the shadow. */
    private final int padding;
    private String text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        padding = (int) (8 * density);
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.WHITE);
    }

    /**
     * The size is not changed; call resizeText for that.
     */
    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Also removes any texture set with setTexture.
     */
    public TextSticker setTextColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
        return this;
    }

    public TextSticker setShadowColor(int color) {
        paint.setShadowLayer(3 * density, 2 * density, 2 * density, color);
        return this;
    }

    /**
     * A sticker already sized to its text is sized again, so that the text keeps to its lines.
     */
    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        if (getWidth() > 0)
            resizeText();
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Fills the letters with the given drawable's image, repeated, instead of the text colour.
     */
    public TextSticker setTexture(Resources resources, int drawableResId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableResId);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return this;
    }

    /**
     * Measures the text with the current typeface and sets the sticker's size to fit it, keeping
     * its centre.
     */
    public TextSticker resizeText() {
        String s = text == null ? "" : text;
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(s, paint));
        StaticLayout layout = makeLayout(s, textWidth);
        setSize(textWidth + 2 * padding, layout.getHeight() + 2 * padding);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        int textWidth = getWidth() - 2 * padding;
        if (text == null || textWidth <= 0) {
            return;
        }
        StaticLayout layout = makeLayout(text, textWidth);
        canvas.save();
        canvas.translate(padding, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private StaticLayout makeLayout(String s, int width) {
        return new StaticLayout(s, paint, Math.max(width, 1), alignment, 1f, 0f, false);
    }
}
