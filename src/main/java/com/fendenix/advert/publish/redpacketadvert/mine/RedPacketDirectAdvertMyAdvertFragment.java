/*
 * Shows a pull-to-refresh list of the user's red-packet adverts, filtered by a Status derived from
 * type. When type is 2, items can be swiped and deleted. initData calls loadList, which builds the
 * request, creates or re-targets the adapter and attaches it to the list view. A delete goes
 * through a confirm dialog, then a POST, and the row is removed only in the success callback.
 * setType should run before initData; otherwise type stays 0 and Status 1 is sent.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import android.annotation.SuppressLint;
import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.OnItemDeleteListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 我得红包广告
 * 
 *
 */
public class RedPacketDirectAdvertMyAdvertFragment extends BaseFragment{
	@ViewInject(R.id.pull_to_refresh_list) private PullToRefreshSwipeListView mListView;
    RedPacketAdvertAdapter adapter;
    
	private int type;
	

	private void loadList() {
		RequestParams params = new RequestParams();
		// Maps type 0, 1 and 2 to Status 1, 2 and 3; any other type sends no Status at all.
		if (type==0) {
			params.put("Status", 1); 
		}else if (type==1){
			params.put("Status", 2); 
		}else if(type==2) {
			params.put("Status", 3); 
		}
		if (type==2) { 
			mListView.setSwipeEnabled(true); // 删除   
		}
		// The adapter is built only on the first call; later calls just give it the new request,
		// so the same instance keeps serving the list.
		if (adapter==null) {
			adapter = new RedPacketAdvertAdapter(mContext, mListView, ApiUrls.RED_PACKET_ADVERT_LIST, params,type);  
		}else {
			adapter.setRequest(ApiUrls.RED_PACKET_ADVERT_LIST, params);
		}
		if (type==2) {  
			adapter.setOnItemDeleteListener(new OnItemDeleteListener() {  // 删除
					@Override
					public boolean onDelete(int position) { 
						showDeleteDialog(position);
						// Nothing is removed here; the row goes away later, in deleteItem's
						// success callback.
						return false;
					} 
				});
		}
		mListView.setAdapter(adapter);
	}
	

	

	/**
	 * 删除
	 * @param position
	 */
	private void showDeleteDialog(final int position) {
		final OptionDialog dialog = new OptionDialog(mContext, R.string.exchange_delete_manager_note, R.string.exchange_delete_manager_title);
		dialog.setNegativeButton(R.string.cancel, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.cancel();
			}
		});
		dialog.setPositiveButton(R.string.sure, new ButtonListener() {
			@Override
			public void onAction() {
				deleteItem(position);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	final void deleteItem(final int position) {
		// A null item skips the request entirely.
		RedPacketAdvertItemBean item = adapter.getItem(position);
		if(null != item) {
			long advertCode = item.AdvertCode;
			RequestParams params = new RequestParams();
			params.put("AdvertCode", advertCode);
			// The request handle returned by post is passed to showProgressDialog, and both
			// callbacks close that dialog.
			showProgressDialog(RequestManager.getInstance(mContext).post(ApiUrls.RED_PACKET_ADVERT_DELETE, params, new ApiCallback<JSONObject>(this) {

				@Override
				public void onError(int errorNo, String errorString) {
					closeProgressDialog();
				}

				@Override
				public void onSuccess(JSONObject response) {
					closeProgressDialog();
					if (null != adapter) {
						adapter.removeItem(position);
						// When the last row is removed, the empty view replaces the blank list.
						if (adapter.getCount() <= 0) {
							adapter.showEmptyView();
						}
					}
				}
			}), true);
		}
	}
	
	

	@SuppressLint("InflateParams") @Override
	public View getContainerView() { 
        View view = View.inflate(getActivity(), R.layout.activity_list, null);
		ViewUtils.inject(this, view); 
		return view;
	}
 
	 
	@Override
	public void initData() { 
		this.loadList(); 
	}
	
	public void setType(Integer type) {
		this.type = type;
	}
}
