package com.mz.mall.mine.mailorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Products of a mail order: picture, name, spec, unit price and quantity.
 */
class MailOrderProductAdapter extends BaseAdapter {

	private final Context context;
	private final List<MailOrderDetailOrgProductBean> products;

	MailOrderProductAdapter(Context context, List<MailOrderDetailOrgProductBean> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public MailOrderDetailOrgProductBean getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mall_order_item, parent, false);
		}
		MailOrderDetailOrgProductBean bean = products.get(position);
		ImageLoader.getInstance(context).displayImage(bean.PicUrl,
				(ImageView) convertView.findViewById(R.id.mall_order_item_image), BitmapUtils.createOptionsForType(3015));
		((TextView) convertView.findViewById(R.id.mall_order_item_name)).setText(bean.ProductName);
		((TextView) convertView.findViewById(R.id.mall_order_item_spec)).setText(bean.ProductSpec);
		((TextView) convertView.findViewById(R.id.mall_order_item_price)).setText(
				NumberUtil.format(bean.UnitPrice, 2, false) + " x" + bean.TransQty);
		return convertView;
	}
}
