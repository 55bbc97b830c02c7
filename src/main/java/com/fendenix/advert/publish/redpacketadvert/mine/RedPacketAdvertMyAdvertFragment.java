/*
 * Lists the user's adverts for one audit state and, for the failed state, lets a row be deleted.
 * The type given through setType picks the request's Status filter, the empty-list tip and whether
 * swipe-delete is on. loadList either builds a paging adapter against the my-advert list endpoint
 * or points the existing one at new parameters. A swipe action opens a confirm dialog, which posts
 * the row's AdvertCode to the delete endpoint and, on success, removes the row locally. refresh
 * lets the hosting activity reload the list.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.OnItemActionListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 广告主页 － 我的广告信息
 */
public class RedPacketAdvertMyAdvertFragment extends BaseFragment {

	public static final int mRequestCode = 11;
	RedPacketAdvertMyAdvertAdapter adapter;
	private int type;
	
	@ViewInject(R.id.pull_to_refresh_list)
	private PullToRefreshSwipeListView mListView;


	/**
	 * The value only takes effect on the next loadList; a type outside 0 to 2 sends no Status,
	 * sets no empty tip and leaves swipe off.
	 */
	public void setType(Integer i) {
		this.type = i;
	}

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.activity_list, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		loadList();
	}

	private void loadList() {

		RequestParams parms = new RequestParams();
		
		if (type == 0) {
			parms.put("Status", 1);
		} else if (type == 1) {
			parms.put("Status", 2);
		} else if (type == 2) {
			parms.put("Status", 3);
		}

		// Only the failed tab (type 2) is swipeable, which matches the delete listener attached
		// further down.
		if (type == 2) {
			mListView.setSwipeEnabled(true);
		}

		// Reusing the adapter keeps it and only swaps its URL and parameters.
		if (adapter == null) {
			adapter = new RedPacketAdvertMyAdvertAdapter(mContext, mListView, ApiUrls.MY_ADVERT_LIST, parms, type);
		} else {
			adapter.setRequest(ApiUrls.MY_ADVERT_LIST, parms);
		}
		if (type == 0) {
			adapter.setEmptyTip(R.string.direct_advert_no_audit_pass);
		} else if (type == 1) {
			adapter.setEmptyTip(R.string.direct_advert_no_auditing_tip);
		} else if (type == 2) {
			adapter.setEmptyTip(R.string.direct_advert_no_audit_failed_tip);
		}

        if (type == 2){
            adapter.setOnItemActionListener(new OnItemActionListener() {
                @Override
                public boolean onItemAction(int itemId) {
                    // itemId is passed on as the adapter position that deleteAdvert looks up once
                    // the user confirms.
                    showDeleteDialog(itemId);
                    return false;
                }
            });
        }
		mListView.setAdapter(adapter);
	}

    private void showDeleteDialog(final int position) {
        final OptionDialog dialog = new OptionDialog(mContext, R.string.exchange_delete_manager_note, R.string.exchange_delete_manager_title);
        //取消
        dialog.setNegativeButton(R.string.cancel, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });

        //确定
        dialog.setPositiveButton(R.string.sure, new ButtonListener() {
            @Override
            public void onAction() {
                deleteAdvert(position);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    final void deleteAdvert(final int position) {
        // The row is read by position when the delete is confirmed; a null row sends no request.
        RedPacketAdvertItemBean item = adapter.getItem(position);
        if (item != null) {
            long code = item.AdvertCode;
            RequestParams parms = new RequestParams();
            parms.put("AdvertCode", code);
            showProgressDialog(RequestManager.getInstance(mContext).post(ApiUrls.DELETE_ADVERT, parms, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int statusCode, String content) {
                    // On failure only the progress dialog closes and the row stays in the list.
                    closeProgressDialog();
                }

                @Override
                public void onSuccess(JSONObject t) {
                    closeProgressDialog();
                    if (adapter != null) {
                        // The row is dropped locally at the same position without reloading; if
                        // that empties the list, refresh queries the server again.
                        adapter.removeItem(position);
                        if (adapter.getCount() <= 0) {
                            adapter.refresh();
                        }
                    }
                }
            }), true);
        }
    }

	/**
	 * Does nothing until loadList has created the adapter.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.refresh();
		}
	}

}
