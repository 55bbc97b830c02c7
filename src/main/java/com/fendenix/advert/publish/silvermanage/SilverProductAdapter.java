package com.fendenix.advert.publish.silvermanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.ObservableBaseAdapter;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 广告详情里绑定的积分商品：图片、名称、单件积分与数量，只读。
 */
public class SilverProductAdapter extends ObservableBaseAdapter {

	static class Holder {
		RoundedImageView icon;
		TextView name;
		TextView price;
		TextView count;
	}

	private final Context context;
	private final List<SilverProductBean> products;
	private final DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3005);

	public SilverProductAdapter(Context context, List<SilverProductBean> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public SilverProductBean getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.publish_silver_product_item, null);
			holder = new Holder();
			holder.icon = (RoundedImageView) convertView.findViewById(R.id.silver_product_icon);
			holder.name = (TextView) convertView.findViewById(R.id.silver_product_name);
			holder.price = (TextView) convertView.findViewById(R.id.silver_product_price);
			holder.count = (TextView) convertView.findViewById(R.id.silver_product_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SilverProductBean product = products.get(position);
		ImageLoader.getInstance(context).displayImage(product.PictureUrl, holder.icon, imageOptions);
		holder.name.setText(product.Name);
		holder.price.setText(NumberUtil.format(product.UnitIntegral));
		holder.count.setText("x" + product.Total);
		return convertView;
	}
}
