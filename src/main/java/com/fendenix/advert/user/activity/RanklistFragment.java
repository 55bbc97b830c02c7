/*
 * Shows one ranking page, chosen by a type and a period that the owner sets before the view is
 * built. The type's hundreds range picks the layout: 100-199 adds a floating user-rank label and a
 * bottom marker, and 200-299 uses a bare pull-to-refresh list. The list adapter loads pages from
 * the server, starts from a cache keyed by type and period, and reports reaching the end or
 * getting no data through two listeners. The adapter's data is written back to that cache when the
 * fragment is destroyed.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.RanklistAdapter;
import com.fendenix.advert.user.bean.RanklistDetailBean;
import com.fendenix.advert.user.business.RankingListBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

public class RanklistFragment extends Fragment {
	private RanklistAdapter mAdapter;
	private PullToRefreshListView mListView;
	private int mType = 0;
	private int mPeriod = 0;
	private String mCacheName = "";
	private TextView mUserRankView;
	private View mBottomView;
	private View view = null;
	private boolean mIsDataNull = false;

	/**
	 * Call this before onCreateView, because the layout and request parameters are taken from
	 * mType when the view is first built.
	 */
	public void setArgmentType(Integer type) {
		mType = type;
	}

	public void setArgmentPeriod(Integer period) {
		mPeriod = period;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and kept. On a later call it is detached from its old parent so
		// it can be returned again.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			if (mType >= 100 && mType < 200) {
				view = inflater.inflate(R.layout.layout_ranklist_user_fragment,
						null);
			} else if (mType >= 200 && mType < 300) {
				view = inflater.inflate(R.layout.layout_pull2refresh_no_head,
						null);
			}
			// A type outside 100-299 leaves view null, so no list is set up and null is returned.
			if (view != null) {
				intiView(view);
				setListView();
			}
		}
		return view;
	}

	private void intiView(View view) {
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_to_refresh);

		if (mType >= 100 && mType < 200) {
			mUserRankView = (TextView) view.findViewById(R.id.user_rank);
			// Alpha is on a 0-255 scale, so 200 makes the label's background about 78% opaque.
			mUserRankView.getBackground().setAlpha(200);

			mBottomView = view.findViewById(R.id.enpty_bottom);
		}
	}

	private void setListView() {
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("Type", mType);
		params.put("period", mPeriod);
		params.put("pageSize", 50);

		// The cache name is the type followed by a letter for the period. For example, type 101
		// with period 2 gives "101b". Other periods keep the empty name.
		if (mPeriod == 1) {
			mCacheName = new StringBuilder(String.valueOf(mType)).append("a").toString();
		} else if (mPeriod == 2) {
			mCacheName = new StringBuilder(String.valueOf(mType)).append("b").toString();
		} else if (mPeriod == 3) {
			mCacheName = new StringBuilder(String.valueOf(mType)).append("c").toString();
		}

		List<RanklistDetailBean> cacheBean = RankingListBusiness
				.getCacheMerchantListInfo(mCacheName);
		mAdapter = new RanklistAdapter(getActivity(), mListView,
				"http://service.adplatform.example/api/adv23-top-list", params, mCacheName, cacheBean);
		mAdapter.setListener(new BottomListener());
		mAdapter.setOnDataListener(new DataNullListener());
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Usable only for types 100-199, where mUserRankView is found. Hides the label when content is
	 * empty or when the adapter has reported no data.
	 */
	public void setFloatWord(String content) {
		if (TextUtils.isEmpty(content) || mIsDataNull) {
			mUserRankView.setVisibility(View.GONE);
		} else {
			mUserRankView.setVisibility(View.VISIBLE);
			mUserRankView.setText(content);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves what the adapter holds under the same cache name used at load time, so the next
		// fragment starts from it.
		if (mAdapter != null && mAdapter.getCacheInfo() != null) {
			RankingListBusiness.cacheRanklistInfo(mAdapter.getCacheInfo(),
					mCacheName);
		}
	}

	// /Adapter Listener/////////////////////////////////////////
	public class BottomListener implements RanklistAdapter.onBottomListener {

		@Override
		public void onBottom(boolean isBottom) {
			// mBottomView exists only for types 100-199, hence the null check.
			if (mBottomView != null) {
				if (isBottom) {
					mBottomView.setVisibility(View.VISIBLE);
				} else {
					mBottomView.setVisibility(View.GONE);
				}
			}
		}

	}

	public class DataNullListener implements RanklistAdapter.onDataNullListener {

		@Override
		public void setDataNull() {
			// Remembered so that a later setFloatWord call keeps the rank label hidden.
			mIsDataNull = true;

			if (mType < 200) {
				mUserRankView.setVisibility(View.GONE);
			}
			// For periods other than 1, the list is hidden and an explanatory panel is added to
			// the fragment layout. Period 2 gets the month strings and period 3 the week strings,
			// and tapping the middle text opens the history condition screen.
			if (mPeriod != 1) {
				mListView.setVisibility(View.GONE);
				LinearLayout fragment_layout = (LinearLayout) view
						.findViewById(R.id.ranklist_fragment_layout);
				View view1 = LayoutInflater.from(
						getActivity().getApplicationContext()).inflate(
						R.layout.layout_ranklist_mothorweek, null);

				TextView midView = (TextView) view1
						.findViewById(R.id.ranklist_mid_text);
				TextView contentView = (TextView) view1
						.findViewById(R.id.ranklist_weekormonth_content);

				if (mPeriod == 2) {
					midView.setText(R.string.ranklist_month_mid);
					contentView.setText(R.string.ranklist_month_content);
 				} else if (mPeriod == 3) {
					midView.setText(R.string.ranklist_week_mid);
					contentView.setText(R.string.ranklist_week_content);
				}

				midView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getActivity(),
								HistoryOfRankingListConditionActivity.class));
					}

				});

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				fragment_layout.addView(view1, params);
			}
		}

	}
}
