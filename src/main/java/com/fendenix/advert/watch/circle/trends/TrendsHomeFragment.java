/*
 * Shows the trends feed as a pull-to-refresh list. When the feed is empty it shows a grid of
 * recommended accounts instead, which the user can open or follow. The list is built in initData
 * and its paged adapter is created only once. Later reloads go through refresh,
 * scrollToTopAndRefresh or showListView. Showing the grid or the list works by switching the
 * visibility of two wrapper views, and isShownEmpty reads those same visibilities. Results
 * returned from detail screens, through onActivityResult or updateItem, remove an item or update
 * its counts by message code.
 */
package com.fendenix.advert.watch.circle.trends;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.SwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;
import com.fendenix.advert.watch.circle.view.FocusMatrixView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrendsHomeFragment extends BaseFragment {
	
	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;
	TrendsHomeAdapter2 adapter;
	
	@ViewInject(R.id.axr)
	private LinearLayout		mListViewWrapper;
	@ViewInject(R.id.axt)
	private View					mEmptyWrapper;
	@ViewInject(R.id.axu)
	private FocusMatrixView		mMatrixView;
	@ViewInject(R.id.axv)
	private Button				mSquare;
	
	
	@Override
	protected boolean isAutoRefresh() {
		return true;
	}
	
	@Override
	protected void refreshData() {
		refresh();
	}
	
	@Override
	public View getContainerView() {
		// Inflates the layout and injects the fields. It also sets a drawable on the right of the
		// host activity's title, so the host must be a BaseActivity.
		View view = View.inflate(getActivity(), R.layout.hv, null);
		ViewUtils.inject(this, view);
		
		((BaseActivity) mActivity).setRightDrawable(R.drawable.e7);
		return view;
	}

	/**
	 * Requests pages of 20 items. The adapter is built on the first call and later calls only
	 * point it at the same URL and parameters again. Resetting the empty-state resources and the
	 * fragment reference each time keeps them set after a rebuild.
	 */
	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("pageSize", 20);
		params.put("IsRefreash", false);
		
		String url = ApiUrls.trendsListUrl;
		if(adapter == null) {
			adapter = new TrendsHomeAdapter2(mActivity, mListView, url, params, 1);
		} else {
			adapter.refreshWithUrl(url, params);
		}
		mListView.setAdapter(adapter);
		adapter.setEmptyMessageRes(R.string.b2s);
		adapter.setEmptyImageRes(R.drawable.oi);
		adapter.setEmptyTextRes(-1);
		adapter.setTrendsFragment(this);
	}
	
	/**
	 * True only when the list wrapper is hidden and the empty wrapper is visible. It returns false
	 * before the views are injected.
	 */
	public boolean isShownEmpty() {
		if(mListViewWrapper != null && mEmptyWrapper != null) {
			return mListViewWrapper.getVisibility() != View.VISIBLE && mEmptyWrapper.getVisibility() == View.VISIBLE;
		}
		
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Results from detail screens opened with request code 3. A deletion removes the item.
		// Otherwise the counts are only copied when the returned bean says its state changed.
		case 3:
			if(resultCode == Activity.RESULT_OK && data != null && adapter != null) {
				TrendsReturnBean bean = (TrendsReturnBean) data.getSerializableExtra("tag_personal_trends_return_bean");
				if(bean != null) {
					if(bean.resultIsDelete) {
						adapter.removeByMsgCode(bean.msgCode);
					} else if(bean.stateChanged) {
						adapter.updateCounts(bean.msgCode, bean.resultDiggNum, bean.resultCommentNum, bean.resultShareNum, bean.resultIsDigg);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears the items and tells the list right away, so no old rows show while the adapter loads
	 * the first page again.
	 */
	public void refresh() {
		if(adapter != null) {
			adapter.clearData();
			adapter.notifyDataSetChanged();
			adapter.startRefresh();
		}
	}
	
	/**
	 * Set when a scroll to the top starts, so the refresh runs only once, when the list reaches
	 * position 0.
	 */
	boolean scrollToTopPending = false;
	
	/**
	 * When the list is already at the top, nothing happens, and no refresh is started.
	 */
	public void scrollToTopAndRefresh() {
		if(mListView != null) {
			final SwipeListView wrappedList = mListView.getRefreshableView().getWrappedList();
			int firstIndex = wrappedList.getFirstVisiblePosition();
			if(firstIndex != 0) {
				// From far down the list, it first jumps to row 3 so the smooth scroll stays
				// short. For example, from row 40 it jumps to 3 and then glides to 0.
				if(firstIndex < 3) {
					wrappedList.smoothScrollToPosition(0);
				} else {
					wrappedList.setSelection(3);
					wrappedList.smoothScrollToPosition(0);
				}
				scrollToTopPending = true;
				// This replaces any scroll listener already set on the wrapped list, because
				// AbsListView keeps only one.
				wrappedList.setOnScrollListener(new AbsListView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView absListView, int scrollState) {
						if(wrappedList.getFirstVisiblePosition() == 0 && scrollToTopPending) {
							if(adapter != null) {
								adapter.startRefresh();
							}
							scrollToTopPending = false;
						}
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						
					}
				});
			}
		}
	}
	
	
	/**
	 * Switches to the recommendation grid. A null list still shows the empty view and the square
	 * button, but no click handlers are attached to the grid.
	 */
	public void showEmptyView(final List<RecommendTrendsBean> list) {
		mListViewWrapper.setVisibility(View.GONE);
		mEmptyWrapper.setVisibility(View.VISIBLE);
		mMatrixView.setImageByBeans(list);
		
		if(list != null) {
			mMatrixView.setOnImageItemClickListener(new FocusMatrixView.OnImageItemClickListener() {
				
				@Override
				public void onClick(int index) {
					RecommendTrendsBean bean = list.get(index);
					openRecommendDetail(bean);
				}
			});
			
			mMatrixView.setOnFocusButtonListener(new FocusMatrixView.OnFocusButtonClickListener() {
				
				@Override
				public void onClick(List<Integer> indexes) {
					// Each selected index points into the same list given to the grid. UserType 1
					// follows with type 1, and every other user type follows with type 2.
					if(indexes != null && indexes.size() > 0) {
						final List<SecFollowItemBean> items = new ArrayList<SecFollowItemBean>();
						for(Integer index: indexes) {
							RecommendTrendsBean bean = list.get(index);
							SecFollowItemBean item = new SecFollowItemBean();
							if(bean.UserType == 1) {
								item.FollowingType = 1;
							} else {
								item.FollowingType = 2;
							}
							item.UserCode = bean.UserCode;
							items.add(item);
						}
						
						followUsers(items, null);
					}
				}
			});
		}
		
		// Moves the host tab activity to tab 1 through its middle-action method, so the host must
		// be a BaseTabActivity.
		mSquare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseTabActivity)mActivity).setCurrentTabForMiddleAction(1);
			}
		});
	}
	
	/**
	 * Does nothing until the views are injected. Otherwise it shows the list again and reloads it
	 * through initData.
	 */
	public void showListView() {
		if(mListViewWrapper != null && mEmptyWrapper != null) {
			mListViewWrapper.setVisibility(View.VISIBLE);
			mEmptyWrapper.setVisibility(View.GONE);
			initData();
		}
	}
	
	/**
	 * UserType 1 opens the circle details screen with the user code. Any other type opens the
	 * business screen with OrgCode. Because the screen is started through the activity, the 668
	 * result goes to the activity, not to this fragment's request-code-3 handling.
	 */
	private void openRecommendDetail(RecommendTrendsBean bean) {
		Intent intent;
		if(bean.UserType == 1) {
			intent = new Intent(mActivity, CircleDetailsActivity.class);
			intent.putExtra("user_code", bean.UserCode);
			intent.putExtra("follow_type", bean.UserType);
		} else {
			intent = new Intent(mActivity, BusinessDetailActivity.class);
			intent.putExtra("enterprise_id", bean.OrgCode);
            intent.putExtra("comefrom", 16);
		}
		((BaseActivity)mActivity).startActivityForResult(intent, 668);
	}
	
	/**
	 * Follows every account in the list in one request; verifyCode is null on the first try. On
	 * success it shows a toast and switches back to the reloaded feed.
	 */
	final void followUsers(final List<SecFollowItemBean> list, String verifyCode) {
		String requestKey = CircleApi.followContacts(mActivity, list, verifyCode, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errCode, String errDesp) {
				((BaseTabActivity) mActivity).closeProgress();
				int code = BaseApiHelper.parseErrorCode(errDesp);
				// Error 4004 asks for an image code and then retries with the same list. An empty
				// code or a cancel stops the retry without any message.
				if(code == 4004) {
					String message = BaseApiHelper.parseErrorMessage(errDesp);
					ImageVerifyDialog verifyDialog = new ImageVerifyDialog(mActivity, new ImageVerifyListener() {
						
						@Override
						public void onCodeInput(String code) {
							if(!TextUtils.isEmpty(code)) {
								followUsers(list, code);
							}
						}
						
						@Override
						public void onCancel() {
							
						}
					}, R.string.b07, message, R.string.ah, R.string.o);
					verifyDialog.show();
				} else {
					String msg = BaseApiHelper.parseErrorMessage(errDesp);
					ToastUtil.showText(mActivity, msg);
				}
				
			}

			@Override
			public void onSuccess(JSONObject result) {
				((BaseTabActivity) mActivity).closeProgress();
				
				String msg = BaseApiHelper.parseErrorMessage(result);
				ToastUtil.showText(mActivity, msg);
				
				showListView();
			}
		});
		((BaseTabActivity) mActivity).showProgress(requestKey, false);
	}
	
	/**
	 * Unlike onActivityResult, this updates the counts even when the bean's stateChanged flag is
	 * false.
	 */
	public void updateItem(TrendsReturnBean bean) {
		if(adapter != null && bean != null) {
			if(bean.resultIsDelete) {
				adapter.removeByMsgCode(bean.msgCode);
			} else {
				adapter.updateCounts(bean.msgCode, bean.resultDiggNum, bean.resultCommentNum, bean.resultShareNum, bean.resultIsDigg);
			}
		}
	}
	

}
