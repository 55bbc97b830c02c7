/*
 * Caches a shipping-address row's name, phone, address and default-marker views for
 * ShippingAddressAdapter.bindViewHolder, with a reference to the adapter that built it.
 */
package com.fendenix.advert.watch.store.mine;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Description: 收货地址Holder
 */
public class ShippingAddressHolder {
   public TextView nameView;
   public TextView telView;
   public TextView addressView;
   public ImageView defaultTag;

   final ShippingAddressAdapter adapter;
   public ShippingAddressHolder(ShippingAddressAdapter object) {
      this.adapter = object;
   }
}
