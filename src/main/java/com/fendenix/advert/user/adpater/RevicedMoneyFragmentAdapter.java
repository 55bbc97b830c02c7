/*
 * Lists advertisements from a paged server response, showing each one's picture, name, enterprise
 * and money amount. Tapping a row opens its detail screen. A long press asks for confirmation,
 * deletes the advert on the server and reloads the list. Each parsed page also passes its total
 * count to the hosting CheckstandMainActivity, so taps and results depend on the context being
 * that activity.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.CheckstandAdvertDetailActivity;
import com.fendenix.advert.user.activity.CheckstandMainActivity;
import com.fendenix.advert.user.bean.CheckstandAdvertBean;
import com.fendenix.advert.user.business.CheckstandBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PagesBean;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

public class RevicedMoneyFragmentAdapter extends
		AbsBaseAdapter<CheckstandAdvertBean, RevicedMoneyFragmentAdapter.Holder> {

	private Context mContext;

	public RevicedMoneyFragmentAdapter(Context context,
			PullToRefreshListView refreshListView, String url,
			RequestParams param) {
		super(context, refreshListView, url, param);
		mContext = context;
	}

	@Override
	protected void onDataItemLongClick(View pItemView, final int pPosition) {
		final ZditDialog dialog = new ZditDialog(mContext, "确定要删除这个广告吗？",
				R.string.tip);
		dialog.setPositiveButton(R.string.sure,
				new ZditDialog.DialogOnClickListener() {

					@Override
					public void onClick(String btn, String tag) {
						dialog.dismiss();

						// The progress dialog is closed on both success and failure. On success
						// the whole list is requested again instead of removing the row locally.
						BaseView.showProgressDialog(mContext, "");
						CheckstandBusiness.deleteAdvert(mContext,
								getListData().get(pPosition).AdId,
								new JsonHttpResponseHandler() {

									@Override
									public void onSuccess(JSONObject response) {
										BaseView.CloseProgressDialog();
										doRefreshRequest();
									}

									@Override
									public void onFailure(String result,
											Throwable t) {
										// This branch casts the context to BaseActivity to show
										// the server's message for the failure.
										BaseView.CloseProgressDialog();
										((BaseActivity) mContext).showMsg(
												BaseBusinessFor2.getResponseMsg(
														mContext, result),
												R.string.tip);
									}
								});
					}
				});
		dialog.setNegativeButton(R.string.cancel,
				new ZditDialog.DialogOnClickListener() {

					@Override
					public void onClick(String btn, String tag) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	protected void onDataItemClick(View pItemView, int pPosition) {
		// The detail screen gets the survey state from the host activity and has_picked set to
		// true, so the context must be a CheckstandMainActivity.
		if (getListData() != null && getListData().get(pPosition) != null) {
			Intent intent = new Intent(mContext,
					CheckstandAdvertDetailActivity.class);
			intent.putExtra("has_survey_completed",
					((CheckstandMainActivity) mContext).getIsSurveyCompleted());
			intent.putExtra("advert_id", getListData().get(pPosition).AdId);
			intent.putExtra("has_picked", true);
			((Activity) mContext).startActivity(intent);
		}
	}

	@Override
	protected void setViewContent(Holder mHolder, CheckstandAdvertBean t,
			int pPosition) {
		// The picture is requested at 100 by 85.
		BitmapUtil.getInstance().download(t.PictureUrl, mHolder.picture, 100,
				85, true);
		mHolder.advertName.setText(t.AdName);
		mHolder.enterpriseName.setText(t.EnterpriseName);
		// The amount is shown as the server sends it, with a yuan sign prefix and no further
		// formatting.
		mHolder.money.setText("¥" + t.MoneyToEarn);
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.unrecive_money_fragment_list_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View pView) {
		Holder holder = new Holder();

		holder.advertName = (TextView) pView
				.findViewById(R.id.order_owner_name_cili);
		holder.enterpriseName = (TextView) pView
				.findViewById(R.id.order_owner_phone_detail_cili);
		holder.money = (TextView) pView
				.findViewById(R.id.order_owner_address_detail_cili);
		 holder.picture = (ImageView) pView
		 .findViewById(R.id.img_mark_using_adress_cili);
		return holder;
	}

	public class Holder {
		public ImageView picture;
		public TextView advertName;
		public TextView enterpriseName;
		public TextView money;
	}

	@Override
	protected void onSuccess(String pResult) {
		try {
			PagesBean<CheckstandAdvertBean> beans = new Gson().fromJson(
					pResult,
					new TypeToken<PagesBean<CheckstandAdvertBean>>() {
					}.getType());

			// The final-page flag is true when PageIndex equals TotalPages minus one. Example:
			// TotalPages 1 and PageIndex 0 mark the first load as the last page. TotalCount is
			// passed to the host activity after the rows are added.
			if (beans != null) {
				addListData(
						beans.Value,
						beans.TotalPages - 1 == beans.PageIndex ? true : false);
				((CheckstandMainActivity) mContext).refreshAdvertNum(0,
						beans.TotalCount);
			} else {
				addListData(null, true);
			}
		} catch (Exception e) {
			// Any parse error is logged and shown to the user, then treated as an empty final
			// page.
			LogUtils.e("ECshopExchangeProductsAdapter",
					"data error from server,Gson cannot analysis them：" + e.toString());
			((BaseActivity) mContext).showMsg("请求出错，请再试试", R.string.tip);
			addListData(null, true);
		}
	}
}
