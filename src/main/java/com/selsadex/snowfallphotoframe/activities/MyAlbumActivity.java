/*
 * Lists the files saved in the app's folder under the public Pictures directory as a grid, and
 * opens ShareImageActivity for the one tapped. onCreate builds the adapter over an empty path
 * list, scans the folder, adds each regular file's absolute path, and then shows the empty-state
 * text if the list is still empty. A tap hands the path over through static AppConfig fields
 * rather than through the intent. A native banner ad is loaded last and added to adContainer when
 * it arrives.
 */
package com.selsadex.snowfallphotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.selsadex.snowfallphotoframe.AppConfig;
import com.selsadex.snowfallphotoframe.R;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends Activity {

    private ImageView backButton;

    GridView gridView;
    RelativeLayout adContainer;
    private NativeBannerAd nativeBannerAd;
    /**
     * Built over imagePaths; paths reach it through adapter.add during the folder scan in
     * onCreate.
     */
    MyCreationAdapter adapter;
    TextView emptyText;

    /**
     * Absolute file paths in the order listFiles returned them; the grid position indexes this
     * list on click.
     */
    ArrayList<String> imagePaths;

    @Override
    public void onBackPressed() {
        // Refreshes the grid before the superclass back handling finishes the screen; the finish()
        // afterwards targets the same activity.
        adapter.notifyDataSetChanged();
        super.onBackPressed();
        finish();
    }

    /**
     * Creates the banner and starts an asynchronous load. Only a successful load touches the UI,
     * by rendering a HEIGHT_100 native banner view into adContainer. Errors, clicks, impressions
     * and media downloads are ignored, so on a failed load the container simply stays empty.
     */
    private void loadNativeAd() {
        nativeBannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Banner Ad into Container
                View adView = NativeBannerAdView.render(MyAlbumActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                adContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };
        nativeBannerAd.setAdListener(nativeAdListener);
        // load the ad
        nativeBannerAd.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myalbum);

        emptyText = (TextView) findViewById(R.id.img_mycreation);
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        imagePaths = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.grv_mycreation);
        adapter = new MyCreationAdapter(this, R.layout.lst_mycreation, imagePaths);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);

        backButton = (ImageView) findViewById(R.id.img_back);


        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File tmpFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            File tmpFile = new File(getFilesDir(), "temp_photo.jpg");
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to StartActivity and ends this screen instead of returning through the back
                // stack.
                Intent intent = new Intent(MyAlbumActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // ShareImageActivity reads selectedImagePath in its onCreate, so these static
                // fields must be set before startActivity; openedFromAlbum marks that the image
                // came from this list.
                AppConfig.selectedImagePath = imagePaths.get(position);
                AppConfig.openedFromAlbum = true;
                Intent intent = new Intent(MyAlbumActivity.this, ShareImageActivity.class);
                startActivity(intent);
                finish();


            }

        });


        try {

            String folderpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name) + "/";

            File targetDirector = new File(folderpath);

            // listFiles returns null when the folder does not exist or is not a directory. The
            // for-each then throws NullPointerException, the inner catch swallows it, and the grid
            // stays empty.
            File[] files = targetDirector.listFiles();
            try {
                for (File file : files) {
                    // Subfolders are skipped. Every other entry is added regardless of file type,
                    // so a non-image file in the folder also gets a cell.
                    if (!file.isDirectory()) {
                        String path = file.getAbsolutePath();
                        adapter.add(path);
                    }
                }
            } catch (Exception e) {
                // the album folder may not exist yet
            }
        } catch (Exception er) {
        }


        // Chooses the placeholder from imagePaths, the list the adapter was given as its data;
        // with no folder or an empty one, the text is shown instead of a blank grid.
        if (!imagePaths.isEmpty()) {
            emptyText.setVisibility(View.GONE);

        } else {
            emptyText.setVisibility(View.VISIBLE);

        }

        // Requested last, after the grid and the empty state are already set up.
        loadNativeAd();

    }

    @Override
    protected void onDestroy() {
        // The ad lets go of its listener, which holds this screen.
        nativeBannerAd.destroy();
        super.onDestroy();
    }



}
