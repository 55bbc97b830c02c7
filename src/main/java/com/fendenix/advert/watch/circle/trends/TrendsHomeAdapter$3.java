/*
 * Click listener for one adapter row that passes its captured position and list bean to the owning
 * adapter's showConfirmDialog.
 */
package com.fendenix.advert.watch.circle.trends;

import android.view.View;

class TrendsHomeAdapter$3 implements View.OnClickListener {
	final TrendsHomeAdapter owner;
	final int position;
	final TrendsHomeListBean bean;

	TrendsHomeAdapter$3(TrendsHomeAdapter owner, int position, TrendsHomeListBean bean) {

		this.owner = owner;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		owner.showConfirmDialog(position, bean);
	}
}
