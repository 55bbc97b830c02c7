/*
 * Lists areas level by level. On non-final levels each row shows an icon, and on the final level
 * each row shows a check box. Selection is kept in two lists that must stay in step: selectKeys
 * holds area Ids and mSelected holds the matching CityBean objects. setSelect toggles both and
 * reports the bean through SelectChange. setSelectData can restore earlier keys, and setListData
 * fills in their beans when a final level is shown.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private List<CityBean> mList;

	/**
	 * Beans whose Id is in selectKeys. It is rebuilt from keys in setListData and trimmed by Id in
	 * setSelect.
	 */
	private List<CityBean> mSelected;

	/**
	 * Ids of the selected areas. The check box state is read from here, not from the views.
	 */
	private List<String> selectKeys;

	/**
	 * True when the current list is the final level, which is the only level where rows can be
	 * selected.
	 */
	private boolean isLast = false;

	private SelectChange mChange;

	public AreaAdapter(Context ctx, SelectChange change) {
		mInflater = LayoutInflater.from(ctx);
		mList = new ArrayList<CityBean>();
		mSelected = new ArrayList<CityBean>();
		selectKeys=new ArrayList<String>();
		mChange = change;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder hold;
		if (convertView == null) {
			hold = new Holder();
			convertView = mInflater.inflate(R.layout.area_item, null);
			hold.areaName = (TextView) convertView.findViewById(R.id.area_name);
			hold.icon = (ImageView) convertView.findViewById(R.id.area_mark);
			hold.checkBox = (CheckBox) convertView
					.findViewById(R.id.area_select_check);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		final CityBean bean = mList.get(position);
		hold.areaName.setText(bean.Name);
		if (isLast) {
			hold.icon.setVisibility(View.GONE);
			hold.checkBox.setVisibility(View.VISIBLE);
			// A click listener is used rather than a check-change listener, so setChecked below
			// restores state without toggling the selection.
			hold.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelect(position);
				}
			});
			if (selectKeys.contains(bean.Id)) {
				hold.checkBox.setChecked(true);
			} else {
				hold.checkBox.setChecked(false);
			}
		} else {
			hold.icon.setVisibility(View.VISIBLE);
			hold.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 改变状态
	 */
	public CityBean setSelect(int position) {
		CityBean bean = mList.get(position);
		if (selectKeys.contains(bean.Id)) {
			selectKeys.remove(bean.Id);
			// Removes the stored bean found by Id rather than the row's bean. The stored one can
			// be a different object with the same Id, added when an earlier list was loaded.
			mSelected.remove(getSelectedBeanPosition(bean.Id));
		} else {
			selectKeys.add(bean.Id);
			mSelected.add(bean);
		}
		mChange.onSelectedChanged(bean);
		notifyDataSetChanged();
		return bean;
	}

	/**
	 * Returns the first selected bean with this Id. When none matches it returns a new, empty
	 * CityBean.
	 */
	private CityBean getSelectedBeanPosition(
			String id) {
		CityBean temp = new CityBean();
		for (int i = 0; i < mSelected.size(); i++) {
			if (mSelected.get(i).Id.equals(id)) {
				temp = mSelected.get(i);
				break;
			}
		}
		return temp;
	}

	public void setListData(List<CityBean> list, boolean last) {
		isLast = last;
		mList.clear();
		mList.addAll(list);
		// On a final level, beans whose Id was restored through setSelectData but not yet in
		// mSelected are added. contains uses CityBean.equals to avoid duplicates.
		if(isLast){
			for(int i=0;i<mList.size();i++){
				CityBean place=mList.get(i);
				if(!mSelected.contains(place)){
					if(selectKeys.contains(place.Id)){
						mSelected.add(place);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	public List<CityBean> getListData() {
		return mList;
	}

	/**
	 * Keeps the caller's list itself, so later toggles add to and remove from that list. mSelected
	 * is not cleared here.
	 */
	public void setSelectData(List<String> list) {
		selectKeys = list;
	}

	/**
	 * Returns the live selection list, not a copy.
	 */
	public List<CityBean> getSeclect() {
		return mSelected;
	}

	public interface SelectChange {
		void onSelectedChanged(CityBean bean);
	}

	class Holder {
		TextView areaName;
		ImageView icon;
		CheckBox checkBox;
	}
}
