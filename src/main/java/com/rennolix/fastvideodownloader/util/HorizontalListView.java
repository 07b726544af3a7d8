/*
 * Gallery subclass used as a sideways-scrolling row; only the two-argument constructor exists, so
 * it is built from a layout.
 */
package com.rennolix.fastvideodownloader.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A row of items that scrolls sideways; a tap on an item reaches the OnItemClickListener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
