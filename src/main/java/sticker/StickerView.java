/*
 * An image sticker. The ImageView it creates becomes the content of StickerControls, and
 * setImageBitmap fills it.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image sticker.
 */
public class StickerView extends StickerControls {

    private final ImageView image;

    public StickerView(Context context) {
        this(context, new ImageView(context));
    }

    /**
     * The private constructor lets one new ImageView reach both the super constructor and the
     * field.
     */
    private StickerView(Context context, ImageView image) {
        super(context, image);
        this.image = image;
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
