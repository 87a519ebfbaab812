/*
 * A text sticker. The public constructor creates a TextView, which becomes the content of
 * StickerControls and is kept for the setters. The setters change its text, colour and typeface in
 * place.
 */
package sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.selsadex.snowfallphotoframe.utility.PathUtils;

/**
 * A text sticker, in the colour and font chosen in the text dialog.
 */
public class TextStickerView extends StickerControls {

    private final TextView text;

    public TextStickerView(Context context) {
        this(context, new TextView(context));
    }

    private TextStickerView(Context context, TextView text) {
        super(context, text);
        this.text = text;
        // The size is in scaled pixels, so the starting size follows the user's font size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    /**
     * Takes a font name from the dialog's list; a name without a font file gets the plain face.
     */
    public void setFont(String name) {
        Context context = getContext();
        // Matching uses the lower-cased name, so "Black Jar" and "BLACK JAR" pick the same font.
        // "sans serif" uses the built-in face and needs no asset.
        switch (name.toLowerCase()) {
            case "black jar": text.setTypeface(PathUtils.getBlackJarFont(context)); break;
            case "blk chcry": text.setTypeface(PathUtils.getBlkChcryFont(context)); break;
            case "sans serif": text.setTypeface(Typeface.SANS_SERIF); break;
            case "themi_head": text.setTypeface(PathUtils.getThemiHeadFont(context)); break;
            case "shindlerfont": text.setTypeface(PathUtils.getShindlerFont(context)); break;
            case "font style1": text.setTypeface(PathUtils.getFontStyle1(context)); break;
            case "font style2": text.setTypeface(PathUtils.getFontStyle2(context)); break;
            case "font style4": text.setTypeface(PathUtils.getFontStyle4(context)); break;
            case "font style6": text.setTypeface(PathUtils.getFontStyle6(context)); break;
            case "font style11": text.setTypeface(PathUtils.getFontStyle11(context)); break;
            // Any name not listed, for example "Font Style3", ends here with the default face.
            default: text.setTypeface(Typeface.DEFAULT);
        }
    }
}
