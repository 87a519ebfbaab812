package com.selsadex.snowfallphotoframe;

/**
 * Values shared between the screens, and the stickers offered in the editor.
 */
public class AppConfig {

    /** The picture that the share screen shows. */
    public static String selectedImagePath;
    /** The file that the editor saved last. */
    public static String savedPath;
    /**
     * These statics are shared by every screen and last only as long as the process.
     */
    public static boolean openedFromAlbum;
    public static boolean showSaveAd;

    /**
     * Drawable ids of the stickers, one entry per sticker offered.
     */
    public static Integer[] stickerRes = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5,
            R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8};
}
