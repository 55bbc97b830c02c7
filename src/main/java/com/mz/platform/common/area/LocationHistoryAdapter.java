/*
 * Lists saved locations by DetailAddress with a checkbox on each row and collects the checked ones
 * in the selected map. Checkbox clicks and toggleSelection update the same map; only
 * toggleSelection also redraws the list. Because the key is DetailAddress, items with the same
 * address share one entry, so checking one shows all of them checked on the next redraw.
 */
package com.mz.platform.common.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationHistoryAdapter extends BaseAdapter {
	private List<AreaBean> items;
	private LayoutInflater inflater;
	/**
	 * Keyed by DetailAddress, not position, so a selection stays with its address even if the list
	 * order changes.
	 */
	Map<String, AreaBean> selected;

	public LocationHistoryAdapter(Context context, List<AreaBean> items) {
		inflater = LayoutInflater.from(context);
		if (items == null || items.size() == 0) {
			this.items = new ArrayList<AreaBean>();
		} else {
			// A non-empty list is kept as passed, so later changes the caller makes to it show
			// here.
			this.items = items;
		}
		selected = new HashMap<String, AreaBean>();
	}

	private void bindHolder(final int position, final LocationHolder holder) {
		final AreaBean bean = items.get(position);
		if (null != bean) {
			holder.nameView.setText(bean.DetailAddress);
			if (selected.get(bean.DetailAddress) != null) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// Set again on each bind because row views are recycled. isChecked already holds the
			// state after the click.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (holder.checkBox.isChecked()) {
						selected.put(bean.DetailAddress, bean);
					} else {
						selected.remove(bean.DetailAddress);
					}
				}
			});
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
	}

	public Map<String, AreaBean> getSelected() {
		return selected;
	}

	/**
	 * Adds the item if its address is not selected, otherwise removes it, then redraws.
	 */
	public void toggleSelection(int position) {
		AreaBean areaBean = items.get(position);
		if (selected.get(areaBean.DetailAddress) != null) {
			selected.remove(areaBean.DetailAddress);
		} else {
			selected.put(areaBean.DetailAddress, areaBean);
		}
		notifyDataSetChanged();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LocationHolder holder;
		if (convertView == null) {
			// The holder is stored in the view's tag so recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.id, null);
			holder = new LocationHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.az7);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.az8);
			convertView.setTag(holder);
		} else {
			holder = (LocationHolder) convertView.getTag();
		}
		bindHolder(position, holder);
		return convertView;
	}

}
