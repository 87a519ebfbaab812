/*
 * Supplies image rows for a list of theme entries held as FrameInfo objects, decoding each entry's
 * drawable resource into a bitmap whenever its row is drawn. It follows FrameAdapter's structure,
 * using its own row layout and image id.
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

public class ThemeAdapter extends BaseAdapter {

    Context context;
    ArrayList<FrameInfo> themes;
    private LayoutInflater inflater;

    public ThemeAdapter(Context context, ArrayList<FrameInfo> themes) {
        this.context = context;
        this.themes = themes;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; it is not tied to the theme entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the layout params on the row's XML root are not
        // applied.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.lst_theme, null);

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.img_theme);
        // Each call decodes the bitmap again, even when the row was recycled.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context
                .getResources(), (themes.get(position)).getImageRes()));
        return convertView;
    }

}
