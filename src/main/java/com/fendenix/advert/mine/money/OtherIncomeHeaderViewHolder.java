/*
 * Caches a day header's date text and its inner container, so a recycled header is re-bound
 * without lookups.
 */
package com.fendenix.advert.mine.money;

import android.widget.LinearLayout;
import android.widget.TextView;

class OtherIncomeHeaderViewHolder {

    final OtherIncomeAdapter adapter;

    OtherIncomeHeaderViewHolder(OtherIncomeAdapter adapter) {
        this.adapter = adapter;
    }

    TextView date;

    LinearLayout container;
}
