package com.selsadex.snowfallphotoframe.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A row of adapter items that scrolls sideways and reports the tapped item.
 */
public class HorizontalListView extends Gallery {

    /**
     * Only the layout constructor exists, so this view is made from XML.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
