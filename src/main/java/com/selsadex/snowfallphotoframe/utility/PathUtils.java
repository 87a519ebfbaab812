/*
 * Turns an image picker's uri into a file path by asking the content resolver for the media
 * store's data column, and falls back to the uri's own text. It also creates typefaces from TTF
 * files under assets/fonts. Each font getter wraps one shared helper that maps a name to
 * fonts/<name>.ttf.
 */
package com.selsadex.snowfallphotoframe.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves picked images to file paths, and loads the text fonts from assets/fonts.
 */
public class PathUtils {

    /**
     * The file behind a media store content uri; any other uri, or one the store can't resolve,
     * is returned as it is.
     */
    public static String getRealPath(Context context, Uri uri) {
        // Only content uris are queried. A file: uri skips the query, and its full string, scheme
        // included, is returned at the end.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // moveToFirst is false for an empty result, and a null data column also falls
                    // through to the uri string.
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    // finally closes the cursor on the return path as well.
                    cursor.close();
                }
            }
        }
        return uri.toString();
    }

    private static Typeface font(Context context, String name) {
        // Each call creates a new Typeface from the asset; nothing is cached between calls.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }

    public static Typeface getBlackJarFont(Context context) {
        return font(context, "BlackJar");
    }

    public static Typeface getBlkChcryFont(Context context) {
        return font(context, "BlkChcry");
    }

    public static Typeface getThemiHeadFont(Context context) {
        return font(context, "ThemiHead");
    }

    public static Typeface getShindlerFont(Context context) {
        return font(context, "ShindlerFont");
    }

    public static Typeface getFontStyle1(Context context) {
        return font(context, "FontStyle1");
    }

    public static Typeface getFontStyle2(Context context) {
        return font(context, "FontStyle2");
    }

    public static Typeface getFontStyle4(Context context) {
        return font(context, "FontStyle4");
    }

    public static Typeface getFontStyle6(Context context) {
        return font(context, "FontStyle6");
    }

    public static Typeface getFontStyle11(Context context) {
        return font(context, "FontStyle11");
    }
}
