/*
 * Toggles a search result's FirstShow flag when clicked, writes the bean back into the adapter's
 * items at its position, and redraws that row's follow button and type info.
 */
package com.fendenix.advert.watch.circle.mine;

import android.view.View;

class FirstShowClickListener implements View.OnClickListener {
	CircleFollowSearchAdapter adapter;
	CircleFollowSearchBean bean;
	int position;
	CircleFollowViewHolder holder;

	public FirstShowClickListener(CircleFollowSearchAdapter adapter,
			CircleFollowSearchBean bean, int position,
			CircleFollowViewHolder holder) {
		super();
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Only 0 and 1 flip; any other value is left as is, but the row is still redrawn.
		switch (bean.FirstShow) {
		case 0:
			bean.FirstShow = 1;
			break;
		case 1:
			bean.FirstShow = 0;
			break;
		}
		adapter.items.set(position, bean);
		adapter.updateFollowButton(bean, holder, position);
		adapter.bindTypeInfo(holder, bean);
	}
}
