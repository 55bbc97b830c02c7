package com.fendenix.advert.watch.circle.trends;

import android.view.View;

/**
 * Binds the item and its position at bind time and hands the click to onItemClick.
 */
class TrendsHomeAdapter$2 implements View.OnClickListener {

	final TrendsHomeAdapter owner;

	final int position;
	final TrendsHomeListBean bean;

	TrendsHomeAdapter$2(TrendsHomeAdapter owner, TrendsHomeListBean bean, int position) {

		this.owner = owner;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.onItemClick(bean, position);
	}
}
