/*
 * Shows a paged list of people's business cards, each row with a name, a phone number and an add
 * button whose action depends on the type passed to the constructor. With TYPE_FROM_POINT_ADD, the
 * click hands the row's bean to the hosting context, which must implement
 * CloudAddWorkerFragment.OnCallBackToActivityListener. With any other type, the click sends an
 * add-exchange-manager request and shows the server's message through the hosting BaseActivity.
 * Pages arrive as JSON in onSuccess, are parsed with Gson and appended through the base adapter.
 * onResponse then asks whichever of the two known host activities is present to reload its data.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.CloudAddWorkerFragment;
import com.fendenix.advert.enterprise.activity.ExchangePointsAddWorkerActivity;
import com.fendenix.advert.enterprise.activity.ExchangeWorkerAddActivity;
import com.fendenix.advert.enterprise.bean.PeopleBusinessCardBean;
import com.fendenix.advert.enterprise.business.ExchangeManagerBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

public class AddWorkerListAdapter extends AbsBaseAdapter<PeopleBusinessCardBean, AddWorkerListAdapter.Holder>{

	private Context mContext;
	/**
	 * Only TYPE_FROM_POINT_ADD is tested in setViewContent, so every other value, this default
	 * included, takes the request-sending branch.
	 */
	private int mType = TYPE_FROM_WORKER_ADD;
	public static final int TYPE_FROM_WORKER_ADD = 0;
	public static final int TYPE_FROM_POINT_ADD = 1;
	/**
	 * Set to true after a successful add request and not reset anywhere in this class, so
	 * hasAddChange reports whether at least one add has succeeded during this adapter's life.
	 */
	private boolean mHasAddChange = false;

	public AddWorkerListAdapter(Context context, int type, PullToRefreshListView pullToRefreshListView, String url,RequestParams params) {
		super(context, pullToRefreshListView, url, params);
		this.mContext = context;
		mType = type;
	}

	public boolean hasAddChange(){
		return mHasAddChange;
	}

	@Override
	protected void setViewContent(Holder holder, final PeopleBusinessCardBean bean, final int position) {
		holder.name.setText(bean.TrueName);
		holder.phone.setText(bean.Phone);
		// The listener is attached again on every bind, so a recycled row's button always acts on
		// the bean bound most recently.
		if(mType == TYPE_FROM_POINT_ADD){
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast runs at click time, so a host context that does not implement the
					// listener fails with a ClassCastException only when the button is pressed.
					CloudAddWorkerFragment.OnCallBackToActivityListener listener = (CloudAddWorkerFragment.OnCallBackToActivityListener)mContext;
					listener.onAddAction(bean);
					ToastUtil.showToast(mContext, "添加成功", Toast.LENGTH_SHORT);
				}
			});
		}else{
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id is read from getListData() at the row's position when the click
					// happens, not from the captured bean.
					ExchangeManagerBusiness.addExchangeManager(mContext, getListData().get(position).BusinessCardId, new JsonHttpResponseHandler(){

						@Override
						public void onSuccess(JSONObject response) {
							((BaseActivity)mContext).showMsg(BaseBusiness.getResponseMsg(mContext, response), R.string.tip);
							// The flag is raised only on the success path; a failed request leaves
							// it unchanged.
							mHasAddChange = true;
						}

						@Override
						public void onFailure(String content, Throwable error) {
							((BaseActivity)mContext).showMsg(BaseBusiness.getResponseMsg(mContext, content), R.string.tip);
						}

					});
				}
			});
		}
	}

	@Override
	protected void onResponse() {
		// Any other kind of context is ignored, so no reload is triggered for it.
		if(mContext instanceof ExchangeWorkerAddActivity){
			((ExchangeWorkerAddActivity)mContext).dataFromNet();
		}else if(mContext instanceof ExchangePointsAddWorkerActivity){
			((ExchangePointsAddWorkerActivity)mContext).dataFromNet();
		}
	}

	@Override
	protected void onDataItemClick(View view, int position) {

	}

	@Override
	protected View createItem() {
		return LayoutInflater.from(mContext).inflate(R.layout.add_worker_list_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.name = (TextView)view.findViewById(R.id.add_worker_name_tv_awli);
		holder.phone = (TextView)view.findViewById(R.id.add_worker_phone_tv_awli);
		holder.add = (Button)view.findViewById(R.id.add_worker_add_btn_awli);
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		// The TypeToken keeps the generic element type, which Gson needs to build
		// PeopleBusinessCardBean items rather than untyped maps.
		PagesBean<PeopleBusinessCardBean> resultBean = new Gson().fromJson(json,new TypeToken<PagesBean<PeopleBusinessCardBean>>(){}.getType());
		// The second argument is true when PageIndex equals TotalPages - 1; for example,
		// TotalPages 3 with PageIndex 2 gives true, while PageIndex 1 gives false.
		addListData(resultBean.PagedList,resultBean.TotalPages-1==resultBean.PageIndex);
	}

	class Holder{
		public TextView name;
		public TextView phone;
		public Button add;
	}

}
