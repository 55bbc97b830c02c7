/*
 * Backs a city list with BaiduAreaBean entries set through setCities, inflating a row per recycled
 * view and showing each entry's Name through a CityViewHolder kept as the row's tag.
 */
package com.mz.platform.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.common.area.BaiduAreaBean;
import com.fendenix.advert.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter
{

	private ArrayList<BaiduAreaBean> cities;
	private Context context;

	public CityAdapter(Context context)
	{
		this.context = context;
	}

	public void setCities(ArrayList<BaiduAreaBean> cities)
	{
		this.cities = cities;
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows, so the adapter can be attached before setCities is
		// called.
		if (null != cities)
		{
			return cities.size();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position)
	{
		// Expects setCities to have supplied a list that covers position.
		return cities.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CityViewHolder holder = null;
		// Only a fresh row is inflated and looked up; the holder tag lets recycled rows skip
		// findViewById.
		if (convertView == null)
		{
			holder = new CityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.jh,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.aqw);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CityViewHolder) convertView.getTag();
		}

		// When position is past the current list, the recycled row keeps whatever text it had.
		if (position < cities.size())
		{
			holder.nameView.setText(cities.get(position).Name);
		}

		return convertView;
	}

}
