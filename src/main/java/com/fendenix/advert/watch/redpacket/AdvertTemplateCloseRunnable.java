package com.fendenix.advert.watch.redpacket;

import android.view.View;

class AdvertTemplateCloseRunnable implements Runnable {
	
	final RedPacketAdvertDetailActivity activity;

	AdvertTemplateCloseRunnable(RedPacketAdvertDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		// Hides both template views, stops the open animation, then calls finishWithResult
		// last.
		activity.mRlTemplateAnim.setVisibility(View.GONE);
		activity.mLlTemplateOpenAnim.setVisibility(View.GONE);
		activity.mLlTemplateOpenAnim.clearAnimation();
		activity.finishWithResult();
	}
}
