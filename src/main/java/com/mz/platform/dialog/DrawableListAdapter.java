/*
 * Turns a ListPopup's text items into list rows, each row a single TextView with an icon drawn at
 * its left. The label list and the icon list on the dialog are read at the same position, so they
 * must stay parallel and of equal length.
 */
package com.mz.platform.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

final class DrawableListAdapter extends BaseAdapter {
	private int layoutType;
	private TitleHolder holder = null;
	final ListPopup dialog;

	public DrawableListAdapter(ListPopup dialog) {
		this.dialog = dialog;
		this.layoutType = 0;
	}

	/**
	 * Selects the second row layout: layoutType is set to 1 whatever value is passed.
	 */
	public DrawableListAdapter(ListPopup dialog, int layoutType) {
		this.dialog = dialog;
		this.layoutType = 1;
	}

	@Override
	public int getCount() {
		return dialog.items.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout chosen by layoutType and stores a holder in its tag. A
		// recycled row reuses the holder from its tag. Any failure while fetching or sizing the
		// icon is caught, and the row keeps its text.
		if (convertView == null) {
			if (layoutType == 0) {
				convertView = LayoutInflater.from(dialog.context).inflate(
						R.layout.gn, null);
			} else {
				convertView = LayoutInflater.from(dialog.context).inflate(
						R.layout.go, null);
			}
			TextView tv = (TextView) convertView;
			tv.setText(dialog.items.get(position));
			holder = new TitleHolder();
			holder.label = tv;
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}
		try {
			holder.label.setText(dialog.items.get(position));
			Drawable drawable =ResourceUtil.getDrawable(dialog.itemIds.get(position));
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 使用图片原始大小
			holder.label.setCompoundDrawables(drawable, null, null, null);
		} catch (Exception e) {
		}
		return convertView;
	}
}
