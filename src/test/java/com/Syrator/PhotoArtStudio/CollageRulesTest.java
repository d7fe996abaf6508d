package com.Syrator.PhotoArtStudio;

import android.graphics.RectF;

import com.Syrator.PhotoArtStudio.helpers.SvgPathParser;
import com.Syrator.PhotoArtStudio.shapes.CategoryResponse;
import com.Syrator.PhotoArtStudio.shapes.IndexedLayer;
import com.Syrator.PhotoArtStudio.shapes.Layer;
import com.Syrator.PhotoArtStudio.shapes.PhotoCategory;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.shapes.ShapeCatalog;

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
        CategoryResponse response = ShapeCatalog.getInstance().loadFramesAndApply(RuntimeEnvironment.getApplication(), 3);
        for (PhotoCategory category : response.categories)
            for (PhotoTemplate template : category.photos)
                assertEquals(3, (int) template.spacing);
        PhotoTemplate grid = response.categories.get(0).photos.get(0);
        assertEquals(String.valueOf(R.drawable.template_7), grid.url);
        assertEquals(String.valueOf(R.drawable.frame_thin), grid.sourcePath);
        assertFalse(grid.layers.get(0) instanceof IndexedLayer);
        for (Layer layer : response.categories.get(1).photos.get(0).layers)
            assertTrue(layer instanceof IndexedLayer);
    }

    @Test
    public void svgPathsParseRelativeCommandsAndRejectWhatTheyCannotDraw() throws Exception {
        SvgPathParser parser = new SvgPathParser();
        RectF bounds = new RectF();
        parser.parsePath("m10,10 h80 v80 h-80z").computeBounds(bounds, true);
        assertEquals(new RectF(10, 10, 90, 90), bounds);

        for (String bad : new String[]{"L0 0", "M0 0 A1 1 0 0 1 5 5", "M0 0 L5", "M0 0Z 5", "M1e 2"}) {
            try {
                parser.parsePath(bad);
                fail(bad);
            } catch (ParseException expected) {
            }
        }
    }
}
