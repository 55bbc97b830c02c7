/*
 * Lists exchange workers in a pull-to-refresh list, each with photo, name, phone and a count of
 * exchange addresses. onSuccess parses a plain JSON array, stores it in mListData and hands it to
 * addListData. A row tap looks the worker up in that stored list and opens
 * ExchangePointsForWorkerActivity for its BusinessCardId. The delete button confirms, sends a
 * delete request keyed by the same BusinessCardId and, on success, shows the server message and
 * calls doRefreshRequest. Both request callbacks cast the context to
 * ExchangeWorkerManagerActivity, and row taps cast it to Activity.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.ExchangePointsForWorkerActivity;
import com.fendenix.advert.enterprise.activity.ExchangeWorkerManagerActivity;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.advert.enterprise.business.ExchangeManagerBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ExchangeWorkerManagerListAdapter extends AbsBaseAdapter<ExchangeWorkerBean, ExchangeWorkerManagerListAdapter.Holder> {

	/**
	 * Set only in onSuccess. Row clicks index into it by position, so it must hold the list whose
	 * rows are on screen.
	 */
	private ArrayList<ExchangeWorkerBean> mListData;
	private Context mContext;

	public ExchangeWorkerManagerListAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
		super(context, listView, url, param);
		this.mContext = context;
	}

	@Override
    protected void onDataItemClick(View v, int position) {
	    Intent intent = new Intent(mContext, ExchangePointsForWorkerActivity.class);
	    // The extra is named managementCardId but carries the worker's BusinessCardId; the result
	    // returns with request code 24.
	    intent.putExtra("managementCardId", mListData.get(position).BusinessCardId);
	    ((Activity) mContext).startActivityForResult(intent, 24);
    }

	@Override
	protected void setViewContent(Holder holder, final ExchangeWorkerBean bean, int position) {

		// Set on each bind so the captured bean, and its BusinessCardId, match this row.
		holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ZditDialog dialog = new ZditDialog(mContext, R.string.delete_manager_man_tip, R.string.tip);
                dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {

                    @Override
                    public void onClick(String one, String two) {
                        // The progress dialog is closed in both callbacks, while the confirm
                        // dialog is dismissed as soon as the request is sent.
                        BaseView.showProgressDialog(mContext, "");
                        ExchangeManagerBusiness.deletePointsManager(mContext, bean.BusinessCardId, new JsonHttpResponseHandler() {

							@Override
							public void onSuccess(JSONObject jo) {
								// Success shows the message BaseBusiness.getResponseMsg reads from
								// the response JSON, then calls doRefreshRequest.
								BaseView.CloseProgressDialog();
								((ExchangeWorkerManagerActivity) mContext).showMsg(BaseBusiness.getResponseMsg(mContext, jo), R.string.tip);
								doRefreshRequest();
							}

							@Override
							public void onFailure(String error, Throwable throwable) {
								BaseView.CloseProgressDialog();
								((ExchangeWorkerManagerActivity) mContext).showMsg(BaseBusiness.getResponseMsg(mContext, error), R.string.tip);
							}

                        });
                        dialog.dismiss();
                    }
                });

                dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(String one, String two) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
		
		BitmapUtil.getInstance().download(bean.PhotoUrl, holder.headImg, 80, 80, true);

		holder.name.setText(bean.TrueName);
		holder.phone.setText(bean.Phone);
		holder.pointNum.setText(String.valueOf(bean.ExchangeAddressCount));
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.exchange_worker_list_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();

		holder.headImg = (CircleImage) view.findViewById(R.id.img_mark_using_adress_cili);
		holder.delete = (Button) view.findViewById(R.id.edit_address_image_cili);
		holder.name = (TextView) view.findViewById(R.id.order_owner_name_cili);
		holder.phone = (TextView) view.findViewById(R.id.order_owner_phone_detail_cili);
		holder.pointNum = (TextView) view.findViewById(R.id.order_owner_address_detail_cili);

		return holder;
	}

	@Override
	protected void onSuccess(String string) {
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<ExchangeWorkerBean>>() {
		}.getType();
		ArrayList<ExchangeWorkerBean> resultBean = gson.fromJson(string, type);
		mListData = resultBean;
		// The flag is always true here because the response carries no paging fields.
		addListData(resultBean, true);
	}

	public class Holder {
		public TextView name, phone, pointNum;
		public CircleImage headImg;
		public Button delete;
	}
}
