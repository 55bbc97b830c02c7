/*
 * Gives activities a pull-to-refresh swipe list: addViewIntoContent adds the layout, then calls
 * init so that subclasses can set up mListView.
 */
package com.mz.platform.base;

import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

public abstract class BaseListActivity extends BaseActivity {
	
	@ViewInject(R.id.ll)
	public PullToRefreshSwipeListView mListView;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ct);
		init();
	}
	
	public abstract void init();
}
