/*
 * Activity whose content is the shared list layout; after addView injects mListView, subclasses
 * configure it in init().
 */
package com.fendenix.advert.base;

import com.fendenix.advert.R;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public abstract class BaseListActivity extends BaseActivity {

	@ViewInject(R.id.pull_to_refresh_list)
	public PullToRefreshSwipeListView mListView;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_list);
		init();

	}

	public abstract void init();
}
