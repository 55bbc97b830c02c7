package com.fendenix.advert.watch.store;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Grid of the gold product categories that do not fit as tabs, one name per cell.
 */
class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> names;

	CategoryAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			int padding = ResourceUtil.getDimensionSize(R.dimen.px19);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextColor(ResourceUtil.getColor(R.color.common_bold_des_text));
		}
		textView.setText(names.get(position));
		return textView;
	}
}
