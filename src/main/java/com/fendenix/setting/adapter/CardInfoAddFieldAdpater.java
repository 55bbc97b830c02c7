/*
 * Adapts a list of CardInfoFieldsBean to ListView rows, each showing only the bean's displayValue
 * in one TextView. Row views are reused through a Holder kept in the view tag, and setList swaps
 * the whole list and redraws.
 */
package com.fendenix.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.setting.bean.CardInfoFieldsBean;

import java.util.List;

public class CardInfoAddFieldAdpater extends BaseAdapter{

	 	/** 上下文 */
	    private Context mContext;
	    /** 适配的数据 */
		private List<CardInfoFieldsBean> dataList;
		/** LayoutInflater */
		private LayoutInflater mLayoutInflater;
		
		public CardInfoAddFieldAdpater(Context context,List<CardInfoFieldsBean> dataList) {
			mContext = context;
			this.dataList = dataList;
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows no rows instead of failing.
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public CardInfoFieldsBean getItem(int position) {
			return dataList == null ? null : dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Stores the given list itself and then notifies the ListView, so the visible rows are
		 * bound again from it.
		 */
		public void setList(List<CardInfoFieldsBean> dataList){
			this.dataList = dataList;
			this.notifyDataSetChanged();
		}
		
		public List<CardInfoFieldsBean> getList(){
			return dataList;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if(convertView == null){
				holder = new Holder();
				// A new row is inflated and its TextView is looked up once; recycled rows get that
				// lookup back from the tag.
				convertView = mLayoutInflater.inflate(R.layout.activity_card_edit_add_field_item,null);
				holder.txtFieldName = (TextView) convertView.findViewById(R.id.txtFieldName_add);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			holder.txtFieldName.setText(dataList.get(position).displayValue);
			return convertView;
		}
		class Holder{
			TextView txtFieldName;
		}
}
