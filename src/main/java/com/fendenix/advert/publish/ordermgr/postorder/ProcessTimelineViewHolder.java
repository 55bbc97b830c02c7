/*
 * Holds one timeline row's views for ProcessTimelineAdapter: the dot image, the top and bottom
 * line views, the description and the time, with the adapter that created it.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.widget.ImageView;
import android.widget.TextView;

class ProcessTimelineViewHolder {
    final ProcessTimelineAdapter adapter;
    public  ImageView dotImage;
    public  TextView topLine;
    public  TextView bottomLine;
    public TextView descText;
    public TextView timeText;
    ProcessTimelineViewHolder(ProcessTimelineAdapter adapter) {
        this.adapter = adapter;
    }
}
