/*
 * Works like CheckableStringAdapter, but uses layout ap and the inflater field and resizes no
 * child view. The row at selectedIndex, fixed by the constructor, shows the check mark and color
 * c; every other row hides it and uses color u. Rows keep a CheckableTextViewHolder in their tag
 * for reuse.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountBaseAdapter;

import java.util.List;

/**
 * 
 * 列表的文字适配器
 */
public class CheckableTextAdapter extends AccountBaseAdapter {

	private int selectedIndex = 0;
	private LayoutInflater inflater;
	private List<String> items;
	private Context context;
	
	public CheckableTextAdapter(Context context, List<String> objects, int selectedIndex) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.items = objects;
		this.context = context;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 利用重用机制
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableTextViewHolder holder;
		Resources res = context.getResources();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap, null);
			holder = new CheckableTextViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.k6);
			holder.checkView = (ImageView) convertView.findViewById(R.id.k7);
			convertView.setTag(holder);
		} else {
			holder = (CheckableTextViewHolder) convertView.getTag();
		}
		
		// A null tag skips binding, and the view is returned as it was.
		if (holder != null) {
			holder.nameView.setText(items.get(position));
			// Both branches reset visibility and color because rows are recycled.
			if (selectedIndex == position) {
				holder.checkView.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(res.getColor(R.color.c));
			} else {
				holder.checkView.setVisibility(View.GONE);
				holder.nameView.setTextColor(res.getColor(R.color.u));
			}
		}

		return convertView;
	}

}
