/*
 * Holds a condition row's name text and check-mark image, cached in the row's tag.
 */
package com.fendenix.advert.watch.ranklist;

import android.widget.ImageView;
import android.widget.TextView;

class ConditionViewHolder {
    TextView nameView;
    
    ImageView checkView;
}
