package com.fendenix.advert.publish.postboard.recruitment;

/**
 * Shows the post passed in (a preview) once the tabs exist.
 */
class InfoLoadRunnable implements Runnable {

	final RecruitmentDetailActivity activity;

	InfoLoadRunnable(RecruitmentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showDetailFragment();
		}
	}
}
