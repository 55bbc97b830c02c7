/*
 * Backs a list of CityBean rows for an area picker and tracks which rows are selected. When the
 * level is marked as last, each row shows a checkbox instead of the icon, and clicking it calls
 * setSelect to toggle the item. Selection is kept twice: as beans in mSelected and as codes in
 * selectKeys. setListData replaces the rows and, at the last level, adds beans whose codes were
 * preselected, so selections set by code survive list reloads.
 */
package com.fendenix.area;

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

public class AreaAdapter extends BaseAdapter
{
	/**
	 * True only at the final level, where rows become selectable.
	 */
	private boolean isLast = false;
	private LayoutInflater mInflater;
	private List<CityBean> mList;
	private List<CityBean> mSelected;
	/**
	 * Holds the codes of selected items, so a selection can be matched by Code even when the bean
	 * instance differs; setSelectData may replace it with a list the caller supplied.
	 */
	private List<String> selectKeys;
	private SelectChange mChange;
	
	public AreaAdapter(Context ctx,SelectChange change)
	{
		mInflater = LayoutInflater.from(ctx);
		mList = new ArrayList<CityBean>();
		mSelected = new ArrayList<CityBean>();
		selectKeys = new ArrayList<String>();
		mChange = change;
	}
	
	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder hold;
		if(convertView == null)
		{
			hold = new Holder();
			convertView = mInflater.inflate(R.layout.area_item, null);
			hold.areaName = (TextView) convertView.findViewById(R.id.area_name);
			hold.icon = (ImageView) convertView.findViewById(R.id.area_mark);
			hold.checkBox = (CheckBox) convertView.findViewById(R.id.area_select_check);
			convertView.setTag(hold);
		}
		else
		{
			hold = (Holder)convertView.getTag();
		}
		
		CityBean bean = mList.get(position);
		hold.areaName.setText(bean.Name);
		if(isLast)
		{
			hold.icon.setVisibility(View.GONE);
			hold.checkBox.setVisibility(View.VISIBLE);
			hold.checkBox.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					setSelect(position);
				}
			});
			// The checked state is set on every bind, because a recycled row would otherwise keep
			// the checkbox state of the row it last showed.
			if(mSelected.contains(bean) || selectKeys.contains(bean.Code))
			{
				
				hold.checkBox.setChecked(true);
			}
			else
			{
				hold.checkBox.setChecked(false);
			}
		}
		else
		{
			hold.icon.setVisibility(View.VISIBLE);
			hold.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Toggles the bean in mSelected and its code in selectKeys separately, then notifies the
	 * listener and redraws. For example, a bean absent from both lists is added to both, and a
	 * second call removes it from both.
	 */
	public CityBean setSelect(int position)
	{
		CityBean bean = mList.get(position);
		if(!mSelected.contains(bean))
		{
			mSelected.add(bean);
		}
		else
		{
			mSelected.remove(bean);
		}
		
		if(selectKeys.contains(bean.Code))
		{
			selectKeys.remove(bean.Code);
		}
		else
		{
			selectKeys.add(bean.Code);
		}
		
		if(mChange != null)
		{
			mChange.onSelectedChanged(bean);
		}
		notifyDataSetChanged();
		return bean;
	}
	
	public void setListData(List<CityBean> list,boolean last)
	{
		isLast = last;
		mList.clear();
		mList.addAll(list);
		if(isLast)
		{
			for(int i=0;i<mList.size();i++)
			{
				CityBean place = mList.get(i);
				// Only adds entries and never removes any, turning preselected codes into bean
				// selections for the rows now shown.
				if(!mSelected.contains(place) && selectKeys.contains(place.Code))
				{
					mSelected.add(place);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public List<CityBean> getListData()
	{
		return mList;
	}
	
	/**
	 * Stores the caller's list itself, so later toggles change that list; the new keys take effect
	 * on the next setListData or row bind.
	 */
	public void setSelectData(List<String> list)
	{
		selectKeys = list;
	}
	
	public List<CityBean> getSeclect()
	{
		return mSelected;
	}
	
	class Holder
	{
		TextView areaName;
		ImageView icon;
		CheckBox checkBox;
	}
	
	public interface SelectChange
	{
		void onSelectedChanged(CityBean bean);
	}
}
