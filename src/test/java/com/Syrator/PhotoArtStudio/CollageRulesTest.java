/*
 * Checks collage rules directly, without a screen flow: the template catalogue loaded for a photo
 * count, SVG path parsing, clipping a picture to a shaped cell, and the typeface set by a text
 * layer read from JSON. Each test builds its object against the Robolectric application and
 * asserts on the result alone.
 */
package com.Syrator.PhotoArtStudio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.component.BorderedFrameLayout;

import com.Syrator.PhotoArtStudio.helpers.SvgPathParser;
import com.Syrator.PhotoArtStudio.shapes.CategoryResponse;
import com.Syrator.PhotoArtStudio.shapes.IndexedLayer;
import com.Syrator.PhotoArtStudio.shapes.Layer;
import com.Syrator.PhotoArtStudio.shapes.PhotoCategory;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.shapes.ShapeCatalog;
import com.Syrator.PhotoArtStudio.shapes.TextLayer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageRulesTest {

    @Test
    public void catalogueKeepsTheTemplatesForTheCountWithTheirPicturesAsResourceIds() {
        // Loaded for three photos, so every template's spacing must equal 3, and picture
        // references come back as drawable resource ids written as strings.
        CategoryResponse response = ShapeCatalog.getInstance().loadFramesAndApply(RuntimeEnvironment.getApplication(), 3);
        for (PhotoCategory category : response.categories)
            for (PhotoTemplate template : category.photos)
                assertEquals(3, (int) template.spacing);
        PhotoTemplate grid = response.categories.get(0).photos.get(0);
        assertEquals(String.valueOf(R.drawable.template_7), grid.url);
        assertEquals(String.valueOf(R.drawable.frame_thin), grid.sourcePath);
        // The first category's first template keeps plain layers, while every layer of the second
        // category's first template is indexed.
        assertFalse(grid.layers.get(0) instanceof IndexedLayer);
        for (Layer layer : response.categories.get(1).photos.get(0).layers)
            assertTrue(layer instanceof IndexedLayer);
    }

    @Test
    public void svgPathsParseRelativeCommandsAndRejectWhatTheyCannotDraw() throws Exception {
        SvgPathParser parser = new SvgPathParser();
        RectF bounds = new RectF();
        // Lower-case commands are relative: from 10,10, h80 reaches x 90, v80 reaches y 90, h-80
        // returns to x 10, so the bounds run 10 to 90 both ways.
        parser.parsePath("m10,10 h80 v80 h-80z").computeBounds(bounds, true);
        assertEquals(new RectF(10, 10, 90, 90), bounds);

        // Each string must throw ParseException: a line before any move, an arc command, a line
        // missing its y, a number after a close with no command, and an exponent with no digits.
        for (String bad : new String[]{"L0 0", "M0 0 A1 1 0 0 1 5 5", "M0 0 L5", "M0 0Z 5", "M1e 2"}) {
            try {
                parser.parsePath(bad);
                fail(bad);
            } catch (ParseException expected) {
            }
        }
    }

    @Test
    public void aShapedCellClipsItsPictureWithoutShiftingIt() {
        // a 100x100 square centred in a 200x100 cell: 50 px to spare on each side
        Layer square = new Layer(0, 0, 200, 100, 100, 100, false, null, "M0,0 H100 V100 H0 Z");
        BorderedFrameLayout cell = new BorderedFrameLayout(square, RuntimeEnvironment.getApplication());
        Bitmap halves = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        // Writes zeros into the right 100x100 half, so the picture is red on the left and
        // transparent on the right.
        halves.setPixels(new int[100 * 100], 0, 100, 100, 0, 100, 100);
        ImageView picture = new ImageView(RuntimeEnvironment.getApplication());
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        picture.setImageBitmap(halves);
        cell.addView(picture, new FrameLayout.LayoutParams(200, 100));
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 200, 100);

        Bitmap drawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        // The square spans x 50 to 150: x 20 lies outside and stays clear, x 80 is inside over
        // red, x 120 is inside over the transparent half; had the picture been moved 50 px left to
        // the square, x 120 would show red.
        assertEquals(0, drawn.getPixel(20, 50));
        assertEquals(Color.RED, drawn.getPixel(80, 50));
        assertEquals(0, drawn.getPixel(120, 50));
    }

    @Test
    public void aTextBothBoldAndItalicShowsBoth() {
        // Both italic and bold are true, so bindView must combine them into BOLD_ITALIC rather
        // than keep only one.
        TextLayer text = new Gson().fromJson("{\"x\":0,\"y\":0,\"width\":100,\"height\":20,\"color\":\"#212121\","
                + "\"maxLines\":1,\"fontSize\":10,\"fontPath\":\"fonts/Abel-Regular.ttf\",\"alignment\":2,"
                + "\"italic\":true,\"bold\":true,\"text\":\"A\"}", TextLayer.class);
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        text.bindView(view, RuntimeEnvironment.getApplication().getResources(), 1, null);
        assertEquals(Typeface.BOLD_ITALIC, view.getTypeface().getStyle());
    }
}
