/*
 * Routes a click on the follow button by FollowStatus. For 0 or 2 it sends a follow request, and
 * for 1 or 3 it opens a confirmation dialog. The shared followPending flag lets only one operation
 * run at a time.
 */
package com.fendenix.advert.watch.circle.mine;

import android.view.View;

/**
 * 关注操作
 */
class FollowClickListener implements View.OnClickListener {
	CircleFollowSearchAdapter adapter;
	CircleFollowSearchBean bean;
	CircleFollowViewHolder holder;
	int position;

	public FollowClickListener(CircleFollowSearchAdapter adapter,
			CircleFollowSearchBean bean, CircleFollowViewHolder holder,
			int position) {
		super();
		this.adapter = adapter;
		this.bean = bean;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (bean.FollowStatus) {
		case 0:
		case 2:
			// 加关注
			if (!adapter.followPending) {
				try {
					// Set before the call so repeat clicks are ignored. The catch clears it if
					// followUser throws, and otherwise the callbacks clear it.
					adapter.followPending = true;
					adapter.followUser(bean, holder, position, null);
				} catch (Exception e) {
					adapter.followPending = false;
				}
			}
			break;
		case 1:
		case 3:
			// 取消关注
			if (!adapter.followPending) {
				// Stays set until one of the dialog's button listeners clears it.
				adapter.followPending = true;
				adapter.showConfirmDialog(bean, holder, position);
			}
			break;
		}
	}
}
