/*
 * Backs a popup list with one text row for each string in the array given to the constructor; a
 * null array gives an empty list. getView inflates a new row on every call without reusing
 * convertView and casts the inflated root to TextView, so popup_window_list_item must have a
 * TextView as its root.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;

public class ECshopExchangePopupMenuAdapter extends BaseAdapter {
	private String[] mStrings;
	private Context mContext;
	
	public ECshopExchangePopupMenuAdapter(Context context, String[] strings) {
		mStrings = strings;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mStrings != null ? mStrings.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return mStrings != null ? mStrings[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_list_item,null);
		((TextView)view).setText(mStrings[position]);
		return view;
	}

}
