/*
 * Shows the user's collected adverts in a pull-to-refresh list and lets each one be removed.
 * onSuccess parses a page with CollectBusiness.parsePages and appends its PagedList, marking the
 * last page when PageIndex equals TotalPages minus one. Tapping a row opens
 * AdvertUserPushDetailActivity for that advert. A long press or the row's delete button opens a
 * confirm dialog, and confirming calls deleteCollection, which sends the delete request behind a
 * progress dialog. The row is removed only in the success callback.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertUserPushDetailActivity;
import com.fendenix.advert.user.bean.CollectBean;
import com.fendenix.advert.user.business.CollectBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PagesBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.dialog.ZditDialog.DialogOnClickListener;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

public class CollectionAdapter extends AbsBaseAdapter<CollectBean, CollectionAdapter.Holder> {
	
	public CollectionAdapter(Context context, PullToRefreshListView listView,
			String url, RequestParams param) {
		// This adapter keeps no fields of its own; it relies on the inherited mContext and
		// mBitmapUtil.
		super(context, listView, url, param);
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		
		Intent intent = new Intent(mContext,AdvertUserPushDetailActivity.class); 
		
		// The detail screen gets the advert's AdvertId and a fixed "type" of 1.
		intent.putExtra("AdvertId", getItem(position).AdvertId);
		intent.putExtra("type", 1);
		
		mContext.startActivity(intent);
	}

	@Override
	protected void setViewContent(Holder holder, CollectBean data, final int position) {
		// Only the first picture is loaded, at 80 by 80; with no pictures the image view is left
		// as it was.
		if(data.EnterpriseAdvertPictures != null && data.EnterpriseAdvertPictures.size() > 0) {
			mBitmapUtil.download(data.EnterpriseAdvertPictures.get(0).PictureUrl,
					holder.mImage, 80, 80);
		}
		holder.mTvDetail.setText(data.AdvertContent);
		holder.mTvName.setText(data.AdvertName);
		// The collent_date format string is filled with CollectTime formatted as yyyy-MM-dd.
		holder.mTvTime.setText(String.format(mContext.getString(R.string.collent_date), TimeUtil.formatDate(data.CollectTime,"yyyy-MM-dd")));
		// The listener is set again on every bind, so a recycled delete button acts on the row's
		// current position.
		holder.mBtnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDeleteDialog(position);
			}
		});
	}

	/**
	 * The dialog is final so its own button listeners can cancel it, and the position is captured
	 * when the dialog opens.
	 */
	private void showDeleteDialog(final int position) {
		final ZditDialog dialog = new ZditDialog(mContext,R.string.collect_cancel_tip,R.string.collect_cancel);
		dialog.setNegativeButton(R.string.cancel, new DialogOnClickListener() {
			@Override
			public void onClick(String first, String second) {
				dialog.cancel();
			}
		});
		
		dialog.setPositiveButton(R.string.sure, new DialogOnClickListener() {
			@Override
			public void onClick(String first, String second) {
				// The dialog closes before the request starts, so the progress dialog is not
				// hidden behind it.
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

	/**
	 * Public and unconfirmed: a direct call deletes at once, without the dialog.
	 */
	public void deleteCollection(final int position) {
		// The progress dialog is closed in both the success and the failure callback.
		BaseView.showProgressDialog(mContext, "");
		
		int id = getItem(position).AdvertId;
		
		CollectBusiness.deleteCollect(mContext, id, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject rspJson) {
				BaseView.CloseProgressDialog();
				ToastUtil.showToast(mContext, BaseBusiness.getResponseMsg(mContext, rspJson), Toast.LENGTH_LONG);
				// The row is removed using the position captured when the delete was first
				// requested.
				removeItem(position);
			}

			@Override
			public void onFailure(String error, Throwable throwable) {
				BaseView.CloseProgressDialog();
				// On failure the row stays, and the error text goes through getResponseMsg before
				// it is shown.
				ToastUtil.showToast(mContext, BaseBusiness.getResponseMsg(mContext, error), Toast.LENGTH_LONG);
			}});
	}

	@Override
	protected View createItem() {
		return LayoutInflater.from(mContext).inflate(R.layout.collection_item,null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.mImage = (ImageView) view.findViewById(R.id.collect_advert_image);
		holder.mBtnDelete = (Button) view.findViewById(R.id.collect_delete);
		holder.mTvDetail = (TextView) view.findViewById(R.id.collect_advert_info);
		holder.mTvName = (TextView) view.findViewById(R.id.collect_advert_name);
		holder.mTvTime = (TextView) view.findViewById(R.id.collect_advert_time);
		return holder;
	}

	@Override
	protected void onSuccess(String response) {
		
		PagesBean<CollectBean> page = CollectBusiness.parsePages(response);
		// As in the other lists, a page with TotalPages 3 is the last one when PageIndex is 2.
		addListData(page.PagedList, page.TotalPages-1 == page.PageIndex);
		
	}

	class Holder {
		ImageView mImage;
		TextView mTvDetail;
		TextView mTvName;
		TextView mTvTime;
		Button mBtnDelete;
	}

}
