/*
 * Holds a ranking row's container, picture, title, description and divider views, kept in the
 * row's tag for reuse.
 */
package com.fendenix.advert.watch.ranklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RankingListViewHolder {
    LinearLayout rowLayout;
    
    ImageView pictureView;
    
    TextView titleView;
    
    TextView valueView;
    
    View divider;
}
