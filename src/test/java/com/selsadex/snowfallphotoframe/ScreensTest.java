/*
 * Drives the start screen, frame list, My Album, share screen, rate prompt, promoted apps and
 * privacy policy under Robolectric, and checks what each one shows and opens. Most tests begin
 * from the launcher through Flow, then click views and read the started intents back from the
 * activity's shadow. The share tests set AppConfig.selectedImagePath before the share screen is
 * built, because that screen reads the picture path from it. Installed apps, network state and the
 * "RatePref" preferences all go through the one Robolectric application, so a test changes them on
 * that context before it opens the screen that reads them.
 */
package com.selsadex.snowfallphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsadex.snowfallphotoframe.activities.EditActivity;
import com.selsadex.snowfallphotoframe.activities.FrameListActivity;
import com.selsadex.snowfallphotoframe.activities.MyAlbumActivity;
import com.selsadex.snowfallphotoframe.activities.PrivacyPolicyActivity;
import com.selsadex.snowfallphotoframe.activities.ShareImageActivity;
import com.selsadex.snowfallphotoframe.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start screen, the frame list, My Album, the share screen with its rate prompt, the promoted
 * apps and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The Robolectric application that the screens run in; preferences, the package manager and
     * the connectivity service are all reached through it, so changes made here are what the
     * activities see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity takes the oldest started intent off the shadow's queue, so calling
     * this after each click checks each start in the order the starts happened.
     */
    private static void assertOpened(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The first check reads the DISPLAY_HOME_AS_UP bit of the action bar's options; selecting a
     * menu item with android.R.id.home then has to finish the screen.
     */
    private static void assertUpArrowCloses(Activity screen) {
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    /**
     * With no active network info the connectivity service reports no connection, which is the
     * state the offline rate prompt and the promoted-app link are tested in.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * The Pictures folder plus the app's name; the album test writes its JPEGs here and the album
     * screen is expected to list them.
     */
    private File albumFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }

    /**
     * Opens My Album through the start screen's album button; Flow.next also runs the main looper
     * so posted work is done before the test reads the grid.
     */
    private MyAlbumActivity openAlbum() {
        StartActivity start = Flow.launch();
        start.findViewById(R.id.btn_album).performClick();
        return Flow.next(start, MyAlbumActivity.class);
    }

    /**
     * The path names a file that no test writes, so the share screen opens without a real picture;
     * the rate prompt tests need only its dialog. Idling afterwards runs the posted work, so the
     * prompt is showing when the test looks for it.
     */
    private ShareImageActivity openShare() {
        AppConfig.selectedImagePath = new File(albumFolder(), "none.jpg").getPath();
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class).setup().get();
        Flow.idle();
        return share;
    }

    /**
     * Reads "ratedia" with a default of 1 when nothing is stored. The tests expect 1 while the app
     * still asks and 2 once the store was opened, and they store 2 to keep the prompt away.
     */
    private int rated() {
        return context.getSharedPreferences("RatePref", Context.MODE_PRIVATE).getInt("ratedia", 1);
    }

    /**
     * Registers an activity packageName + ".Share", e.g. com.whatsapp/com.whatsapp.Share, for the
     * filter. CATEGORY_DEFAULT is added because implicit intents only resolve to activities whose
     * filters carry that category.
     */
    private void install(String packageName, IntentFilter filter) {
        ComponentName app = new ComponentName(packageName, packageName + ".Share");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Each click is checked before the next one, so each assertion reads the intent its own button
     * started.
     */
    @Test
    public void launcherStartsTheStartScreenWhichOpensFramesAlbumAndPolicy() {
        StartActivity start = Flow.launch();
        start.findViewById(R.id.btn_frames).performClick();
        assertOpened(start, FrameListActivity.class);
        start.findViewById(R.id.btn_album).performClick();
        assertOpened(start, MyAlbumActivity.class);
        start.findViewById(R.id.btn_privacy).performClick();
        assertOpened(start, PrivacyPolicyActivity.class);
    }

    @Test
    public void frameListShowsTwentyFiveFramesAndOpensTheTappedOne() {
        StartActivity start = Flow.launch();
        start.findViewById(R.id.btn_frames).performClick();
        FrameListActivity frames = Flow.next(start, FrameListActivity.class);
        GridView grid = frames.findViewById(R.id.grid_Frame);
        // Getting the view for position 24, the last of the 25, checks that the final frame
        // thumbnail has an image.
        assertEquals(25, grid.getAdapter().getCount());
        View last = grid.getAdapter().getView(24, null, grid);
        assertNotNull(((ImageView) last.findViewById(R.id.img_frm)).getDrawable());

        // Positions count from 0 and frame drawables from 1: the tap at position 4 must send
        // R.drawable.frame_5 as "FrmID".
        grid.performItemClick(null, 4, 4);
        Intent edit = shadowOf(frames).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(R.drawable.frame_5, edit.getIntExtra("FrmID", 0));
        assertUpArrowCloses(frames);
    }

    /**
     * NATIVE graphics make Flow.jpeg encode real pixels and let the album decode thumbnails from
     * them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumListsSavedPicturesAndSharesTheTappedOne() throws Exception {
        Flow.jpeg(new File(albumFolder(), "Photo1.jpg"), Color.RED);
        Flow.jpeg(new File(albumFolder(), "Photo2.jpg"), Color.GREEN);
        // The subfolder must not count: two files and one folder give an adapter count of 2.
        assertTrue(new File(albumFolder(), "folder").mkdir());
        MyAlbumActivity album = openAlbum();

        GridView grid = album.findViewById(R.id.grv_mycreation);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, album.findViewById(R.id.img_mycreation).getVisibility());
        View row = grid.getAdapter().getView(1, null, grid);
        assertNotNull(((ImageView) row.findViewById(R.id.img_thumb)).getDrawable());
        // the banner stand-in has no ad, so its container stays empty
        assertEquals(0, ((ViewGroup) album.findViewById(R.id.ad_container)).getChildCount());

        // Items are path strings; tapping item 1 has to store that same path in
        // AppConfig.selectedImagePath before the share screen opens.
        String path = (String) grid.getAdapter().getItem(1);
        grid.performItemClick(null, 1, 1);
        ShareImageActivity share = Flow.next(album, ShareImageActivity.class);
        assertEquals(path, AppConfig.selectedImagePath);
        assertNotNull(((ImageView) share.findViewById(R.id.main_Image)).getDrawable());
        assertEquals("Saved Path- " + path,
                ((TextView) share.findViewById(R.id.txt_savedpath)).getText().toString());
    }

    /**
     * With no pictures saved the grid is empty and the empty-album image is shown in its place.
     */
    @Test
    public void emptyAlbumShowsItsTextAndGoesBackToTheStartScreen() {
        MyAlbumActivity album = openAlbum();
        assertEquals(0, ((GridView) album.findViewById(R.id.grv_mycreation)).getAdapter().getCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.img_mycreation).getVisibility());

        album.findViewById(R.id.img_back).performClick();
        assertOpened(album, StartActivity.class);
        assertTrue(album.isFinishing());
    }

    /**
     * Storing 2 under "ratedia" keeps the rate prompt from opening over the share screen during
     * these clicks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareButtonsSendThePictureToInstalledAppsOrSayTheyAreMissing() throws Exception {
        context.getSharedPreferences("RatePref", Context.MODE_PRIVATE).edit().putInt("ratedia", 2).commit();
        AppConfig.selectedImagePath = Flow.jpeg(new File(albumFolder(), "Photo.jpg"), Color.BLUE).getPath();
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class).setup().get();
        int[] buttons = {R.id.facebook, R.id.insta, R.id.twitter};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.twitter.android"};
        String[] missing = {"Facebool App is not installed", "Instagram App is not installed",
                "Twitter App is not installed"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            install(apps[i], IntentFilter.create(Intent.ACTION_SEND, "image/*"));
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(apps[i], sent.getComponent().getPackageName());
            assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // WhatsApp: the chooser, then the app itself, which is missing here
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves, so a chooser
        // target is registered under the "android" package before the WhatsApp button starts its
        // chooser.
        install("android", new IntentFilter(Intent.ACTION_CHOOSER));
        share.findViewById(R.id.whatsapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        // Once WhatsApp is installed the click queues two starts, read in order: first the intent
        // aimed at com.whatsapp, then a chooser.
        install("com.whatsapp", IntentFilter.create(Intent.ACTION_SEND, "image/*"));
        share.findViewById(R.id.whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // The More button wraps the send intent in a chooser; the picture is looked for in the
        // wrapped intent's EXTRA_STREAM.
        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(more.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home must go back to the start screen with FLAG_ACTIVITY_CLEAR_TOP set and finish the
        // share screen.
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    /**
     * Online, the positive button opens the store page for the app's package and stores 2, so
     * opening the share screen again shows no new dialog and the latest one is still the first
     * prompt.
     */
    @Test
    public void ratePromptOnlineOpensTheStoreAndStopsAsking() {
        ShareImageActivity share = openShare();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(context.getString(R.string.app_name), shadowOf(prompt).getTitle().toString());
        assertEquals("Do you Like App..?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.idle();
        assertEquals("market://details?id=com.selsadex.snowfallphotoframe",
                shadowOf(share).getNextStartedActivity().getDataString());
        assertEquals(2, rated());

        openShare();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Offline, the positive button starts nothing and "ratedia" stays 1, so the next share screen
     * asks again; the negative button only dismisses the dialog.
     */
    @Test
    public void ratePromptOfflineAsksAgainAndCancelOnlyCloses() {
        goOffline();
        ShareImageActivity share = openShare();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.idle();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals(1, rated());

        share = openShare();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Flow.idle();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.img_back).performClick();
        assertTrue(share.isFinishing());
    }

    /**
     * The row is expected to hold three apps, "Photo Collage" first, each with a logo.
     */
    @Test
    public void promotedAppsComeFromTheDataFileAndOpenTheirLinkWhenOnline() {
        StartActivity start = Flow.launch();
        ViewGroup promos = start.findViewById(R.id.rv_promo);
        assertEquals(3, promos.getChildCount());
        View first = promos.getChildAt(0);
        assertEquals("Photo Collage", ((TextView) first.findViewById(R.id.txt_appname_cut)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.img_logo_cut)).getDrawable());

        first.performClick();
        Intent link = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/search?q=photo%20collage&c=apps", link.getDataString());
        // no app to open the link: a toast, not a crash
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        first.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());

        // Offline the click starts nothing and shows the no-connection toast instead.
        goOffline();
        first.performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The policy text must be scrollable through ScrollingMovementMethod and hold the expected
     * opening sentence.
     */
    @Test
    public void privacyPolicyScrollsItsTextAndTheUpArrowCloses() {
        StartActivity start = Flow.launch();
        start.findViewById(R.id.btn_privacy).performClick();
        PrivacyPolicyActivity policy = Flow.next(start, PrivacyPolicyActivity.class);
        TextView text = policy.findViewById(R.id.txt_privacyolicy);
        assertTrue(text.getText().toString().contains("This Privacy Policy describes"));
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
        assertUpArrowCloses(policy);
    }
}
