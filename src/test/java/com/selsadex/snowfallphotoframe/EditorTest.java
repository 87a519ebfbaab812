/*
 * Robolectric tests that drive the editor activity through its buttons and then read the resulting
 * views, requested intents, toasts and written files. Gallery picks are answered through a
 * MediaProvider registered under the media store authority. Photos are JPEG files in the cache
 * folder, each made from one colour, and colours are compared within a tolerance. Helpers grant
 * permissions, answer the picker and skip starts that expect no result. Tests that save run
 * AsyncTask work on the calling thread, so the file and the share screen exist before the checks.
 */
package com.selsadex.snowfallphotoframe;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selsadex.snowfallphotoframe.activities.EditActivity;
import com.selsadex.snowfallphotoframe.activities.ShareImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The editor: its frame, the photo from the gallery or the camera, moving and zooming it,
 * brightness, overlays, and saving.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** The media store, as far as the gallery needs it: every image uri resolves to {@code path}. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The test sets this before registering the provider. It is static because Robolectric
         * creates the provider instance, not the test.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so the single value lands in whichever
            // column was asked for, such as the media store's data column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The type and write operations return empty results; these tests rely only on query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void grant(String... permissions) {
        // Permissions are granted on the application shadow, so checks made from any of the app's
        // activities see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static File photo(String name, int color) throws Exception {
        // The photo files go in the app's cache folder.
        return Flow.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), color);
    }

    /** Taps the gallery button, with read access granted, and answers the picker with {@code picked}. */
    private static void pick(EditActivity editor, Uri picked) {
        editor.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult picker = nextRequest(editor);
        // Request code 2 is the gallery pick, just as 1 is the camera in the test below.
        assertEquals(2, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // The result goes back through the shadow as if the picker had finished, with the picked
        // uri as the result data.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The next activity started for a result, passing over plain starts and permission requests. */
    private static ShadowActivity.IntentForResult nextRequest(EditActivity editor) {
        ShadowActivity.IntentForResult next;
        do {
            // Each call consumes one recorded start, so entries skipped here are gone for later
            // calls too.
            next = shadowOf(editor).getNextStartedActivityForResult();
        } while (next != null && (next.requestCode < 0
                || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())));
        // Returns null once no start remains. A negative code marks a start without a result,
        // since startActivity uses -1. Permission prompts are recorded as activities whose action
        // is ACTION_REQUEST_PERMISSIONS.
        return next;
    }

    private static int shown(ImageView view, int x, int y) {
        // Reads the bitmap actually shown, so the view must hold a BitmapDrawable or the cast
        // fails.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    private static void assertNear(int expected, int actual) {
        // Each colour channel may differ by at most 11, so 0x0000F5 passes for blue (0x0000FF).
        // Alpha is not compared, and the failure message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void editorShowsTheTappedFrame() {
        ImageView frame = Flow.editor(2).findViewById(R.id.iv_frm);
        // getCreatedFromResId gives the drawable resource the view was loaded from; index 2 must
        // give frame_3.
        assertEquals(R.drawable.frame_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryAsksForReadAccessThenShowsThePickedImageFittedAndCropped() throws Exception {
        // The provider must know the path before the editor resolves the picked content uri
        // through it.
        MediaProvider.path = photo("content.jpg", Color.BLUE).getPath();
        // Registering under MediaStore.AUTHORITY sends the media content uri used below to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        EditActivity editor = Flow.editor(0);
        editor.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        // Request code 5 is the read-access request; the camera asks with 4.
        assertEquals(5, asked.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // denied for good ("don't ask again"): no new request; denied once: asked again
        editor.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertSame(asked, shadowOf(editor).getLastRequestedPermission());
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        editor.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertNotSame(asked, shadowOf(editor).getLastRequestedPermission());
        // No picker was started while read access was missing.
        assertNull(nextRequest(editor));

        grant(READ_EXTERNAL_STORAGE);
        // The id at the end of the uri doesn't matter, since MediaProvider answers every query
        // with the same path.
        pick(editor, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7));
        ImageView photo = editor.findViewById(R.id.iv_img);
        assertEquals(ImageView.ScaleType.CENTER_CROP, photo.getScaleType());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() < 1200 && shown.getHeight() >= photo.getHeight());
        assertNear(Color.BLUE, shown.getPixel(10, 10));

        // A second pick, this time a file uri, must replace the picture shown.
        pick(editor, Uri.fromFile(photo("file.jpg", Color.YELLOW)));
        assertNear(Color.YELLOW, shown(photo, 10, 10));
    }

    @Test
    public void cameraAsksForItsPermissionsThenShowsThePhotoTaken() {
        EditActivity editor = Flow.editor(0);
        editor.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        // Request code 4 asks for storage writes and the camera together.
        assertEquals(4, asked.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, asked.requestedPermissions);
        // No camera intent starts until the request is answered.
        assertNull(nextRequest(editor));

        grant(WRITE_EXTERNAL_STORAGE, CAMERA);
        // The editor acts on the grant only when its result callback runs, which the test calls
        // directly here.
        editor.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = nextRequest(editor);
        assertEquals(1, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap taken = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries its picture as the "data" extra. The editor must show that
        // very bitmap, as assertSame checks.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        assertSame(taken, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_img)).getDrawable()).getBitmap());

        // granted already: the camera opens at once
        editor.findViewById(R.id.iv_camera).performClick();
        assertEquals(1, nextRequest(editor).requestCode);
    }

    @Test
    public void deniedOrCancelledPhotoLeavesNothingToSave() {
        EditActivity editor = Flow.editor(0);
        editor.findViewById(R.id.iv_camera).performClick();
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        editor.onRequestPermissionsResult(4, asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // Denying both permissions shows this exact toast and starts nothing.
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(nextRequest(editor));

        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        editor.findViewById(R.id.iv_camera).performClick();
        editor.findViewById(R.id.iv_gallery).performClick();
        // The camera and gallery requests are both answered with a cancel, in the order they were
        // started.
        for (int i = 0; i < 2; i++) {
            Intent request = nextRequest(editor).intent;
            shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
        }
        editor.findViewById(R.id.ivSave).performClick();
        // With no photo chosen, saving only shows this toast.
        assertEquals("Please select Photo from gallery", ShadowToast.getTextOfLatestToast());
        // Not even the album folder is created.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name)).exists());
    }

    @Test
    public void photoFollowsOneFingerAndZoomsWithTwo() {
        View photo = Flow.editor(0).findViewById(R.id.iv_img);
        // A drag from (10,10) to (40,30) moves the photo by 30 and 20, the difference between the
        // raw positions.
        photo.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        // A fresh first touch clears the pinch state and records a new drag start.
        photo.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A second finger joins at (110,10), 100 from the first, with pointer index 1 packed into
        // the action.
        photo.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 110, 10));
        // The second finger moves to (210,10). The spacing doubles from 100 to 200, so the scale
        // goes from 1 to 1*200/100 = 2.
        photo.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_MOVE, 10, 10, 210, 10));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        // The pinch moves nothing: translation keeps the 30 from the earlier drag.
        assertEquals(30, photo.getTranslationX(), 0.01);
    }

    @Test
    public void brightnessBarShiftsThePhotoColoursAndItsPanelCloses() {
        EditActivity editor = Flow.editor(0);
        // The brightness button swaps the main button row for the brightness panel.
        editor.findViewById(R.id.iv_brightness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.brightnesslay).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.allbuttonlay).getVisibility());

        SeekBar bar = editor.findViewById(R.id.seek_brightness);
        ImageView photo = editor.findViewById(R.id.iv_img);
        ColorMatrix matrix = new ColorMatrix();
        for (int progress : new int[]{255, 55}) {
            bar.setProgress(progress);
            ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(matrix);
            // The offset is progress minus 155, so 255 gives +100 and 55 gives -100. It is added
            // to red, green and blue, but not to alpha.
            float offset = progress - 155;
            // Entries 4, 9, 14 and 19 of the 4x5 colour matrix are the constants added to red,
            // green, blue and alpha.
            assertArrayEquals(new float[]{offset, offset, offset, 0}, new float[]{matrix.getArray()[4],
                    matrix.getArray()[9], matrix.getArray()[14], matrix.getArray()[19]}, 0.01f);
        }

        editor.findViewById(R.id.back_brightness).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.brightnesslay).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.allbuttonlay).getVisibility());
    }

    @Test
    public void effectPanelLaysTheTappedOverlayAndItemZeroClearsIt() {
        EditActivity editor = Flow.editor(0);
        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filterlay).getVisibility());
        AdapterView<?> themes = editor.findViewById(R.id.grid_Theme);
        // The theme grid offers 16 entries, item 0 included.
        assertEquals(16, themes.getAdapter().getCount());
        ImageView overlay = editor.findViewById(R.id.iv_Theme);

        // performItemClick with a null view still reaches the grid's item listener, here with
        // position 7.
        themes.performItemClick(null, 7, 7);
        assertEquals(R.drawable.e7, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        themes.performItemClick(null, 0, 0);
        assertNull(overlay.getDrawable());

        editor.findViewById(R.id.back_filter).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.filterlay).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheWholePictureAndOpensTheShareScreenOnIt() throws Exception {
        // AsyncTask background work now runs immediately on the calling thread instead of on an
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        grant(READ_EXTERNAL_STORAGE);
        EditActivity editor = Flow.editor(0);
        pick(editor, Uri.fromFile(photo("photo.jpg", Color.BLUE)));
        editor.findViewById(R.id.ivSave).performClick();
        Flow.idle();

        File saved = new File(AppConfig.savedPath);
        // The file lands in a folder named after the app inside the public Pictures directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name)), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        View frame = editor.findViewById(R.id.main_frm);
        // The saved picture has the width of main_frm, the whole framed area, not the width of the
        // photo alone.
        assertEquals(frame.getWidth(), picture.getWidth());
        assertNear(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        ImageView frameImage = editor.findViewById(R.id.iv_frm);
        // A corner pixel of the saved picture matches the frame image, so the frame is drawn into
        // the saved file.
        assertNear(shown(frameImage, 5, 5), picture.getPixel(3, 3));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        // No dialog shown during saving is still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // The share screen opened next shows the saved path, taken from
        // AppConfig.selectedImagePath.
        ShareImageActivity share = Flow.next(editor, ShareImageActivity.class);
        assertEquals(saved.getPath(), AppConfig.selectedImagePath);
        assertEquals("Saved Path- " + saved.getPath(),
                ((TextView) share.findViewById(R.id.txt_savedpath)).getText().toString());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        grant(READ_EXTERNAL_STORAGE);
        EditActivity editor = Flow.editor(0);
        // a file where the album folder goes, so nothing can be written in it
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name));
        // mkdirs creates the Pictures directory itself, so createNewFile can put a plain file at
        // the album folder's path.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        pick(editor, Uri.fromFile(photo("photo.jpg", Color.BLUE)));
        editor.findViewById(R.id.ivSave).performClick();
        Flow.idle();
        // The failed write is reported with this toast.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // the picker is still the last screen started: no share screen
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
    }
}
