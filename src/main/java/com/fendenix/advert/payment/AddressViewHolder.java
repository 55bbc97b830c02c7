/*
 * Holds the views of one shipping-address row; ShippingAddressAdapter creates it, fills these
 * fields from the inflated row, then binds each address into them.
 */
package com.fendenix.advert.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class AddressViewHolder {

    public TextView addressText;

    public TextView nameText;

    public TextView phoneText;

    public ImageView defaultIcon;

    public CheckBox checkBox;

    public View container;

    final ShippingAddressAdapter adapter;

    public AddressViewHolder(ShippingAddressAdapter adapter) {
        this.adapter = adapter;
    }
}
