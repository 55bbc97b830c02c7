package com.fendenix.advert.mine.categoryinfo;

import android.widget.ScrollView;

import com.mz.platform.widget.pulltorefresh.OnRefreshListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pull-down reloads the category list. Pull-up has no action.
 */
class CategoryInfoPublishSelectFirstActivity$2 implements OnRefreshListener<ScrollView> {
    final CategoryInfoPublishSelectFirstActivity activity;

    CategoryInfoPublishSelectFirstActivity$2(CategoryInfoPublishSelectFirstActivity mactivity) {
        activity = mactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.setupStatusBarTint();
    }

    /**
     * Left empty on purpose. A pull-up has no effect here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
