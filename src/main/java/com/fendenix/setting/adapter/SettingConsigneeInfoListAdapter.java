/*
 * Lists saved shipping addresses and lets the user delete each one through a server call. The base
 * adapter fetches the list, and onSuccess parses it with ConsigneeBusiness as a single page. Each
 * row's delete button shows a progress dialog and sends a delete request for that entry's Id. On
 * success the server's message appears in a dialog whose confirm button removes the row locally;
 * on failure the progress dialog closes and the message is shown instead. Tapping a row does
 * nothing.
 */
package com.fendenix.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.business.ConsigneeBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.ConsigneeInfoBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.business.PostAddressManagerBusiness;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收货人信息适配
 * 
 */
public class SettingConsigneeInfoListAdapter extends AbsBaseAdapter<ConsigneeInfoBean, SettingConsigneeInfoListAdapter.Holder> {
	
	private Context mContext;
	
	class Holder {
		public TextView address;
		public TextView name;
		public Button delete;
		public TextView phone;
	}
	
	public SettingConsigneeInfoListAdapter(Context context, PullToRefreshListView listView, String requestUrl, RequestParams params) {
		super(context, listView, requestUrl, params);
		mContext = context;
	}

	@Override
	protected void onDataItemClick(View v, int position) {}

	@Override
	protected void setViewContent(Holder holder, final ConsigneeInfoBean data, final int position) {
		holder.address.setText(data.Address);
		holder.name.setText(data.Addressee);
		holder.phone.setText(data.Phone);
		// A new listener is set on every bind, replacing the one left by an earlier row that used
		// this view, and it captures this bind's data and position.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseView.showProgressDialog(mContext, "");
				// The server request is keyed by the entry's Id, not by its list position.
				PostAddressManagerBusiness.deleteShippingAddress(mContext, data.Id, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						BaseView.CloseProgressDialog();
						// The dialog text comes from BaseBusiness.getResponseMsg on the response,
						// and the row is removed only after the user confirms.
						final ZditDialog dialog = new ZditDialog(mContext, BaseBusiness.getResponseMsg(mContext, response), R.string.tip);
						dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
						
						
							@Override
							public void onClick(String firstContent, String secondContent) {
								dialog.dismiss();
								// Removal uses the position captured when the row was bound, and
								// the list is then redrawn.
								mBeanList.remove(position);
								notifyDataSetChanged();
							}
						});
						dialog.show();
					}
					@Override
					public void onFailure(String responseBody, Throwable error) {
						// The progress dialog is closed in both outcomes before any message
						// appears, and showing the failure message requires the context to be a
						// BaseActivity.
						BaseView.CloseProgressDialog();
						((BaseActivity)mContext).showMsg(BaseBusiness.getResponseMsg(mContext, responseBody), R.string.tip);
					}
				});
				
			}
		});
	
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.setting_consignee_list_iten, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		
		holder.address = (TextView)view.findViewById(R.id.order_owner_address_detail_cili);
		holder.delete = (Button)view.findViewById(R.id.edit_address_image_cili);
		holder.name = (TextView)view.findViewById(R.id.order_owner_name_cili);
		holder.phone = (TextView)view.findViewById(R.id.order_owner_phone_detail_cili);
		
		return holder;
	}

	@Override
	protected void onSuccess(String response) {
		//解析数据，并显示
		ArrayList<ConsigneeInfoBean> consigneeInfoBeanList = ConsigneeBusiness.parseConsignee(response);
		// The whole parsed list is passed with true, so the response is treated as the only page.
		addListData(consigneeInfoBeanList, true);
	}
}
