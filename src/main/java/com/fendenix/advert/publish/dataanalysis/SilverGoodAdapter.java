/*
 * Fills a list of silver-fan goods from the SilverGoodBean list given at construction. Each row
 * shows a picture, a name, a price and two promise quantities. Like the home adapter, it keeps a
 * SilverGoodViewHolder in each row view's tag so recycled rows skip the view lookups.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 
 * 银粉商品列表 适配器
 *
 */
public class SilverGoodAdapter extends BaseAdapter {

	private Context context;
	private List<SilverGoodBean> silverGoods;

	public SilverGoodAdapter(Context context, List<SilverGoodBean> silverGoods) {
		this.context = context;
		this.silverGoods = silverGoods;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, since size() is called directly.
		return silverGoods.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SilverGoodViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null root, as the suppressed InflateParams lint warning allows.
			convertView = inflater.inflate(R.layout.jv, null);

			holder = new SilverGoodViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.b3x);
			holder.nameView = (TextView) convertView.findViewById(R.id.b3y);
			holder.countLabelView = (TextView) convertView.findViewById(R.id.b40);
			holder.priceView = (TextView) convertView.findViewById(R.id.b41);
			holder.allPromiseView = (TextView) convertView.findViewById(R.id.b46);
			holder.currentPromiseView = (TextView) convertView.findViewById(R.id.b44);

			convertView.setTag(holder);
		} else {
			holder = (SilverGoodViewHolder) convertView.getTag();
		}

		// Every bound field is set on each call, so recycled rows show only the current good.
		SilverGoodBean bean = silverGoods.get(position);
		// The picture uses BitmapUtils option preset 3008, the same preset as the user avatars.
		ImageLoader.getInstance(context).displayImage(bean.PictureUrl, holder.imageView, BitmapUtils.createOptionsForType(3008));
		holder.nameView.setText(bean.Name);
		// Numbers are converted to strings first, because setText with a plain int would be read
		// as a string resource id.
		holder.priceView.setText(Long.toString(bean.Price));
		holder.allPromiseView.setText(Integer.toString(bean.AllPromiseQty));
		holder.currentPromiseView.setText(Integer.toString(bean.CurrentPromiseQty));

		return convertView;
	}
}
