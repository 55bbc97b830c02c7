/*
 * Builds the view for one order item, with the layout picked from the order source given to the
 * constructor. Sources 1, 7, 8 and 15 show an image, title and price, and 12 shows only the spec
 * in a separate layout. Every other source shows the title as text. createView inflates a new root
 * on each call, and updateCount rewrites the count label on the latest root.
 */
package com.fendenix.advert.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

/**
 * 订单中项目的UI
 */
public class OrderItemView {

	private Context context;
	private OrderItemInfo item;
	private View root;
	private View imageLayout;
	private View textLayout;

	private boolean showTextOnly; // 仅显示文本
	private boolean simpleLayout; // 简单的布局，类似文本显示

	public OrderItemView(Context context, int orderSource,
			OrderItemInfo item) {
		this.context = context;
		applyType(orderSource);
		this.item = item;
	}

	/**
	 * Example: source 12 sets simpleLayout true and showTextOnly false, while source 3 falls to
	 * the default and sets showTextOnly true with simpleLayout false.
	 */
	private void applyType(int orderType) {
		switch (orderType) {
		case 1:
		case 7:
		case 8:
		case 15:
			showTextOnly = false;
			simpleLayout = false;
			break;

		case 12:
			showTextOnly = false;
			simpleLayout = true;
			break;

		default:
			showTextOnly = true;
			simpleLayout = false;
			break;
		}
	}

	public View createView() {
		LayoutInflater inflater = LayoutInflater.from(context);

		// In both non-simple cases the count and spec labels below are filled, while the simple
		// layout shows only the spec.
		if (!simpleLayout) {
			root = inflater.inflate(R.layout.oa, null);
			imageLayout = root.findViewById(R.id.bkk);
			textLayout = root.findViewById(R.id.bkn);
			
			if (showTextOnly) {
				imageLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.VISIBLE);
				TextView titleText = (TextView) textLayout.findViewById(R.id.bko);
				titleText.setText(item.title);
			} else {
				imageLayout.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.GONE);
				TextView titleText = (TextView) imageLayout.findViewById(R.id.bkl);
				titleText.setText(item.title);
				TextView priceText = (TextView) imageLayout.findViewById(R.id.bkm);
				priceText.setText(item.price);
				
				// 显示图片
				ImageLoader.getInstance(context).displayImage(item.imageUrl,
						((RoundedImageView) imageLayout.findViewById(R.id.z4)),
						BitmapUtils.createOptionsForType(3005));
			}
			
			TextView countTV = (TextView) root.findViewById(R.id.bki);
			// A count of 3 is shown as "x3".
			countTV.setText("x" + String.valueOf(item.count));
			
			// 规格
			TextView specTV = (TextView) root.findViewById(R.id.bkp);
			specTV.setText(item.spec);

		} else {
			root = inflater.inflate(R.layout.ob, null);
			TextView specTV = (TextView) root.findViewById(R.id.bkr);
			specTV.setText(item.spec);
		}

		return root;
	}
	
	public void updateCount(int count) {
		// Before createView has run there is no root, so the call does nothing.
		if (root != null) {
			TextView countTV = (TextView) root.findViewById(R.id.bki);
			countTV.setText("x" + String.valueOf(count));
		}
	}

}
