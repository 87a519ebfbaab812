/*
 * Fills a list with one thumbnail per saved picture path, decoding each path into its row's image
 * view through ImageLoader.
 */
package com.selsadex.snowfallphotoframe.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import imageloader.ImageLoader;

import com.selsadex.snowfallphotoframe.R;

import java.util.ArrayList;

/**
 * Thumbnails of the saved pictures, one row per path; the list is shared with the caller.
 */
public class MyCreationAdapter extends ArrayAdapter<String> {

    /**
     * The row layout, inflated for each row that has no view to reuse; it must hold an ImageView
     * with the id img_thumb.
     */
    private final int layout;

    public MyCreationAdapter(Context context, int layout, ArrayList<String> paths) {
        super(context, layout, paths);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout and only gets a new picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
        ImageLoader.with(getContext()).load(getItem(position)).fit().centerCrop().into(thumb);
        return convertView;
    }
}
