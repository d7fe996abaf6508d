/*
 * Describes one text slot of a template: its box, colour, font, alignment, line limit and the
 * source of its text. bindView maps these values onto a TextView at a given scale and keeps the
 * view so that PhotoTemplate.reset can drop it later. The text shown is the fixed text unless a
 * date format or the device's stored city takes its place.
 */
package com.Syrator.PhotoArtStudio.shapes;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.helpers.DateFormatter;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;

public class TextLayer implements Element {
    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public String color;
    public Integer maxLines;
    public Integer fontSize;
    public String fontPath;
    public Integer alignment;
    public Boolean italic;
    public Boolean bold;
    public String userText;
    public transient TextView textView;
    public Boolean useDeviceInfo;
    public String text;
    public String dateFormat;

    /**
     * width, height, x, y, color, fontSize, fontPath, bold, italic, alignment and maxLines are all
     * dereferenced or unboxed here and must be set. Color.parseColor throws on a colour string it
     * cannot parse.
     */
    public void bindView(TextView textView, Resources resources, float scale, View.OnClickListener onClickListener) {
        this.textView = textView;
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams((int) (width * scale), (int) (height * scale));
        textView.setTextColor(Color.parseColor(color));
        float fs = scale * fontSize;
        // The size is the scaled font size less 2%, in pixels; for example, scale 2 and fontSize
        // 20 give 40 and then 39.2 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fs - 0.02f * fs);

        Typeface typeface = null;
        // Paths with the "fonts/" prefix, as in FontAssets, come from the app assets; any other
        // path is read from the file system.
        if (fontPath.startsWith("fonts/")) {
            typeface = Typeface.createFromAsset(resources.getAssets(), fontPath);
        } else {
            typeface = Typeface.createFromFile(fontPath);
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
            if (bold) {
                textView.setTypeface(typeface, Typeface.BOLD);
            }
            // With italic set, this call overrides the bold-only style just applied and picks
            // BOLD_ITALIC when both flags are true.
            if (italic) {
                textView.setTypeface(typeface, bold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
            }
        }
        // 1 aligns left, 3 aligns right, and any other value centres the text; each case is also
        // centred vertically.
        if (alignment == 1) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (alignment == 3) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
        textView.setX(x * scale);
        textView.setY(y * scale);
        textView.setLayoutParams(p);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(onClickListener);

        String txt = this.text;
        // A date format wins over device info and formats the current time at the moment of
        // binding.
        if (dateFormat != null) {
            txt = DateFormatter.getInstance().formatDate(System.currentTimeMillis(), dateFormat);

        } else if (useDeviceInfo != null && useDeviceInfo) {
            String place = PreferenceStore.getInstance().getCity(textView.getContext());
            if (place != null) {
                txt = place;
            }
        }
        textView.setText(txt);
    }
}
