package com.fendenix.advert.watch.postboard;

import com.mz.platform.widget.pulltorefresh.OnItemActionListener;

/**
 * 收藏行的删除按钮：先确认，确认后才删除，所以不立即移除该行
 */
class FavoriteItemClickListener implements OnItemActionListener {

	final FavoriteListFragment fragment;

	FavoriteItemClickListener(FavoriteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemAction(int position) {
		fragment.showDeleteDialog(position);
		return false;
	}
}
