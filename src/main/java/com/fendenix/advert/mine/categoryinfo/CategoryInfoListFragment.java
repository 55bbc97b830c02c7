/*
 * Shows one tab of the user's category-info posts as a pull-to-refresh list, with the state filter
 * set through setType before loading. initData calls sendListReq, which sends the filter as
 * StateType and either creates a CategoryInfoListAdapter or points the existing one at the new
 * parameters, then attaches EmptyStateCallback. That callback swaps between the list and an
 * empty-state panel whose text and publish button depend on listType. The publish button calls
 * into the hosting CategoryInfoListHomeActivity, so the fragment relies on that host.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * “分类信息”列表
 */
public class CategoryInfoListFragment extends BaseFragment {
	@ViewInject(R.id.ll)
	PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.azs)
	LinearLayout mLlNoDataLayout;
	@ViewInject(R.id.o2)
	TextView mTvNoDataTip;
	@ViewInject(R.id.azr)
	public TextView mTvClickOnRefresh;
	@ViewInject(R.id.azt)
	Button mBtnNoDataPublish;
	CategoryInfoListAdapter listAdapter;
	/**
	 * The home activity's tab arguments set this to the tab index 0–3 under the key "setType". It
	 * becomes the StateType request value and selects the empty-state text.
	 */
	int listType;// 0已发布 1已下线 2强制下线 3草稿箱
	
	/**
	 * Set in the field initialiser, so each fragment owns one callback that holds a reference back
	 * to it.
	 */
	CategoryInfoCallback listener = new EmptyStateCallback(this);
	
	@Override
	public View getContainerView()
	{
		View contentView = View.inflate(getActivity(), R.layout.ik, null);
		ViewUtils.inject(this, contentView);
		return contentView;
	}
	
	@Override
	public void initData()
	{
		sendListReq();
	}
	
	@OnClick({R.id.azt,R.id.azr})
	public void onClick(View v)
	{
		switch (v.getId()){
			case R.id.azt:
				((CategoryInfoListHomeActivity) context).goToPublishCategoryInfo();
				break;
		}
	}
	
	/**
	 * Does nothing until getContainerView has injected the views, because mListView is null before
	 * then. Every call shows the list, hides the empty panel and reuses a single adapter.
	 */
	public void sendListReq()
	{
		if (mListView != null){
			mListView.setVisibility(View.VISIBLE);
			mLlNoDataLayout.setVisibility(View.INVISIBLE);
			// The refresh hint appears only on the published tab (0), and only while the
			// preference category_info_is_first_refresh is still true. The home activity clears
			// that preference after RESULT_OK for request 108.
			if(listType==0){
				if (Preferences.getInstance(context).getBoolean("category_info_is_first_refresh", true)) 
					mTvClickOnRefresh.setVisibility(View.VISIBLE);
				else
					mTvClickOnRefresh.setVisibility(View.GONE);
			}else{
				mTvClickOnRefresh.setVisibility(View.GONE);
			}
			
			RequestParams map = new RequestParams();
			map.put("StateType", listType);
			String url = ApiUrls.CATEGORY_INFO_LIST_URL;
			// The first call builds the adapter with the URL and filter. Later calls hand the same
			// URL and a fresh StateType map to refreshWithUrl instead.
			if (listAdapter == null){
				listAdapter = new CategoryInfoListAdapter(context, mListView,
						url, map, listType);
			} else {
				listAdapter.refreshWithUrl(url, map);
			}
			// The callback and the adapter are set again on every call, including the reuse path.
			listAdapter.setCallback(listener);
			mListView.setAdapter(listAdapter);
		}
	}

	/**
	 * Takes Integer, not int, because createFragment looks the setter up by the value's runtime
	 * class. getMethod("setType", Integer.class) would not find an int parameter.
	 */
	public void setType(Integer type) {
		listType=type;
	}

	/**
	 * A static nested class with an explicit fragment reference, used in place of an anonymous
	 * inner class.
	 */
	private static final class EmptyStateCallback implements CategoryInfoCallback{
		final CategoryInfoListFragment fragment;
		EmptyStateCallback(CategoryInfoListFragment fragment)
		{
			this.fragment = fragment;
		}

		/**
		 * Hides the list and shows the no-data panel. Tab 0 gets the au1 text and a visible
		 * publish button. Every other tab gets au2, and the button becomes invisible but keeps its
		 * layout space.
		 */
		@Override
		public void onRefreshStart()
		{
			fragment.mListView.setVisibility(View.GONE);
			fragment.mLlNoDataLayout.setVisibility(View.VISIBLE);
			switch (fragment.listType){
				case 0:
					fragment.mTvNoDataTip.setText(ResourceUtil.getString(R.string.au1));
					fragment.mBtnNoDataPublish.setVisibility(Button.VISIBLE);
					break;
				default:
					fragment.mTvNoDataTip.setText(ResourceUtil.getString(R.string.au2));
					fragment.mBtnNoDataPublish.setVisibility(Button.INVISIBLE);
					break;
			}
		}

		/**
		 * Reverses onRefreshStart. INVISIBLE hides the panel while keeping its layout space.
		 */
		@Override
		public void onDataLoaded()
		{
			fragment.mListView.setVisibility(View.VISIBLE);
			fragment.mLlNoDataLayout.setVisibility(View.INVISIBLE);
		}
	}
}
