package com.Syrator.PhotoArtStudio.shapes;

import com.Syrator.PhotoArtStudio.R;

import java.util.ArrayList;

/**
 * The app's built-in art: borders, stickers, backgrounds, the magazine tabs and the camera's
 * layouts.
 */
public class BorderOverlays {
    /**
     * Borders drawn over a photo; 0 is no border.
     */
    public static final int[] overlays = {0, R.drawable.border_white, R.drawable.border_black,
            R.drawable.border_red, R.drawable.border_gold};

    public static final StickerCategory[] categories = {
            new StickerCategory("Shapes", R.drawable.sticker_gem, new int[]{R.drawable.sticker_gem,
                    R.drawable.sticker_dot, R.drawable.sticker_circle, R.drawable.sticker_ring}, R.drawable.sticker_gem),
            new StickerCategory("Signs", R.drawable.sticker_arrow, new int[]{R.drawable.sticker_arrow,
                    R.drawable.sticker_square, R.drawable.sticker_diamond}, R.drawable.sticker_arrow)
    };

    /**
     * Backgrounds and text fills.
     */
    public static final Integer[] textures = {R.drawable.texture_sand, R.drawable.texture_sea,
            R.drawable.texture_grass, R.drawable.texture_night};

    /**
     * Backgrounds of the square fit.
     */
    public static final Integer[] images = {R.drawable.texture_sea, R.drawable.texture_grass,
            R.drawable.texture_sand, R.drawable.texture_night};

    /**
     * The magazine's tabs, one a number of photos from 1 to 6.
     */
    public static final int[] tabIcons = {R.drawable.tab_1, R.drawable.tab_2, R.drawable.tab_3,
            R.drawable.tab_4, R.drawable.tab_5, R.drawable.tab_6};
    public static final String[] tabTitles = {"1", "2", "3", "4", "5", "6"};

    /**
     * The camera's layouts, one shot a layer. The collage built from the shots looks the layout up
     * by id in templates.
     */
    public static final ArrayList<PhotoTemplate> layouts = createLayouts();
    public static final ArrayList<PhotoTemplate> templates = createLayouts();

    private static PhotoTemplate layout(int id, int preview, float width, float height, float[][] cells) {
        int[] numbers = {R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4};
        ArrayList<Layer> layers = new ArrayList<>();
        for (int i = 0; i < cells.length; i++) {
            Layer layer = new Layer(cells[i][0], cells[i][1], cells[i][2], cells[i][3], i);
            layer.numberIcon = numbers[i];
            layers.add(layer);
        }
        return new PhotoTemplate(id, layers, String.valueOf(preview), width, height, cells.length);
    }

    /**
     * 0 takes the photo's own size; 2 is its square form.
     */
    private static ArrayList<PhotoTemplate> createLayouts() {
        ArrayList<PhotoTemplate> list = new ArrayList<>();
        list.add(layout(0, R.drawable.layout_full, 720, 1280, new float[][]{{0, 0, 720, 1280}}));
        list.add(layout(1, R.drawable.layout_portrait, 750, 1000, new float[][]{{0, 0, 750, 1000}}));
        list.add(layout(2, R.drawable.layout_square, 1000, 1000, new float[][]{{0, 0, 1000, 1000}}));
        list.add(layout(3, R.drawable.layout_two, 1000, 1000, new float[][]{{0, 0, 1000, 500}, {0, 500, 1000, 500}}));
        list.add(layout(4, R.drawable.layout_three, 1200, 1000, new float[][]{{0, 0, 400, 1000},
                {400, 0, 400, 1000}, {800, 0, 400, 1000}}));
        list.add(layout(5, R.drawable.layout_four, 1000, 1000, new float[][]{{0, 0, 500, 500},
                {500, 0, 500, 500}, {0, 500, 500, 500}, {500, 500, 500, 500}}));
        return list;
    }
}
