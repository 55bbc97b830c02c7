/*
 * Lists the user's consignee addresses with a single radio-style mark showing the chosen one. The
 * choice is kept in mLocalAddrId. While it is -1, rows and getConsigneeInfo follow each bean's
 * IsLastUsing flag. Once the user taps a row, that row's Id wins instead. A tap stores the new Id
 * and calls notifyDataSetChanged, so every row redraws its mark from the same rule. The edit
 * button on each row opens AdvertCustomerAddrEditActivity for a result, passing that address's
 * fields.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertCustomerAddrEditActivity;
import com.fendenix.advert.enterprise.business.ConsigneeBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.ConsigneeInfoBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AdvertConsigneeInfoListAdapter extends AbsBaseAdapter<ConsigneeInfoBean, AdvertConsigneeInfoListAdapter.Holder> {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private int mLocalAddrId = -1; //当前本地选中的收货地址id
	
	/**
	 * Passing -1 as addrId leaves the server's IsLastUsing flag in charge of the initial mark.
	 */
	public AdvertConsigneeInfoListAdapter(Context context, PullToRefreshListView pullToRefreshListView, 
			String url, RequestParams params,int addrId) {
		super(context, pullToRefreshListView, url, params);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mLocalAddrId = addrId;
	}
	
	@Override
	protected void onDataItemClick(View view, int position) {
		// The tapped view is marked at once; the redraw that follows then clears the marks on the
		// other rows.
		view.findViewById(R.id.img_mark_using_adress_cili).setBackgroundResource(R.drawable.radio_selected);
		List<ConsigneeInfoBean> listData = getListData();
		// After this, mLocalAddrId is no longer -1, so IsLastUsing stops deciding the mark for
		// every row.
		mLocalAddrId = listData.get(position).Id;
		
		//将其它设为false
		notifyDataSetChanged();
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.consignee_info_list_item, null);
	}
	
	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.address = (TextView) view.findViewById(R.id.order_owner_address_detail_cili);
		holder.edit = (Button) view.findViewById(R.id.edit_address_image_cili);
		holder.name = (TextView) view.findViewById(R.id.order_owner_name_cili);
		holder.phone = (TextView) view.findViewById(R.id.order_owner_phone_detail_cili);
		holder.lastUsing = (ImageView) view.findViewById(R.id.img_mark_using_adress_cili);
		return holder;
	}
	
	@Override
	protected void onSuccess(String json) {
		ArrayList<ConsigneeInfoBean> consigneeInfoBeanList = ConsigneeBusiness.parseConsignee(json);
		addListData(consigneeInfoBeanList, true);
	}
	
	@Override
	protected void setViewContent(Holder holder, final ConsigneeInfoBean bean, int position) {
		final ConsigneeInfoBean cacheBean = bean;
		holder.address.setText(bean.Address);
		holder.name.setText(bean.Addressee);
		holder.phone.setText(bean.Phone);
		// For example, with mLocalAddrId -1 and beans whose IsLastUsing values are false, true,
		// false, only the second row is drawn selected.
		if(mLocalAddrId == -1){
			if(bean.IsLastUsing)
				holder.lastUsing.setBackgroundResource(R.drawable.radio_selected);
			else
				holder.lastUsing.setBackgroundResource(R.drawable.radio_normal);
		}else{
			// For example, with mLocalAddrId 7, only a bean with Id 7 is drawn selected, whatever
			// its IsLastUsing value.
			if(bean.Id == mLocalAddrId)
				holder.lastUsing.setBackgroundResource(R.drawable.radio_selected);
			else
				holder.lastUsing.setBackgroundResource(R.drawable.radio_normal);
		}
		
		
		
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each field of the address is sent as its own extra under a fixed key, together
				// with the type value "old".
				Intent intent = new Intent(mContext, AdvertCustomerAddrEditActivity.class);
				intent.putExtra("type", "old");
				intent.putExtra("address", cacheBean.Address);
				intent.putExtra("address_id", cacheBean.Id);
				intent.putExtra("address_is_last", cacheBean.IsLastUsing);
				intent.putExtra("name", cacheBean.Addressee);
				intent.putExtra("phone", cacheBean.Phone);
				((Activity)mContext).startActivityForResult(intent , 20);
			}
		});
	}

	public class Holder{
		public TextView name;
		public Button edit;
		public TextView address;
		public TextView phone;
		public ImageView lastUsing;
	}
	
	//在当前页面仅通过当前本地id返回收货地址对象
	public ConsigneeInfoBean getConsigneeInfo(){
		// Returns the first bean in list order that matches the current rule, either IsLastUsing
		// while the id is -1 or an equal Id otherwise. It gives null when the list is empty or
		// nothing matches, for example when no bean has IsLastUsing set and no row was tapped.
		List<ConsigneeInfoBean> listData = getListData();
		for(ConsigneeInfoBean bean : listData){
			if(mLocalAddrId == -1){
				if(bean.IsLastUsing){
					return bean;
				}
			}else{
				if(mLocalAddrId == bean.Id){
					return bean;
				}
			}
		}
		return null;	//无一个收货地址
	}
	
	
}
