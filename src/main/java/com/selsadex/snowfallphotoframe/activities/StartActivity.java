/*
 * Builds the launcher screen. Each of the three buttons opens one activity through onClick, and a
 * recycler list shows the promoted apps, read once in onCreate from a raw JSON resource.
 * loadPromoApps turns that resource into AppInfo objects for PromoAdapter. A malformed file, or an
 * entry missing one of the three keys, stops the screen with an exception instead of showing an
 * empty list.
 */
package com.selsadex.snowfallphotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import adapters.PromoAdapter;
import bg.AppInfo;

import com.selsadex.snowfallphotoframe.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The launcher screen: the way to the frames, My Album and the privacy policy, and the promoted
 * apps listed in res/raw/promo_apps.json.
 */
public class StartActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_frames).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
        RecyclerView promoList = (RecyclerView) findViewById(R.id.rv_promo);
        promoList.setAdapter(new PromoAdapter(this, loadPromoApps()));
    }

    private ArrayList<AppInfo> loadPromoApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // The try-with-resources block closes the raw stream even when parsing throws.
        try (InputStream in = getResources().openRawResource(R.raw.promo_apps)) {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one string. An empty file makes next() throw, and the catch below turns that into
            // the same error.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                // getString throws when a key is absent, so every entry needs app_name, app_logo
                // and app_link.
                apps.add(new AppInfo(app.getString("app_name"), app.getString("app_logo"),
                        app.getString("app_link")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("res/raw/promo_apps.json is unreadable", e);
        }
        return apps;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_frames:
                startActivity(new Intent(this, FrameListActivity.class));
                break;
            case R.id.btn_album:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
