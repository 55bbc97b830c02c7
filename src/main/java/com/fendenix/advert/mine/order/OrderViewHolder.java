/*
 * Holds one order row's views so getView looks them up once per inflated row; each holder also
 * keeps the adapter that created it.
 */
package com.fendenix.advert.mine.order;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.mine.order.view.ProductInOrderView;

public class OrderViewHolder {

	public TextView titleView;
	public ProductInOrderView productView;
	public Button actionButton;
	public RelativeLayout enterpriseLayout;


	protected OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;

	}

	final OrderListAdapter adapter;
}
