/*
 * Shows an array of drawable resource ids as image rows using the view-holder pattern. A freshly
 * inflated row stores its ImageView in an ImageHolder set as the view's tag, and a reused row
 * reads the holder back instead of searching the layout again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsadex.snowfallphotoframe.R;

public class ResourceImageAdapter extends BaseAdapter {

    Context context;
    Integer[] drawables;
    LayoutInflater inflater;

    public ResourceImageAdapter(Context context, Integer[] mDrawableIds) {
        this.drawables = mDrawableIds;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id, not the drawable itself.
        return drawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageHolder holder;
        if (view == null) {
            holder = new ImageHolder();
            // Inflating against viewGroup without attaching lets the row take the parent's layout
            // params.
            view =  inflater.inflate(R.layout.lst_frame, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.img_frame);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        // The drawable is loaded from resources on every call, including for reused rows.
        holder.image.setImageDrawable(context.getResources().getDrawable(drawables[i]));

        return view;
    }

    public class ImageHolder
    {
        ImageView image;
    }

}
