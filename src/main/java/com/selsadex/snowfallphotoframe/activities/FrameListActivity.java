/*
 * Shows a grid of 25 built-in frame choices and opens the editor for the one tapped. loadFrames
 * fills the frames list with FrameInfo pairs of drawable ids, and onCreate hands that same list to
 * a FrameAdapter bound to the grid. The click handler looks up the tapped position in that list
 * and sends the frame's resource id to EditActivity. The list must exist before the adapter is
 * created, because the adapter receives the list reference at construction.
 */
package com.selsadex.snowfallphotoframe.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import adapters.FrameAdapter;

import bg.FrameInfo;

import com.selsadex.snowfallphotoframe.R;

import java.util.ArrayList;

/**
 * Hosts the frame grid; frames is the one source both for what the grid renders and for what a tap
 * sends to the editor, so grid positions and list indices line up.
 */
public class FrameListActivity extends Activity {
    ProgressDialog progressDialog;
    private GridView gridView;
    private FrameAdapter adapter;
    ArrayList<FrameInfo> frames;
    RelativeLayout adContainer;

    /**
     * Replaces frames with a new list of 25 entries in a fixed order. The grid position equals the
     * list index, so tapping the third cell (position 2) selects the entry built from sf3 and
     * frame_3. Adding or reordering lines here changes which frame each cell opens.
     */
    private void loadFrames() {
        this.frames = new ArrayList<>();
        this.frames.add(new FrameInfo(R.drawable.sf1, R.drawable.frame_1));
        this.frames.add(new FrameInfo(R.drawable.sf2, R.drawable.frame_2));
        this.frames.add(new FrameInfo(R.drawable.sf3, R.drawable.frame_3));
        this.frames.add(new FrameInfo(R.drawable.sf4, R.drawable.frame_4));
        this.frames.add(new FrameInfo(R.drawable.sf5, R.drawable.frame_5));
        this.frames.add(new FrameInfo(R.drawable.sf6, R.drawable.frame_6));
        this.frames.add(new FrameInfo(R.drawable.sf7, R.drawable.frame_7));
        this.frames.add(new FrameInfo(R.drawable.sf8, R.drawable.frame_8));
        this.frames.add(new FrameInfo(R.drawable.sf9, R.drawable.frame_9));
        this.frames.add(new FrameInfo(R.drawable.sf10, R.drawable.frame_10));
        this.frames.add(new FrameInfo(R.drawable.sf11, R.drawable.frame_11));
        this.frames.add(new FrameInfo(R.drawable.sf12, R.drawable.frame_12));
        this.frames.add(new FrameInfo(R.drawable.sf13, R.drawable.frame_13));
        this.frames.add(new FrameInfo(R.drawable.sf14,R.drawable.frame_14));
        this.frames.add(new FrameInfo(R.drawable.sf15, R.drawable.frame_15));
        this.frames.add(new FrameInfo(R.drawable.sf16,R.drawable.frame_16));
        this.frames.add(new FrameInfo(R.drawable.sf17, R.drawable.frame_17));
        this.frames.add(new FrameInfo(R.drawable.sf18, R.drawable.frame_18));
        this.frames.add(new FrameInfo(R.drawable.sf19, R.drawable.frame_19));
        this.frames.add(new FrameInfo(R.drawable.sf20, R.drawable.frame_20));
        this.frames.add(new FrameInfo(R.drawable.sf21, R.drawable.frame_21));
        this.frames.add(new FrameInfo(R.drawable.sf22, R.drawable.frame_22));
        this.frames.add(new FrameInfo(R.drawable.sf23, R.drawable.frame_23));
        this.frames.add(new FrameInfo(R.drawable.sf24, R.drawable.frame_24));
        this.frames.add(new FrameInfo(R.drawable.sf25, R.drawable.frame_25));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        // Must run before the adapter is built; if it moved below, frames would still be null when
        // passed to FrameAdapter.
        loadFrames();
        // Together with the next call, this shows the action bar's up affordance, whose tap
        // arrives in onOptionsItemSelected as android.R.id.home.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        gridView = (GridView) findViewById(R.id.grid_Frame);
        adapter = new FrameAdapter(FrameListActivity.this, frames);
        gridView.setAdapter(adapter);

        adContainer = (RelativeLayout) findViewById(R.id.relAdView);
        progressDialog =new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading. Plz wait");
        progressDialog.setCanceledOnTouchOutside(false);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(FrameListActivity.this,EditActivity.class);
                // The editor receives only an int under the key FrmID, taken from getFrameRes of
                // the entry at the tapped position.
                intent.putExtra("FrmID",frames.get(position).getFrameRes());
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing on the home/up tap returns to whatever screen is below in the back stack; the
        // superclass is still called afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

}
