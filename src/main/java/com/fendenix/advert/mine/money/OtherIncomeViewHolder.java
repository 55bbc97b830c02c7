/*
 * Caches the five widgets of one other income row for the adapter's binder; the avatar is looked
 * up but hidden on each bind.
 */
package com.fendenix.advert.mine.money;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class OtherIncomeViewHolder {

    final OtherIncomeAdapter adapter;

    public OtherIncomeViewHolder(OtherIncomeAdapter adapter) {
        this.adapter = adapter;
    }

    TextView title;

    TextView comment;

    TextView time;

    TextView amount;

    RoundedImageView avatar;
}
