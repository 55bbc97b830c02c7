/*
 * Caches the date text and container views of one date-group header row.
 */
package com.fendenix.advert.mine.gold;

import android.widget.LinearLayout;
import android.widget.TextView;

 class DateViewHolder {
    TextView dateText;
    LinearLayout container;
}
