package com.fendenix.advert.watch.circle.trends;

import android.view.View;

import com.fendenix.advert.watch.circle.CircleApi;

/**
 * Sends the opposite of the current Liked state. The bean is left unchanged until the callback
 * runs.
 */
class TrendsHomeAdapter$4 implements View.OnClickListener {
	final TrendsHomeAdapter owner;
	final TrendsHomeListBean bean;
	final TrendsHomeViewHolder callback;

	TrendsHomeAdapter$4(TrendsHomeAdapter owner, TrendsHomeListBean bean,
			TrendsHomeViewHolder viewHolder) {
		this.owner = owner;
		this.bean = bean;
		this.callback = viewHolder;
	}

	@Override
	public void onClick(View v) {
		String requestId = CircleApi.requestMessage(this.owner.context, this.bean.MsgCode,
				new TrendsHomeAdapter$4$1(this, this.owner.context), !this.bean.Liked);
		// The progress dialog is tied to this request id and closed in both callback paths.
		this.owner.activity.showProgressDialog(requestId, true);
	}
}
