package com.fendenix.advert.publish.postboard.privilege;

import android.view.ViewTreeObserver;

/**
 * Builds the picture panel once the container has been laid out, as its slots are sized from the
 * container's width.
 */
class PicturePanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ActivityPublishPrivilegeInfo activity;

	PicturePanelLayoutListener(ActivityPublishPrivilegeInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.mBroadcastPicLl.getWidth() <= 0) {
			return;
		}
		activity.mBroadcastPicLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (activity.isFirstShow) {
			activity.isFirstShow = false;
			activity.picturePanel = new PicturePanel(activity, activity.mBroadcastPicLl,
					activity.privilegeInfo.PropagandaPics, activity);
		}
	}
}
