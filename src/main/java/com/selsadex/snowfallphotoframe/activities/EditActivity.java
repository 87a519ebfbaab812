/*
 * Runs a photo-frame editor screen: the user puts a camera or gallery photo under a chosen frame,
 * adds image and text stickers, overlays a theme and shifts brightness, then saves the composed
 * layout as a JPEG. Every sticker is a child of the mainFrame layout, and selecting one shows
 * controls only on the child whose view id matches. Saving captures mainFrame's drawing cache
 * inside SaveImageTask, writes it under the public Pictures folder, then shows an interstitial ad
 * that leads to the share screen. Camera and gallery requests ask for runtime permissions first
 * and resume from onRequestPermissionsResult.
 */
package com.selsadex.snowfallphotoframe.activities;

import imageloader.ImageLoader;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import adapters.ResourceImageAdapter;
import adapters.ThemeAdapter;

import dialogs.TextDialog;

import bg.FrameInfo;

import sticker.StickerControls;
import sticker.StickerView;
import sticker.TextStickerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.selsadex.snowfallphotoframe.AppConfig;
import com.selsadex.snowfallphotoframe.MyTouch.MyTouchListener;
import com.selsadex.snowfallphotoframe.R;
import com.selsadex.snowfallphotoframe.utility.HorizontalListView;
import com.selsadex.snowfallphotoframe.utility.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/*
 * Main Editing Activity
 */

public class EditActivity extends Activity implements View.OnClickListener {

    /**
     * Drawable resource id of the frame, read from the "FrmID" intent extra in onCreate; initViews
     * needs it already set.
     */
    private int frameId;
    private Boolean isFirstLaunch = true;
    private Boolean isFilterEnabled = true;
    private Boolean isEmogyEnabled = true;
    private Boolean isBrightnessEnabled = true;
    private Boolean hasPhoto = false;
    private boolean isRunning = true;
    /**
     * Holds the launch intent's extras first, then the extras of a request-code-20 result.
     */
    private Bundle extras;

    //CallBack for Text Adding Dialog
    TextAddListener textCallback = new TextAddListener() {
        // Builds a text sticker from the dialog's text, color and font, gives it a view id from 0
        // to 999 and adds it on top of mainFrame. The alignment argument is not read here.
        @Override
        public void addText(String text, int selectedColorValue, String selectedFontName, String alignment) {
            final TextStickerView textSticker = new TextStickerView(EditActivity.this);
            textSticker.setText(text);
            textSticker.setColor(selectedColorValue);
            textSticker.setFont(selectedFontName);
            random = new Random();
            // The id is what onSelect and clearStickerSelection match on; if two stickers draw the
            // same number, selecting either one shows controls on both.
            textSticker.setId(random.nextInt(1000));
            mainFrame.addView(textSticker);
            textSticker.setOnSelectListener(new StickerControls.OnSelectListener() {
                @Override
                public void onSelect(int id) {
                    // Walks all mainFrame children so that exactly the stickers with the selected
                    // id show controls and every other image or text sticker hides them.
                    for (int i = 0; i < mainFrame.getChildCount(); i++) {
                        if (mainFrame.getChildAt(i) instanceof TextStickerView) {
                            if (mainFrame.getChildAt(i).getId() == id) {
                                ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                            } else {
                                ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
                            }
                        }
                        if (mainFrame.getChildAt(i) instanceof StickerView) {
                            if (mainFrame.getChildAt(i).getId() == id) {
                                ((StickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                            } else {
                                ((StickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
                            }
                        }
                    }
                }
            });
        }
    };
    //Layouts
    RelativeLayout allButtonsLayout, filterLayout, brightnessLayout, emogyLayout;
    /**
     * Each back button closes its own panel and brings the main button row back, in onClick.
     */
    ImageView brightnessBackButton, filterBackButton, emogyBackButton;
    //Imageviews
    private ImageView cameraButton, galleryButton, textButton, brightnessButton, effectButton,
            emogyButton, saveButton, photoImageView, frameImageView, overlayImageView;
    //Theme
    private ImageView themeImageView;
    private HorizontalListView themeListView;
    /**
     * Theme choices shown in the theme strip; index 0 is the "none" entry that clears the overlay.
     */
    ArrayList<FrameInfo> themeItems;
    //StickerView
    private StickerView stickerView;
    private Random random;
    //Emogys
    private HorizontalListView emogyListView;
    //Emogy
    private ResourceImageAdapter emogyAdapter;
    //Theme
    private ThemeAdapter themeAdapter;
    //Controls
    private SeekBar brightnessSeekBar;
    /**
     * Parent of the photo, frame and all stickers; its drawing cache is what gets saved.
     */
    private RelativeLayout mainFrame;
    private String imagePath;
    //Ads Related
    private ProgressDialog saveProgressDialog, adProgressDialog;
    private InterstitialAd interstitialAd;

    //Brightness Related
    public float[] colorMatrix = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1,
            0, 0, 0, 0, 0, 1, 0};
    ArrayList<Integer> stickerIds = new ArrayList<Integer>();

    /*
     * This method saves the image into system device.
     */
    private void saveBitmap(Bitmap bmp) {
        // The output folder is the public Pictures directory plus the app name; mkdirs creates any
        // missing levels and does nothing if they already exist.
        String sdCard = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        // create a File object for the parent directory
        File folderPath = new File(sdCard + "/"
                + getResources().getString(R.string.app_name));
        // have the object build the directory structure, if needed.
        folderPath.mkdirs();

        // Time to the second, as year-month-day, underscore, hour-minute-second; two saves in the
        // same second produce the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Photo" + timeStamp + ".jpg";
        // create a File object for the output file
        File file = new File(folderPath, imageFileName);
        // The path is stored before writing; a failed write clears it again.
        AppConfig.savedPath = file.getPath();
        // now attach the OutputStream to the file object, instead of a String
        // representation
        if (file.exists()) {
            // Removes a file of the same name so the new stream starts from an empty file.
            file.delete();
        }
        // try-with-resources closes the stream on success and on failure, before the catch deletes
        // the file.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The quality is 90 on a 0 to 100 scale. A failed write drops the partial file and the
            // path and says so; the media scan still runs.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                throw new IOException("JPEG not written");
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            AppConfig.savedPath = null;
            Toast.makeText(EditActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        }

        /* 2- refresh the system library */
        MediaScannerConnection.scanFile(EditActivity.this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    // Only logs the scanned path and the content uri; nothing waits on this
                    // callback.
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    // AsyncTask Class
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Delegates to saveInBackground, so the task's work can also be called directly under that
         * name.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return saveInBackground(params);
        }

        protected Void saveInBackground(Void... params) {
            // The capture and write run on the main thread, because a view's drawing cache is
            // built from the view hierarchy; this method itself only posts the work and returns.
            EditActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cache has to be enabled before getDrawingCache returns the current
                    // rendering of mainFrame, stickers included; onSaveFinished turns it off
                    // again.
                    mainFrame.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mainFrame.getDrawingCache();
                    saveBitmap(bitmap);
                }
            });
            // Void result; onPostExecute receives null.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns and forwards to onSaveFinished.
         */
        protected void onPostExecute(Void param) {
            onSaveFinished(param);
        }

        /**
         * Turns the drawing cache back off, closes the save dialog and starts the ad flow, which
         * ends on the share screen when a file was written.
         */
        protected void onSaveFinished(Void params) {
            super.onPostExecute(params);
            mainFrame.setDrawingCacheEnabled(false);
            saveProgressDialog.cancel();
            showInterstitialAd();
        }

        @Override
        protected void onPreExecute() {
            // A fresh dialog each run, shown before the work starts; a touch outside does not
            // close it, so the user waits for onSaveFinished.
            saveProgressDialog = new ProgressDialog(EditActivity.this);
            saveProgressDialog.setCanceledOnTouchOutside(false);
            saveProgressDialog.show();
            super.onPreExecute();
        }
    }

    /*
     * This method creates dynamic Alert Dialogs
     *
     * @param message String value will be shown
     *
     * @param dialogClickListener listens the button events
     */
    private void showConfirmDialog(String message,
                                   DialogInterface.OnClickListener dialogClickListener) {
        // Both buttons use the same listener, so the caller tells them apart by the which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
        builder.setMessage(message)
                .setPositiveButton("OK", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).create().show();
    }

    /*
     * This method checks permissions for device those we are using in our
     * application
     */
    private boolean checkPermissions() {
        // Checks camera and external-storage write access and requests only the missing ones. It
        // returns true only when both are already granted; otherwise the answer arrives later in
        // onRequestPermissionsResult under code 4.
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 4 routes the answer to the camera branch of onRequestPermissionsResult,
            // which opens the camera once both are granted.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }
        return true;
    }


    /*
     * This method shows interstitial Ad Facebook before saving the final image
     */
    private void showInterstitialAd() {
        // The progress dialog stays up until the ad loads or fails. Both paths cancel it, and both
        // dismissal and error lead to the share screen when the save wrote its file.
        adProgressDialog.show();
        // A new ad object is built on every save, so each listener below refers to the latest one
        // through the interstitialAd field.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The loading dialog was already cancelled in onAdLoaded, so closing the ad only
                // needs to move on.
                openShareScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adProgressDialog.cancel();
                openShareScreen();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adProgressDialog.cancel();
                // Shows the ad once loaded; the next step happens in onInterstitialDismissed.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Loading is asynchronous; control returns at once and the listener drives what follows.
        interstitialAd.loadAd();
    }

    /**
     * Finds every view, wires click and touch handlers and fills the theme and sticker strips. It
     * reads frameId, so onCreate must set that field first.
     */
    private void initViews() {

        //Ad Progress Bar
        adProgressDialog = new ProgressDialog(EditActivity.this);
        // Created once here and reused for every save; showInterstitialAd shows it and the ad
        // callbacks cancel it.
        adProgressDialog.setMessage("Ads Loading. Plz wait");
        adProgressDialog.setCanceledOnTouchOutside(false);

        //Main Buttons Layout
        allButtonsLayout = (RelativeLayout) findViewById(R.id.allbuttonlay);

        //Filter Layout
        filterLayout = (RelativeLayout) findViewById(R.id.filterlay);

        //Brightness Layout
        brightnessLayout = (RelativeLayout) findViewById(R.id.brightnesslay);

        //Emogies Layout
        emogyLayout = (RelativeLayout) findViewById(R.id.emogylay);

        //Brightness Back Button
        brightnessBackButton = (ImageView) findViewById(R.id.back_brightness);
        //Filter Back Button
        filterBackButton = (ImageView) findViewById(R.id.back_filter);
        //Emogy Back Button
        emogyBackButton = (ImageView) findViewById(R.id.back_emogy);

        // All buttons go to this activity's onClick, which switches on the view id.
        emogyBackButton.setOnClickListener(this);
        brightnessBackButton.setOnClickListener(this);
        filterBackButton.setOnClickListener(this);

        //Camera Button
        cameraButton = (ImageView) findViewById(R.id.iv_camera);
        cameraButton.setOnClickListener(this);

        //Gallery Button
        galleryButton = (ImageView) findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);

        //Text Button
        textButton = (ImageView) findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);

        //Brightness Button
        brightnessButton = (ImageView) findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);

        //Efect Button
        effectButton = (ImageView) findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);

        //Emogy Button
        emogyButton = (ImageView) findViewById(R.id.iv_emogy);
        emogyButton.setOnClickListener(this);

        // Needs mainFrame for adding stickers only when an item is tapped, so it can be set up
        // before mainFrame is looked up below.
        setupEmogyList();

        //Save Button
        saveButton = (ImageView) findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);

        //Theme
        themeImageView = (ImageView) findViewById(R.id.iv_Theme);
        // Needs themeImageView, which is looked up on the line before.
        setupThemeList();

        //Overlay Imagview
        overlayImageView = (ImageView) findViewById(R.id.iv_Overlay);

        //MainFrame Layout
        mainFrame = (RelativeLayout) findViewById(R.id.main_frm);
        // Any touch on the frame area first hides all sticker controls.
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clearStickerSelection();
                // Returning false leaves the touch unconsumed, so the layout's own handling still
                // runs.
                return false;
            }
        });
        //Photo ImageView
        photoImageView = (ImageView) findViewById(R.id.iv_img);
        photoImageView.setOnClickListener(this);
        // The photo gets its own touch handler; loadImage and the camera result attach a new one
        // each time the photo changes.
        photoImageView.setOnTouchListener(new MyTouchListener());
        //Frame ImageView
        frameImageView = (ImageView) findViewById(R.id.iv_frm);
        // Draws the frame chosen on the previous screen; an invalid id in the extra would fail
        // here.
        frameImageView.setImageDrawable(getResources().getDrawable(frameId));
        //Brightness
        brightnessSeekBar = (SeekBar) findViewById(R.id.seek_brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shifted by 100 before setBrightness, which subtracts 255; progress
                // 155 gives an offset of 0 and leaves the photo unchanged.
                setBrightness(photoImageView, progress + 100);
                brightnessSeekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * themeItems must be filled before the adapter is built, so populateThemes runs first.
     */
    private void setupThemeList() {
        populateThemes();
        themeListView = (HorizontalListView) findViewById(R.id.grid_Theme);
        themeAdapter = new ThemeAdapter(this, themeItems);
        themeListView.setAdapter(themeAdapter);
        themeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "none" entry; resource id 0 clears the overlay. Other
                // positions clear first, then show that entry's frame resource.
                if (position == 0) {
                    themeImageView.setImageResource(0);
                } else {
                    themeImageView.setImageResource(0);
                    themeImageView.setImageResource(themeItems.get(position).getFrameRes());
                }
            }
        });
    }

    private void setupEmogyList() {
        emogyListView = (HorizontalListView) findViewById(R.id.grid_emogy);
        // The strip and the tap handler both index AppConfig.stickerRes, so list positions match
        // array positions.
        emogyAdapter = new ResourceImageAdapter(this, AppConfig.stickerRes);
        emogyListView.setAdapter(emogyAdapter);
        emogyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("RR Clicked Stiker");
                // Decodes the full resource on each tap, so each tap adds another sticker, even of
                // the same image.
                Bitmap img = BitmapFactory.decodeResource
                        (getResources(), AppConfig.stickerRes[position]);
                stickerView = new StickerView(EditActivity.this);
                stickerView.setImageBitmap(img);
                random = new Random();
                // Random id from 0 to 999, used by the selection logic below; stickerView always
                // points at the newest sticker.
                stickerView.setId(random.nextInt(1000));
                mainFrame.addView(stickerView);
                stickerView.setOnSelectListener(new StickerControls.OnSelectListener() {
                    @Override
                    public void onSelect(int id) {
                        // Same selection rule as the text callback: only children whose id matches
                        // show controls, image and text stickers alike.
                        for (int i = 0; i < mainFrame.getChildCount(); i++) {
                            if (mainFrame.getChildAt(i) instanceof StickerView) {
                                if (mainFrame.getChildAt(i).getId() == id) {
                                    ((StickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                                } else {
                                    ((StickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
                                }
                            }
                            if (mainFrame.getChildAt(i) instanceof TextStickerView) {
                                if (mainFrame.getChildAt(i).getId() == id) {
                                    ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                                } else {
                                    ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The first argument of each entry is what the adapter shows in the strip, the second is what
     * the click handler reads through getFrameRes; order here is the order on screen.
     */
    private void populateThemes() {
        themeItems = new ArrayList<FrameInfo>();
        // The none entry uses the same drawable for both parts and is handled by position, not by
        // its resources.
        themeItems.add(new FrameInfo(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        themeItems.add(new FrameInfo(R.drawable.t1, R.drawable.e1));
        themeItems.add(new FrameInfo(R.drawable.t2, R.drawable.e2));
        themeItems.add(new FrameInfo(R.drawable.t3, R.drawable.e3));
        themeItems.add(new FrameInfo(R.drawable.t4, R.drawable.e4));
        themeItems.add(new FrameInfo(R.drawable.t5, R.drawable.e5));
        themeItems.add(new FrameInfo(R.drawable.t6, R.drawable.e6));
        themeItems.add(new FrameInfo(R.drawable.t7, R.drawable.e7));
        themeItems.add(new FrameInfo(R.drawable.t8, R.drawable.e8));
        themeItems.add(new FrameInfo(R.drawable.t9, R.drawable.e9));
        themeItems.add(new FrameInfo(R.drawable.t10, R.drawable.e10));
        themeItems.add(new FrameInfo(R.drawable.t11, R.drawable.e11));
        themeItems.add(new FrameInfo(R.drawable.t12, R.drawable.e12));
        themeItems.add(new FrameInfo(R.drawable.t13, R.drawable.e13));
        themeItems.add(new FrameInfo(R.drawable.t14, R.drawable.e14));
        themeItems.add(new FrameInfo(R.drawable.t15, R.drawable.e15));
    }

    /**
     * Reached from both ad dismissal and ad error, so it checks for a written file before starting
     * the next screen.
     */
    private void openShareScreen() {
        // A failed save left no picture to share.
        if (AppConfig.savedPath == null) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), ShareImageActivity.class);
        // Hands the saved file's path to the next screen through shared static state.
        AppConfig.showSaveAd = false;
        AppConfig.selectedImagePath = AppConfig.savedPath;
        startActivity(intent);
    }

    /*
     * This method calls gallery screen and picks an image
     */
    private void pickFromGallery() {
        // The answer arrives in onActivityResult under request code 2.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /*
     * This method calls camera and capture an image
     */
    private void openCamera() {
        // Without an output uri the camera returns only a small bitmap in the "data" extra; the
        // answer arrives under request code 1.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 1);
    }

    /**
     * Hides controls on every image and text sticker; called before each toolbar action, on frame
     * touches and in onResume.
     */
    public void clearStickerSelection() {
        for (int i = 0; i < mainFrame.getChildCount(); i++) {
            if (mainFrame.getChildAt(i) instanceof StickerView) {
                ((StickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
            }
            if (mainFrame.getChildAt(i) instanceof TextStickerView) {
                ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void loadImage(String path) {
        // Loads the file at path into the photo view, scaled to fill and cropped at the center.
        ImageLoader.with
                (EditActivity.this)
                .load(path)
                .fit().centerCrop().into(photoImageView);

        // Replaces the photo's touch handler with a new one for the new image.
        photoImageView.setOnTouchListener(new MyTouchListener());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current photo and hasPhoto
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Camera result: the bitmap in the "data" extra becomes the photo, and saving
                    // is enabled.
                    Bitmap cameraImage = (Bitmap) data.getExtras().get("data");
                    photoImageView.setImageBitmap(cameraImage);
                    photoImageView.setOnTouchListener(new MyTouchListener());
                    hasPhoto = true;
                    break;
                case 2:
                    Uri pickedUri = data.getData();
                    imagePath = PathUtils.getRealPath(this, pickedUri);
                    // Every occurrence of "file:/" is removed from the resolved path before it is
                    // loaded.
                    String path = imagePath.replace("file:/", "");
                    loadImage(path);
                    hasPhoto = true;
                    break;
                case 20:
                    extras = data.getExtras();
                    // A result under code 20 whose extras say "ToHome" closes this screen too.
                    if (extras.getBoolean("ToHome")) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles all buttons by view id. Opening a panel hides the main row and the other panels;
        // each back button shows the main row and hides only its own panel.
        switch (v.getId()) {
            case R.id.iv_camera:
                clearStickerSelection();
                if (checkPermissions()) openCamera();
                break;
            case R.id.ivSave:
                clearStickerSelection();
                // hasPhoto is set only by a successful camera or gallery result, so saving before
                // picking a photo only shows a toast.
                if (hasPhoto) {
                    new SaveImageTask().execute();
                } else {
                    Toast.makeText(EditActivity.this, "Please select Photo from gallery", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_text:
                clearStickerSelection();
                new TextDialog(EditActivity.this, "", textCallback).show();
                break;
            case R.id.iv_emogy:
                clearStickerSelection();
                // The filter panel is hidden as well, so at most one panel is visible at a time.
                allButtonsLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                emogyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.back_emogy:
                // Only this panel is hidden because opening it had already hidden the others.
                allButtonsLayout.setVisibility(View.VISIBLE);
                emogyLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_gallery:
                clearStickerSelection();
                // Below Android 6 read access is granted at install time, so the gallery opens
                // directly; from Android 6 on a missing grant is requested under code 5.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pickFromGallery();
                } else if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else {
                    if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions
                                (new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                }
                break;
            case R.id.iv_brightness:
                clearStickerSelection();
                allButtonsLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                emogyLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.back_brightness:
                allButtonsLayout.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_effect:
                clearStickerSelection();
                allButtonsLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                emogyLayout.setVisibility(View.GONE);
                break;
            case R.id.back_filter:
                allButtonsLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                break;

        }
    }

    /*
     * This method passes brightness values to ImageView and set the brightness
     * level
     */
    private void setBrightness(ImageView imageView, int brightness) {
        // colorMatrix is a 4 by 5 row-major matrix; indexes 4, 9 and 14 are the constant added to
        // red, green and blue, and index 18 keeps alpha at scale 1. Example: brightness 200 gives
        // an offset of minus 55 on each channel, darkening the photo, while 255 leaves it as it
        // is.
        float normalizedBrightness = brightness - 255;
        colorMatrix[4] = normalizedBrightness;
        colorMatrix[9] = normalizedBrightness;
        colorMatrix[14] = normalizedBrightness;
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initViews, because the frame view is drawn from frameId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The launch intent has to carry extras with "FrmID"; otherwise extras is null and the
        // next line fails.
        extras = getIntent().getExtras();
        frameId = extras.getInt("FrmID");
        initViews();
    }

    /**
     * Passed to TextDialog as textCallback; addText receives the entered text, color value, font
     * name and alignment to build a text sticker.
     */
    public interface TextAddListener {
        void addText(String text, int selectedColorValue, String selectedFontName, String alignment);
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 4 comes from checkPermissions for the camera, code 5 from the gallery button.
        switch (requestCode) {
            case 4: {
                // Both entries default to granted, so a permission absent from this request,
                // because it was already held, still counts as granted after the results are
                // merged.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An interrupted request delivers empty arrays, and nothing happens in that case.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("EditActivity", "sms & location services permission granted");
                        openCamera();
                    } else {
                        Log.d("EditActivity", "Some permissions are not granted ask again ");
                        // When the system will show no rationale for either permission, the user
                        // is sent to settings by a toast instead of being asked again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        } else {
                            showConfirmDialog("SMS and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // OK asks again through checkPermissions, which
                                                    // reports back to this same case; Cancel does
                                                    // nothing.
                                                    checkPermissions();
                                                    break;
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
            break;
            // Request code 5 comes from the gallery button. On denial it asks again while read
            // access is still missing, unless the user chose not to be asked again.
            case 5:
                // An interrupted request delivers no results
                if (grantResults.length > 0) {
                    // The single requested permission is at index 0.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickFromGallery();
                    } else {
                        // Asking again only when a rationale may be shown avoids a request the
                        // system would refuse without asking the user.
                        if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED
                                && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestPermissions
                                    (new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from the camera, gallery or share screen, starts
        // with no sticker selected.
        clearStickerSelection();
    }
}
