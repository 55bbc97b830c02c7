package com.fendenix.advert.watch.circle.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.msgcenter.OnLoadFinishedListener;

/**
 * Search inside one of the user's follow lists: 1 the users followed, 2 the followers. Each change
 * of the typed text runs the search again; cancel hands back to MyCircleFollowTabFragment on the
 * same list.
 */
public class MyCircleFollowSearchFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener,
		OnLoadFinishedListener {

	private EditText mSearchInput;
	private PullToRefreshSwipeListView mResultList;
	private TextView mEmptyView;
	private MyCircleFollowAdapter adapter;
	private TabSwitchListener switchListener;
	/** 1 following, 2 followers; set by updateSearchView, also before the view exists. */
	private int followListType = 1;

	public void setFragmentSwitchListener(TabSwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	public int getFollowListType() {
		return followListType;
	}

	/**
	 * Starts a new search in the given list: the box and the results are emptied. Before the view
	 * exists only the type is kept, and initData applies it.
	 */
	public void updateSearchView(int searchType) {
		followListType = searchType == 2 ? 2 : 1;
		if (mSearchInput == null) {
			return;
		}
		if (adapter == null || adapter.dataType != followListType) {
			adapter = new MyCircleFollowAdapter(activity, mResultList, followListType, 2);
			adapter.setCallback(this);
			adapter.setEmptyViewEnabled(false);
			mResultList.setAdapter(adapter);
			// Set after the adapter, which puts its own row listener on the list.
			mResultList.setOnItemClickListener(this);
		}
		mEmptyView.setVisibility(View.GONE);
		mSearchInput.setText("");
		mSearchInput.setHint(followListType == 1 ? R.string.b0k : R.string.b0l);
		mSearchInput.requestFocus();
		KeyboardUtil.showKeyboard(activity, mSearchInput);
	}

	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.circle_follow_search, null);
		mSearchInput = (EditText) view.findViewById(R.id.circle_follow_search_input);
		mResultList = (PullToRefreshSwipeListView) view.findViewById(R.id.circle_follow_search_list);
		mEmptyView = (TextView) view.findViewById(R.id.circle_follow_search_empty);
		view.findViewById(R.id.circle_follow_search_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtil.hideSoftInput(activity);
				if (switchListener != null) {
					switchListener.onSwitch(MyCircleFollowTabFragment.class, followListType);
				}
			}
		});
		return view;
	}

	@Override
	public void initData() {
		mSearchInput.addTextChangedListener(this);
		updateSearchView(followListType);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		mEmptyView.setVisibility(View.GONE);
		RequestParams params = new RequestParams();
		params.put("pageSize", 20);
		params.put("KeyWord", keyword);
		// An empty keyword only clears the list.
		adapter.search(keyword, followListType == 1 ? ApiUrls.MY_FOLLOWING_LIST : ApiUrls.MY_FOLLOWER_LIST, params);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** Called by the adapter when a search page came back empty. */
	@Override
	public void onLoadFinished() {
		if (adapter.getCount() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = adapter.getItem(position);
		if (obj instanceof MyCircleFollowBean) {
			MyCircleFollowBean info = (MyCircleFollowBean) obj;
			// Same extras as MyCircleFollowFragment: 2 when the entry has an organisation.
			Intent intent = new Intent(activity, CircleDetailsActivity.class);
			intent.putExtra("user_code", info.PersonInfo.UserCode);
			intent.putExtra("follow_type", info.OrgInfo == null ? 1 : 2);
			activity.startActivity(intent);
		}
	}
}
