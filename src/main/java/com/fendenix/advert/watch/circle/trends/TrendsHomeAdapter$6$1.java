package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.ShareCallback;

class TrendsHomeAdapter$6$1 implements ShareCallback {
	final TrendsHomeAdapter$6 parent;

	TrendsHomeAdapter$6$1(TrendsHomeAdapter$6 parent) {
		this.parent = parent;
	}

	@Override
	public void onComplete() {
		// 分享数增加
		this.parent.bean.ShareCount++;
		this.parent.callback.operationView.setShareNum(this.parent.bean.ShareCount);
		this.parent.owner.sendTrendsBroadcast(this.parent.bean, false);
	}
}
