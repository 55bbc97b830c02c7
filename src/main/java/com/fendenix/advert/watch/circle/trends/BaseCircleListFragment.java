/*
 * Base list fragment whose container view comes from one inflated layout, from which it binds the
 * inherited listView, imageView and footerView fields before returning it.
 */
package com.fendenix.advert.watch.circle.trends;

import android.view.View;
import android.widget.ImageView;

import com.mz.platform.base.BaseListFragment;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

public abstract class BaseCircleListFragment extends BaseListFragment {
	@Override
	public View getContainerView() {
		// Subclasses that call super get this same view back, so they can bind further fields from
		// it.
		View result = View.inflate(getActivity(), R.layout.ie, null);
		listView = (PullToRefreshSwipeListView) result.findViewById(R.id.ll);
		imageView = (ImageView) result.findViewById(R.id.az_);
		footerView = result.findViewById(R.id.axs);
		return result;
	}

}
