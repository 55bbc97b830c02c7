package com.fendenix.advert.publish.shopmgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * The views of one row of the shop lists (R.layout.shop_order_item): who ordered, the product's
 * picture and name, its price and count, a time line and a status line.
 */
public class ShopOrderRow {
	public final TextView person;
	public final ImageView picture;
	public final TextView name;
	public final TextView price;
	public final TextView count;
	public final TextView time;
	public final TextView status;

	public ShopOrderRow(View view) {
		person = (TextView) view.findViewById(R.id.shop_item_person);
		picture = (ImageView) view.findViewById(R.id.shop_item_img);
		name = (TextView) view.findViewById(R.id.shop_item_name);
		price = (TextView) view.findViewById(R.id.shop_item_price);
		count = (TextView) view.findViewById(R.id.shop_item_count);
		time = (TextView) view.findViewById(R.id.shop_item_time);
		status = (TextView) view.findViewById(R.id.shop_item_status);
	}
}
