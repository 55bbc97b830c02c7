/*
 * List adapter that renders SelectBean rows from a caller-owned list, which it keeps by reference
 * rather than copying and changes in place in updateMsgCounts. getView inflates a row only when no
 * recycled view is offered. It stores the row's child views in a ViewHolder tag so recycled rows
 * skip the lookups.
 */
package com.fendenix.advert.main.enterprise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;

import java.util.List;

public class SelectAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<SelectBean> beans;
	
	public SelectAdapter(Context context, List<SelectBean> beans) {
		inflater = LayoutInflater.from(context);
		this.beans = beans;
	}
	
	/**
	 * Counts are consumed in list order, one per bean whose hasMsg is set. For example, beans A
	 * (hasMsg), B, C (hasMsg) with counts 3, 5 give A 3 and C 5. Fewer counts than such beans
	 * throws ArrayIndexOutOfBoundsException; extra counts are ignored.
	 */
	public void updateMsgCounts(int... msgCounts)
	{
		int j=0;
		for(int i=0; i<beans.size(); i++){
			SelectBean bean = beans.get(i);
			if(bean.hasMsg){
				bean.msgCount = msgCounts[j++];
				beans.set(i, bean);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the slot, not the bean, when the list changes.
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ViewHolder(this);
			// Inflating with a null parent is what the lint suppression covers; the root's XML
			// layout params are not applied.
			convertView = inflater.inflate(R.layout.k9, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.b54);
			holder.name = (TextView)convertView.findViewById(R.id.b55);
			holder.countView = (RoundedCountView)convertView.findViewById(R.id.b57);
			holder.description = (TextView)convertView.findViewById(R.id.b56);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		SelectBean bean = beans.get(position);
		if(holder!=null && bean != null){
			// A zero resId only sets the background and leaves the row's icon, name, description
			// and count as they were.
			if(bean.resId == 0){
				convertView.setBackgroundResource(R.color.b);
			} else {
				holder.icon.setImageResource(bean.resId);
				holder.name.setText(bean.selectName);
				
				if(!TextUtils.isEmpty(bean.description)){
					holder.description.setText(bean.description);
					holder.description.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the description's space, so rows keep one
					// height.
					holder.description.setVisibility(View.INVISIBLE);
				}
				
				if(bean.hasMsg){
					holder.countView.setCount(bean.msgCount);
				} else{
					holder.countView.setVisibility(View.INVISIBLE);
				}
			}
		}
		return convertView;
	}

}
