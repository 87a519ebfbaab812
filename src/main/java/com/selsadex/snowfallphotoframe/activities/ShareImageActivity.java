/*
 * Displays one saved image and shares it to social apps or a general chooser, with a prompt to
 * rate the app. onCreate takes the path from the static AppConfig.selectedImagePath and decodes it
 * into the image bitmap that every share action uses. It also loads the same path into mainImage
 * through ImageLoader for display. All share buttons and the back arrow go through one click
 * listener that dispatches on view id. Each share first writes the bitmap into MediaStore via
 * saveImage and sends the resulting content Uri in an ACTION_SEND intent, while a RatePref value
 * named ratedia decides whether the rate dialog opens.
 */
package com.selsadex.snowfallphotoframe.activities;

import imageloader.ImageLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsadex.snowfallphotoframe.AppConfig;
import com.selsadex.snowfallphotoframe.NetworkUtils;
import com.selsadex.snowfallphotoframe.R;
import com.github.clans.fab.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

public class ShareImageActivity extends Activity {

    private ImageView mainImage;
    /**
     * Full-size bitmap decoded from imagePath; it is separate from what mainImage shows, and it is
     * the one each share writes to MediaStore.
     */
    private Bitmap image;

    private FloatingActionButton whatsappButton;
    private FloatingActionButton facebookButton;
    private FloatingActionButton instaButton;
    private FloatingActionButton twitterButton;
    private FloatingActionButton moreButton;
    private ImageView backButton;

    TextView savedPathText;

    LinearLayout adContainer;
    /**
     * RatePref store. Its ratedia value 1 means the rate dialog opens on entry, and 2 means it
     * does not.
     */
    private SharedPreferences prefs;
    Toast toast;

    /**
     * Copy of AppConfig.selectedImagePath taken in onCreate and shown in savedPathText.
     */
    String imagePath;

    /**
     * initialization of views
     */
    private void findViews() {
        whatsappButton = (FloatingActionButton) findViewById(R.id.whatsapp);
        facebookButton = (FloatingActionButton) findViewById(R.id.facebook);
        instaButton = (FloatingActionButton) findViewById(R.id.insta);
        twitterButton = (FloatingActionButton) findViewById(R.id.twitter);
        moreButton = (FloatingActionButton) findViewById(R.id.more);
        mainImage = (ImageView) findViewById(R.id.main_Image);
        backButton = (ImageView) findViewById(R.id.img_back);
        savedPathText = (TextView) findViewById(R.id.txt_savedpath);
    }

    /**
     * bind the share and back buttons to the click listener
     */
    private void bindClickListeners() {
        whatsappButton.setOnClickListener(shareClickListener);
        facebookButton.setOnClickListener(shareClickListener);
        instaButton.setOnClickListener(shareClickListener);
        twitterButton.setOnClickListener(shareClickListener);
        moreButton.setOnClickListener(shareClickListener);

        // The back arrow uses the share listener too; its img_back case calls onBackPressed.
        backButton.setOnClickListener(shareClickListener);
    }

    /**
     * rate dialog asking whether the user likes the app; OK leads to the store
     */
    private void showRateDialog() {
        // Cancel does nothing, so ratedia stays 1 and the dialog appears again the next time this
        // screen opens. Only OK calls rateApp, which may store 2.
        AlertDialog.Builder builder = new AlertDialog.Builder(ShareImageActivity.this);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rateApp();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage("Do you Like App..?");
        dialog.setIcon(getResources().getDrawable(R.drawable.logo_128));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // Private per-app store, read below to decide on the rate dialog and written by rateApp.
        prefs = getSharedPreferences("RatePref", MODE_PRIVATE);

        // Views must be looked up before listeners are bound; otherwise the button fields would
        // still be null.
        findViews();
        bindClickListeners();

        imagePath = AppConfig.selectedImagePath;
        // decodeFile returns null if the path is missing or cannot be decoded; that value is what
        // the share methods later pass to saveImage.
        image = BitmapFactory.decodeFile(imagePath);
        ImageLoader.with(ShareImageActivity.this)
                .load(AppConfig.selectedImagePath)
                .into(mainImage);
        adContainer = (LinearLayout) findViewById(R.id.ad_native_banner);
        savedPathText.setText("Saved Path- " + imagePath);

        // The default of 1 means a first visit shows the dialog; it stops appearing only once
        // rateApp stores 2.
        if (prefs.getInt("ratedia", 1) == 1) {
            showRateDialog();
        }

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP returns to a StartActivity already in this task by
                // closing every activity above it.
                ShareImageActivity.this.startActivity(
                        new Intent(ShareImageActivity.this, StartActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ShareImageActivity.this.finish();
            }
        });

    }

    /**
     * convert bitmap to uri
     */

    public Uri saveImage(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap as a new gallery entry titled Title with no description
        // and returns its content URL as a string, or null if storing fails. Each share call
        // therefore adds another copy to the gallery.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * One listener serves all share buttons and the back arrow; ids not listed in the switch are
     * ignored.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.whatsapp:
                    shareToWhatsapp();
                    break;
                case R.id.facebook:
                    shareToFacebook();
                    break;
                case R.id.insta:
                    shareToInstagram();
                    break;
                case R.id.twitter:
                    shareToTwitter();
                    break;
                case R.id.more:
                    shareMore();
                    break;
                case R.id.img_back:
                    onBackPressed();
                    break;

            }
        }
    };

    /**
     * share to twitter
     */
    public void shareToTwitter() {

        final String appPackage = "com.twitter.android";
        // setPackage limits resolution to the target package, so the query below finds only that
        // app's ACTION_SEND handlers for images.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The image is saved to MediaStore here, before the installed check, so the entry exists
        // even when the toast path is taken.
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, saveImage(this, image));
        shareIntent.setPackage(appPackage);
        boolean found = false;
        // MATCH_DEFAULT_ONLY keeps only handlers that accept the default category, which
        // startActivity needs for implicit intents.
        List resInfo = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (Iterator<ResolveInfo> it = resInfo.iterator(); it.hasNext(); ) {
            ResolveInfo info = it.next();
            if (info.activityInfo.packageName.startsWith(appPackage)) {
                // Pins the first handler whose package starts with appPackage; this makes the
                // intent explicit, so no chooser appears.
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }
        // No match means the app is absent or cannot take image shares; a toast is shown instead
        // of starting anything.
        if (found) {
            startActivity(shareIntent);
        } else {
            Toast.makeText(this, "Twitter App is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * share to facebook
     */
    public void shareToFacebook() {
        // Same flow as shareToTwitter with its own package: save, restrict, query, then pin the
        // first match or show a toast.
        final String appPackage = "com.facebook.katana";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, saveImage(this, image));
        shareIntent.setPackage(appPackage);

        boolean found = false;
        List resInfo = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (Iterator<ResolveInfo> it = resInfo.iterator(); it.hasNext(); ) {
            ResolveInfo info = it.next();
            if (info.activityInfo.packageName.startsWith(appPackage)) {
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }
        if (found) {
            startActivity(shareIntent);
        } else {
            Toast.makeText(this, "Facebool App is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * share to instagram
     */
    public void shareToInstagram() {
        // Same save, restrict, query and pin flow as the two methods above, with this app's
        // package.
        final String appPackage = "com.instagram.android";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, saveImage(this, image));
        shareIntent.setPackage(appPackage);

        boolean found = false;
        List resInfo = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (Iterator<ResolveInfo> it = resInfo.iterator(); it.hasNext(); ) {
            ResolveInfo info = it.next();
            if (info.activityInfo.packageName.startsWith(appPackage)) {
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }
        if (found) {
            startActivity(shareIntent);
        } else {
            Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * share using various native apps
     */
    public void shareMore() {

        // Uses the application context for the MediaStore insert; the chooser then lists every app
        // that accepts an image ACTION_SEND.
        Uri uri = saveImage(getApplicationContext(), image);
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, uri);
        i.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(i, "Share Image"));
    }

    /**
     * share to whatsapp
     */
    public void shareToWhatsapp() {
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);

        whatsappIntent.setType("image/*");

        // Restricts the intent to one package, so it resolves only when that app is installed.
        whatsappIntent.setPackage("com.whatsapp");

        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Download and Share app with friends ");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, saveImage(this, image));
        // The chooser is started first. The direct startActivity below is the call that throws
        // ActivityNotFoundException when the package has no matching activity, and that exception
        // becomes the toast.
        startActivity(Intent.createChooser(whatsappIntent, "Share image using"));

        try {
            startActivity(whatsappIntent);

        } catch (android.content.ActivityNotFoundException ex) {

            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();

        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void rateApp() {
        // When offline, nothing is opened and ratedia is written back as 1, so the dialog returns
        // on the next visit.
        if (NetworkUtils.isOnline(this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
                // Written only after startActivity returns without throwing; a failed launch goes
                // to the catch, which records the same value.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("ratedia", 2);
                // commit writes synchronously before returning, so the value is stored before this
                // screen can be left.
                editor.commit();
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("ratedia", 2);
                editor.commit();
            }
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("ratedia", 1);
            editor.commit();
        }

    }

}
