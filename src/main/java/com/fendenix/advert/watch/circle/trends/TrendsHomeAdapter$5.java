package com.fendenix.advert.watch.circle.trends;

import android.view.View;

import com.fendenix.advert.mine.PermissionManager;

class TrendsHomeAdapter$5 implements View.OnClickListener {

	final TrendsHomeAdapter owner;
	final TrendsHomeListBean bean;
	final int position;

	TrendsHomeAdapter$5(TrendsHomeAdapter owner, TrendsHomeListBean bean,
			int position) {
		this.owner = owner;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The detail opens only when the check returns false.
		if (!PermissionManager.checkAndPrompt(this.owner.activity, 3)) {
			owner.openTrendsDetail(bean, position);
		}
	}
}
