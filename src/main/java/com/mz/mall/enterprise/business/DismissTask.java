package com.mz.mall.enterprise.business;

/**
 * Closes the message screen once the success toast has been seen.
 */
class DismissTask implements Runnable {

	private final MallUserMessageActivity activity;

	DismissTask(MallUserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
