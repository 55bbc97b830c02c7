/*
 * Shows a paged list of on-site exchange records in the same row layout as the submitted-post
 * list, but tapping a row opens no screen. Each bind hides the arrow icon, and a tap only opens a
 * notice dialog with one confirm button. onSuccess parses pages into PagesBean and appends them
 * through addListData with a last-page flag.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.WorkerExchangeInfoBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

import java.lang.reflect.Type;

public class ExchangeSubmitedSenceAdapter extends AbsBaseAdapter<WorkerExchangeInfoBean, ExchangeSubmitedSenceAdapter.Holder> {

	private Context mContext;

	public ExchangeSubmitedSenceAdapter(Context context,PullToRefreshListView listView, String url, RequestParams param) {
		super(context, listView, url, param);
		this.mContext = context;
	}

	@Override
    protected void onDataItemClick(View v, int position) {
		// The notice text is a fixed literal rather than a string resource. Its single button only
		// dismisses the dialog, and no activity is started.
		final ZditDialog dialog = new ZditDialog(mContext, "现场兑换需在完成兑换后才能查看详情", R.string.tip);
		dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {

			@Override
			public void onClick(String one, String two) {
				dialog.dismiss();
			}
		});
		dialog.show();
    }
	
	@Override
	protected void setViewContent(Holder holder, WorkerExchangeInfoBean bean, int position) {
		// INVISIBLE hides the arrow but keeps its space, so the row's layout is unchanged. Setting
		// it on every bind keeps it hidden whatever the view held before.
		holder.rightIcom.setVisibility(View.INVISIBLE);
		holder.info.setText(bean.ProductName);
		holder.name.setText(bean.TrueName);
		holder.time.setText(TimeUtil.formatDate(bean.RecordTime, "yyyy-MM-dd"));
		// String.valueOf makes the total text; a bare int given to setText would be read as a
		// resource ID.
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
		Type type = new TypeToken<PagesBean<WorkerExchangeInfoBean>>() {
		}.getType();
		// Gson fills PagedList with the rows. For example, TotalPages 2 with PageIndex 1 makes the
		// flag true, and PageIndex 0 makes it false.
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
