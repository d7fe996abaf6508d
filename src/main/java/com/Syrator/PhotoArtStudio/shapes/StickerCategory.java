package com.Syrator.PhotoArtStudio.shapes;

/**
 * A tab of the sticker picker: its title and icon, its stickers, and the sample shown above them.
 */
public class StickerCategory {
    public String title;
    public int iconRes;
    public int[] stickerIds;
    public int sampleResId;

    public StickerCategory(String title, int iconRes, int[] stickerIds, int sampleResId) {
        this.title = title;
        this.iconRes = iconRes;
        this.stickerIds = stickerIds;
        this.sampleResId = sampleResId;
    }
}
