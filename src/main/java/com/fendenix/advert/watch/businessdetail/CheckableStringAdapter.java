/*
 * Shows a list of strings as single-choice rows: only the row at selectedIndex shows a check mark
 * and the highlight color c. selectedIndex is set only by the constructor, so changing the choice
 * needs a new adapter. Rows are inflated once, keep a CheckableStringViewHolder in their tag, and
 * are rebound on reuse.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountBaseAdapter;

import java.util.List;

/**
 * 
 * 列表的字符串适配器
 */
public class CheckableStringAdapter extends AccountBaseAdapter {

	private int selectedIndex = 0;
	private LayoutInflater inflater;
	private List<String> items;
	private Context context;
	
	public CheckableStringAdapter(Context context, List<String> objects, int selectedIndex) {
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
		CheckableStringViewHolder holder;
		Resources res = context.getResources();

		// A fresh row is inflated through the system inflater service rather than the inflater
		// field. Its view l8 is given full width and a height of dimen br in pixels.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.az, null);
	        
			holder = new CheckableStringViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.k6);
			holder.checkView = (ImageView) convertView.findViewById(R.id.k7);
			
			AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ResourceUtil.getDimensionPixelOffset(R.dimen.br));
			convertView.findViewById(R.id.l8).setLayoutParams(linearParams);	//下边条线的大小
			
			convertView.setTag(holder);
		} 
		else {
			holder = (CheckableStringViewHolder) convertView.getTag();
		}
		
		if (holder != null) {
			holder.nameView.setText(items.get(position));
			// Both branches set check visibility and color, since a recycled row may have shown
			// the selection. A selectedIndex outside 0 to count minus 1, such as -1, checks no
			// row.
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
