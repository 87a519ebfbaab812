/*
 * Supplies a list view with one image row per FrameInfo entry, decoding that entry's drawable
 * resource into a bitmap whenever its row is drawn. The inflater is built once from the context in
 * the constructor. A row handed back for reuse skips inflation, but its ImageView is still looked
 * up by id on each call.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsadex.snowfallphotoframe.R;

import java.util.ArrayList;

import bg.FrameInfo;

public class FrameAdapter extends BaseAdapter {

    Context context;
    ArrayList<FrameInfo> frames;
    private LayoutInflater inflater;

    public FrameAdapter(Context context,
                        ArrayList<FrameInfo> frames) {
        this.context = context;
        this.frames = frames;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.frames.size();
    }

    @Override
    public Object getItem(int position) {
        return this.frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; nothing ties it to the FrameInfo at that position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.frame_item, null);

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.img_frm);
        // No bitmap is cached, so every call decodes the resource again, recycled rows included.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context
                .getResources(), (frames.get(position)).getImageRes()));
        return convertView;
    }

}
