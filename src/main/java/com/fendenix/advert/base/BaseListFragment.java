/*
 * Fragment base that supplies the shared list layout as its container view, inflated without a
 * parent, and keeps the list, top-of-page image and space holder in fields for subclasses.
 */
package com.fendenix.advert.base;

import android.view.View;
import android.widget.ImageView;

import com.fendenix.advert.R;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public abstract class BaseListFragment extends BaseFragment {
	protected View spaceHolder;
	public PullToRefreshSwipeListView listView;
	public ImageView pageTopView;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.layout_fragment_list, null);
		listView = (PullToRefreshSwipeListView) view.findViewById(R.id.pull_to_refresh_list);
		pageTopView = (ImageView) view.findViewById(R.id.page_top);
		spaceHolder = view.findViewById(R.id.space_holder);
		return view;
	}

}
