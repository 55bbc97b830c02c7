/*
 * Shows the user's promotion favourites as a paged list of adverts, each with a delete button, and
 * opens the advert detail on tap. Both the button and a long press go through showDeleteDialog,
 * which calls deleteCollection when the user confirms. deleteCollection sends
 * PushAdBusiness.deletePushCollect and, on success, drops the row with removeItem. Pages are
 * parsed by PushAdBusiness.parseList in onSuccess and appended with addListData.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.advert.enterprise.business.PushAdBusiness;
import com.fendenix.advert.user.activity.CheckstandAdvertDetailActivity;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PagesBean;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

/**
 * 推广收藏夹
 */
public class PushCollectionAdapter extends AbsBaseAdapter<PushAdBean, PushCollectionAdapter.Holder>{
	/**
	 * Resolved once in the constructor so that each bind only sets the cached colour.
	 */
	private int mRedColor;
	public PushCollectionAdapter(Context context, PullToRefreshListView listView,
			String url, RequestParams param) {
		super(context, listView, url, param);
		
		mRedColor=context.getResources().getColor(R.color.red_normal);
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		// mContext is inherited, since this class declares none.
		Intent intent=new Intent(mContext, CheckstandAdvertDetailActivity.class);
		intent.putExtra("advert_id", getItem(position).AdId);
		intent.putExtra("has_bottom_view", false);
		mContext.startActivity(intent);
	}

	@Override
	protected void setViewContent(Holder holder, PushAdBean bean, final int position) {
		BitmapUtil.getInstance().download(bean.PictureUrl, holder.mImage, 100, 85, true);
		holder.mTvName.setText(bean.AdName);
		holder.mTvCompany.setText(bean.EnterpriseName);
		holder.mTvMoney.setText("¥"+bean.MoneyToEarn);
		holder.mTvMoney.setTextColor(mRedColor);
		// A new listener is set on every bind, so the button deletes the row now shown at
		// position, not one from an earlier bind.
		holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDeleteDialog(position);
			}
		});
	}
	
	private void showDeleteDialog(final int position){
		// Both buttons cancel the dialog first; only the positive one goes on to delete.
		final ZditDialog dialog=new ZditDialog(mContext, R.string.collect_cancel_tip, R.string.collect_cancel);
		dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
			}
		});
		dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
				deleteCollection(position);
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onDataItemLongClick(View view, int position) {
		showDeleteDialog(position);
	}
	
	public void deleteCollection(final int position){
		BaseView.showProgressDialog(mContext, "");
		// The id is read before the request, while position still maps to this advert.
		int id = getItem(position).AdId;
		PushAdBusiness.deletePushCollect(mContext, id,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject result) {
						BaseView.CloseProgressDialog();
						// The server's message is shown for both outcomes. Only success removes
						// the row, so a failed delete leaves the list unchanged.
						ToastUtil.showToast(mContext, BaseBusinessFor2.getResponseMsg(mContext, result) , Toast.LENGTH_LONG);
						// position was captured when the dialog opened and must still index the
						// same row when the response arrives.
						removeItem(position);
					}

					@Override
					public void onFailure(String response, Throwable e) {
						BaseView.CloseProgressDialog();
						ToastUtil.showToast(mContext, BaseBusinessFor2.getResponseMsg(mContext, response) , Toast.LENGTH_LONG);
					}
				});
	}

	@Override
	protected View createItem() {
		return LayoutInflater.from(mContext).inflate(R.layout.push_collection_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder=new Holder();
		holder.mImage=(ImageView)view.findViewById(R.id.collect_advert_image);
		holder.mBtnDelete=(Button)view.findViewById(R.id.collect_delete);
		holder.mTvCompany=(TextView)view.findViewById(R.id.collect_advert_info);
		holder.mTvName=(TextView)view.findViewById(R.id.collect_advert_name);
		// The money text goes into the view with the collect_advert_time id.
		holder.mTvMoney=(TextView)view.findViewById(R.id.collect_advert_time);
		return holder;
	}
	
	@Override
	protected void onSuccess(String result) {
		PagesBean<PushAdBean> page = PushAdBusiness.parseList(result);
		// Last-page flag: TotalPages 2 with PageIndex 1 gives true.
		addListData(page.Value, page.TotalPages-1==page.PageIndex);
	}
	
	class Holder{
		ImageView mImage;
		Button mBtnDelete;
		TextView mTvName;
		TextView mTvCompany;
		TextView mTvMoney;
	}
}
