package com.fendenix.advert.watch.circle.trends;

import android.widget.AbsListView;

import com.mz.platform.widget.swipelistview.SwipeListView;

/**
 * Runs the refresh deferred by scrollToTopAndRefresh once row 0 is first visible. Clearing
 * pendingRefresh limits it to one refresh per request, though the listener stays attached.
 */
class SquareHomeFragment$3 implements AbsListView.OnScrollListener {
SquareHomeFragment$3(SquareHomeFragment arg0, SwipeListView arg1) {
  this.fragment=arg0;
  this.listView=arg1;
 }


final SquareHomeFragment fragment;
final SwipeListView listView;

 @Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (listView.getFirstVisiblePosition() == 0 && fragment.pendingRefresh) {
						if (fragment.listAdapter != null) {
							fragment.listAdapter.startRefresh();
						}
						fragment.pendingRefresh = false;
					}
				}


				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}


}
