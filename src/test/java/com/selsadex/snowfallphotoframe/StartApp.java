/*
 * Builds StartActivity under Robolectric with native graphics, draws its decor view into a bitmap
 * of the window's size and writes it as a PNG to target/start-screen.png, printing the absolute
 * path.
 */
package com.selsadex.snowfallphotoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.selsadex.snowfallphotoframe.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: launches StartActivity under Robolectric and writes what the screen
 * shows to target/start-screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has laid the window out, so the decor view already has the width and height the
        // bitmap is sized to.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The start screen is drawn in " + out.getAbsolutePath());
    }
}
