/*
 * Abstract base for shop list fragments that inflates one shared layout and assigns the inherited
 * list view, image view and footer view from it.
 */
package com.fendenix.advert.watch.store;

import android.view.View;
import android.widget.ImageView;

import com.mz.platform.base.BaseListFragment;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * 商城列表　页面
 * 
 */
public abstract class BaseShopListFragment extends BaseListFragment {
	@Override
	public View getContainerView() {
		View v = View.inflate(getActivity(), R.layout.ks, null);
		listView = (PullToRefreshSwipeListView) v
				.findViewById(R.id.ll);
		imageView = (ImageView) v
				.findViewById(R.id.az_);
		footerView = v.findViewById(R.id.axs);
		return v;
	}

}
