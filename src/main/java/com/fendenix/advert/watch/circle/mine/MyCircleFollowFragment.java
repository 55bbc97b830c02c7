/*
 * Shows one paged list, either followed accounts or followers, depending on the type given through
 * setType before initData runs. Type 1 loads the following list and any other value loads the
 * follower list. The fragment registers with CircleListenerHub, and a status change with code 14
 * marks the list stale; the reload then happens in onResume through refreshFragment. Tapping a row
 * opens CircleDetailsActivity for that person.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 关注/粉丝 列表
 */
public class MyCircleFollowFragment extends BaseFragment implements AdapterView.OnItemClickListener, StatusChangeListener {
	@ViewInject(R.id.b0d)
	private PullToRefreshSwipeListView mFollowList;
	private MyCircleFollowAdapter adapter;
	private int type;
	private boolean needRefresh=false;
	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.ip, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		RequestParams params=new RequestParams();
		params.put("pageSize", 20);
		params.put("KeyWord", "");
		
		String url;
		if (type==1) {
			url=ApiUrls.MY_FOLLOWING_LIST;
		}else {
			url=ApiUrls.MY_FOLLOWER_LIST;
		}
		
		// The adapter is built only once. A later initData points the same adapter at the URL and
		// parameters again, so its list view and type stay as first given.
		if (adapter==null) {
			adapter=new MyCircleFollowAdapter(activity, mFollowList, url, params,type,1);
		}else {
			adapter.refreshWithUrl(url, params);
		}
		
		mFollowList.setAdapter(adapter);
		mFollowList.setOnItemClickListener(this);
		mFollowList.setVisibility(View.VISIBLE);
		
		int resId=type==1?R.string.b0g:R.string.b0h;
		int iconId=type==1?R.drawable.k_:R.drawable.k9;
		adapter.setEmptyMessageRes(resId);
		adapter.setEmptyImageRes(iconId);
		// The empty-state message and icon follow the type: 1 uses b0g and k_, any other value
		// uses b0h and k9.
		adapter.setEmptyTextRes(-1);
		
		// Registered on every initData call and removed only in onDestroy.
		CircleListenerHub.getInstance().addStatusListener(this);
	}
	
	public void setType(Integer type) {
		this.type=type;
	}
	
	public void notifyDataSetChanged() {
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CircleListenerHub.getInstance().removeStatusListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter==null) {
			return;
		}
		Object obj=adapter.getItem(position);
		if (obj==null) {
			return;
		}

		MyCircleFollowBean info=(MyCircleFollowBean) obj;

		Intent intent=new Intent(activity, CircleDetailsActivity.class);
		intent.putExtra("user_code", info.PersonInfo.UserCode);
		// follow_type is 1 when the row has no OrgInfo and 2 otherwise.
		intent.putExtra("follow_type", info.OrgInfo==null?1:2);
		activity.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The refresh waits until here, so a change reported while the fragment is in the
		// background reloads the list once, when it is shown again.
		if (needRefresh) {
			needRefresh=false;
			refreshFragment();
		}
	}

	@Override
	public void onStatusChange(boolean hasChange, int code) {
		if (hasChange&&code==14) {
			needRefresh=hasChange;
		}
	}

	public void refreshFragment() {
		if (adapter!=null) {
			adapter.startRefresh();
		}
	}

}
