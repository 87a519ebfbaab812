package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Loads a picture into an ImageView: ImageLoader.with(context).load(path).fit().centerCrop().into(view).
 * The path is a file path, or a uri (content:, file:, android.resource:) that the content resolver opens.
 */
public class ImageLoader {

    private final Context context;
    private String path;
    private boolean fit;
    private boolean centerCrop;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * A new loader for every call, so settings from one load never carry into the next.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    /**
     * Decodes the picture no larger than needed to fill the view, once the view has its size.
     */
    public ImageLoader fit() {
        fit = true;
        return this;
    }

    public ImageLoader centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The size is known only after layout; before that the picture is decoded at full size.
        if (fit && view.getWidth() > 0 && view.getHeight() > 0) {
            options.inJustDecodeBounds = true;
            // This pass reads only the dimensions and yields no bitmap.
            decode(options);
            options.inJustDecodeBounds = false;
            // The smaller ratio keeps both sides covering the view for the crop: 4000x3000 into
            // 400x200 gives min(10, 15) = 10.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / view.getWidth(),
                    options.outHeight / view.getHeight()));
        }
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageBitmap(decode(options));
    }

    private Bitmap decode(BitmapFactory.Options options) {
        // No scheme means a plain file path.
        if (Uri.parse(path).getScheme() == null) {
            return BitmapFactory.decodeFile(path, options);
        }
        // Each decode opens a new stream, since the bounds pass used up the first one.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // an unreadable uri leaves the view empty, as an unreadable file does
            return null;
        }
    }
}
