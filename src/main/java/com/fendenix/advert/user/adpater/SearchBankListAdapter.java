package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * Bank branch names that match the search text; each row is the plain name.
 */
public class SearchBankListAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<String> mContentDataList = new ArrayList<String>();

	public SearchBankListAdapter(Context context) {
		mContext = context;
	}

	public void setContentDataList(ArrayList<String> list) {
		mContentDataList = list != null ? list : new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return mContentDataList.size();
	}

	@Override
	public String getItem(int position) {
		return mContentDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root is the TextView itself, as in the branch list.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sticky_listview_item_layout, null);
		}
		((TextView) convertView).setText(getItem(position));
		return convertView;
	}
}
