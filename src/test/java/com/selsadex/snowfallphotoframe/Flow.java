package com.selsadex.snowfallphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;

import com.selsadex.snowfallphotoframe.activities.EditActivity;
import com.selsadex.snowfallphotoframe.activities.FrameListActivity;
import com.selsadex.snowfallphotoframe.activities.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Walks the app as a user does: from the launcher, through the screens each one opens.
 */
public final class Flow {

    /** The activity that the launcher starts, built from the manifest's launcher entry. */
    public static StartActivity launch() {
        // This is the intent a home screen sends; the package limits the query to this app's
        // manifest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.selsadex.snowfallphotoframe");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher entry is allowed, and it must be StartActivity; a second or renamed
        // entry fails here.
        assertEquals(1, found.size());
        assertEquals(StartActivity.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** Builds the activity that {@code from} started last, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off Robolectric's queue, so each started activity is read once.
        // When nothing was started it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // This runs the work the new screen posted to the main looper, so the callers see it done.
        idle();
        return activity;
    }

    /** Start screen, frame list, the frame at {@code position} tapped: the editor. */
    public static EditActivity editor(int position) {
        StartActivity start = launch();
        start.findViewById(R.id.btn_frames).performClick();
        FrameListActivity frames = next(start, FrameListActivity.class);
        GridView grid = frames.findViewById(R.id.grid_Frame);
        grid.performItemClick(null, position, position);
        return next(frames, EditActivity.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event with one pointer per (x, y) pair. */
    public static MotionEvent touch(int action, float... xy) {
        // Each pointer takes two values, so an odd last value is dropped; five values give two
        // pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are 0, and the action is passed as given, so a pointer index must
        // already be encoded in it.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A JPEG of one colour, written to {@code file}. */
    public static File jpeg(File file, int color) throws Exception {
        // The file needs a parent folder; a bare file name gives a null parent and throws.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
