/*
 * Shows a paged list of workers' submitted exchange records and opens the detail screen for a
 * tapped record. The enterprise and address IDs given to the constructor are not used when binding
 * rows; they are only forwarded as extras on a row click. onSuccess parses each page's JSON into
 * PagesBean and appends it through addListData with a last-page flag.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.ExchangeSubmitedPostDetailActivity;
import com.fendenix.advert.enterprise.bean.WorkerExchangeInfoBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

import java.lang.reflect.Type;

public class ExchangeSubmitedPostAdapter extends AbsBaseAdapter<WorkerExchangeInfoBean, ExchangeSubmitedPostAdapter.Holder> {

	private Context mContext;
	private int mEnterpriseId = 0, mAddressId = 0;

	public ExchangeSubmitedPostAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param,
			int enterpriseId, int addressId) {
		super(context, listView, url, param);
		this.mContext = context;
		mEnterpriseId = enterpriseId;
		mAddressId = addressId;
	}
	
	@Override
    protected void onDataItemClick(View v, int position) {
	    Intent intent = new Intent(mContext, ExchangeSubmitedPostDetailActivity.class);
	    // The detail screen gets the record's OrderNumber plus both constructor IDs. The context
	    // must be a BaseActivity, and the result comes back with request code 24.
	    intent.putExtra("orderNumber", getListData().get(position).OrderNumber);
	    intent.putExtra("enterprise_Id", mEnterpriseId);
	    intent.putExtra("address_id", mAddressId);
	    ((BaseActivity)mContext).startActivityForResult(intent, 24);
    }

	@Override
	protected void setViewContent(Holder holder, WorkerExchangeInfoBean bean, int position) {
		holder.info.setText(bean.ProductName);
		holder.name.setText(bean.TrueName);
		// RecordTime is shown as a year-month-day date only, so any time of day is dropped.
		holder.time.setText(TimeUtil.formatDate(bean.RecordTime, "yyyy-MM-dd"));
		// String.valueOf turns the total into text; a bare int passed to setText would instead be
		// looked up as a string resource.
		holder.exchageNum.setText(String.valueOf(bean.ConsumptionTotal));
		BitmapUtil.getInstance().download(bean.PhotoUrl, holder.picture, 80, 80, true);
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.exchange_manage_fragment_list_adapter_item, null);

		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();

		holder.info = (TextView) view.findViewById(R.id.exchange_manage_fragment_product_tv_emflai);
		holder.name = (TextView) view.findViewById(R.id.exchange_manage_fragment_name_tv_emflai);
		holder.time = (TextView) view.findViewById(R.id.exchange_manage_fragment_time_tv_emflai);
		holder.picture = (CircleImage) view.findViewById(R.id.exchange_manage_fragment_img_emflai);
		holder.rightIcom = (ImageView) view.findViewById(R.id.exchange_manage_fragment_goto_img_emflai);
		holder.exchageNum = (TextView) view.findViewById(R.id.exchange_manage_fragment_number_tv_emflai);

		return holder;
	}

	@Override
	protected void onSuccess(String string) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
		// WorkerExchangeInfoBean items rather than untyped maps.
		Type type = new TypeToken<PagesBean<WorkerExchangeInfoBean>>() {
		}.getType();
		// With TotalPages 3, PageIndex 2 gives true and PageIndex 0 gives false. A response with
		// TotalPages 0 gives -1, so PageIndex 0 yields false.
		PagesBean<WorkerExchangeInfoBean> resultBean = gson.fromJson(string, type);
		// the last page is reached when the page index is TotalPages - 1
		addListData(resultBean.PagedList, resultBean.TotalPages - 1 == resultBean.PageIndex);
	}

	public class Holder {
		public TextView info, name, time, exchageNum;
		public ImageView rightIcom;
		public CircleImage picture;
	}
}
