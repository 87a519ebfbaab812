/*
 * Stand-in for the image loading library, under the short name the app uses:
 * g_2.a(context) (or a_6(context)).a(path).a(imageView). It hands on to the app's ImageLoader.
 */
package ac;

import android.content.Context;
import android.widget.ImageView;

import imageloader.ImageLoader;

public class g_2 {

    private final ImageLoader loader;

    private g_2(ImageLoader loader) {
        this.loader = loader;
    }

    public static g_2 a(Context context) {
        return new g_2(ImageLoader.with(context));
    }

    public static g_2 a_6(Context context) {
        return a(context);
    }

    public g_2 a(String path) {
        loader.load(path);
        return this;
    }

    public void a(ImageView view) {
        loader.into(view);
    }
}
