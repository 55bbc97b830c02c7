package com.fendenix.advert.publish.advertmgr.create;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * Views of one product row, built once per row view in createProductViewHolder. The tags on its controls
 * are reset on every bind.
 */
class ProductViewHolder {
    public RoundedImageView image;

    public RelativeLayout rowLayout;
    public LinearLayout topBar;
    public TextView nameView;
    public TextView amountView;
    public TextView priceView;
    public EditText countInput;
    public ImageView minusButton;
    public ImageView plusButton;
    public CheckBox checkBox;
    public LinearLayout detailPanel;
    final ProductListAdapter owner;

    ProductViewHolder(ProductListAdapter a) {
        owner = a;
    }
}
