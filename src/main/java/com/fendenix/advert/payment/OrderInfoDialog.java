/*
 * Shows an order's title, message and price in an OptionDialog. The view is inflated and filled in
 * the constructor, so the context must be able to inflate layouts at construction time. show only
 * displays the prepared dialog.
 */
package com.fendenix.advert.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.R;

public class OrderInfoDialog {

	private Context context;
	private String title;
	private String message;
	private String price;

	private OptionDialog dialog;

	public OrderInfoDialog(Context context, String title, String message,
			String price) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.price = price;
		
		buildView();
	}

	private void buildView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gv, null);
		dialog = new OptionDialog(context, view);

		TextView titleTV = (TextView) view.findViewById(R.id.g_);
		titleTV.setText(title);

		TextView messageTV = (TextView) view.findViewById(R.id.ar6);
		messageTV.setText(message);

		TextView priceTV = (TextView) view.findViewById(R.id.ar4);
		// A price of "12.50" is shown as " ¥ 12.50".
		priceTV.setText(" ¥ " + price);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

}
