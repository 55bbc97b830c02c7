/*
 * Fills a list of data-analysis home cards from the DataAnalysisHomeBean list given at
 * construction. Each row shows a logo, a type name and two name/value pairs. On first inflation a
 * row looks up its six child views once and keeps them in a HomeViewHolder stored in the view's
 * tag, and recycled views reuse that holder.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.content.Context;
import android.text.TextUtils;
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
 * 数据分析 - 首页 适配器
 *
 */
public class DataAnalysisHomeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor stores this reference, not a copy. A null list is allowed and shows as no
	 * rows.
	 */
	private List<DataAnalysisHomeBean> homeList;

	public DataAnalysisHomeAdapter(Context context, List<DataAnalysisHomeBean> homeList) {
		this.context = context;
		this.homeList = homeList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be created before any data has been
		// parsed.
		return homeList == null ? 0 : homeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean. Code that needs the bean must index homeList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null root, so layout parameters on the row's root element are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.ju, null);

			holder = new HomeViewHolder(this);
			holder.logoView = (ImageView) convertView.findViewById(R.id.b3r);
			holder.typeView = (TextView) convertView.findViewById(R.id.b3s);
			holder.name1View = (TextView) convertView.findViewById(R.id.b3t);
			holder.value1View = (TextView) convertView.findViewById(R.id.b3u);
			holder.name2View = (TextView) convertView.findViewById(R.id.b3v);
			holder.value2View = (TextView) convertView.findViewById(R.id.b3w);

			// With the holder in the tag, a recycled view skips the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (HomeViewHolder) convertView.getTag();
		}

		// Every field is rebound on each call, recycled views included, so nothing from a
		// previously shown row survives.
		DataAnalysisHomeBean bean = homeList.get(position);
		// The logo loads asynchronously through the shared ImageLoader with BitmapUtils option
		// preset 3005.
		ImageLoader.getInstance(context).displayImage(bean.LogoUrl, holder.logoView, BitmapUtils.createOptionsForType(3005));

		// A null or empty field is written as an empty string, so each of the five text views is
		// always overwritten.
		if (TextUtils.isEmpty(bean.TypeName)) {
			holder.typeView.setText("");
		} else {
			holder.typeView.setText(bean.TypeName);
		}

		if (TextUtils.isEmpty(bean.Name1)) {
			holder.name1View.setText("");
		} else {
			holder.name1View.setText(bean.Name1);
		}

		if (TextUtils.isEmpty(bean.Value1)) {
			holder.value1View.setText("");
		} else {
			holder.value1View.setText(bean.Value1);
		}

		if (TextUtils.isEmpty(bean.Name2)) {
			holder.name2View.setText("");
		} else {
			holder.name2View.setText(bean.Name2);
		}

		if (TextUtils.isEmpty(bean.Value2)) {
			holder.value2View.setText("");
		} else {
			holder.value2View.setText(bean.Value2);
		}

		return convertView;
	}
}
