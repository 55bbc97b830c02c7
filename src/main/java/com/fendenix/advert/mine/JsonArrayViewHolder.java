/*
 * Caches the two text views and the image of one JsonArrayAdapter row, so getView can skip
 * findViewById on recycled views.
 */
package com.fendenix.advert.mine;

import android.widget.ImageView;
import android.widget.TextView;

class JsonArrayViewHolder {
    public TextView leftText;
    public TextView rightText;
    public ImageView image;

    final JsonArrayAdapter adapter;

    JsonArrayViewHolder(JsonArrayAdapter adapter) {
        this.adapter = adapter;
    }
}
