/*
 * Holds the row views for one list item together with the CategoryAdapter passed in at
 * construction. The constructor stores only the adapter, so every view field stays null until
 * something outside assigns it.
 */
package com.fendenix.advert.publish.createmerchants;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CreateMerchantViewHolder {
    final CategoryAdapter adapter;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public RelativeLayout itemLayout;
    public RelativeLayout actionLayout;
    public LinearLayout extraLayout;
    public CheckBox checkBox;
    
    CreateMerchantViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
