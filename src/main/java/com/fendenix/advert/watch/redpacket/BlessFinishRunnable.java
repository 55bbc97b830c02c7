/*
 * Marks the blessing red packet detail activity with RESULT_OK and then finishes it, so its caller
 * receives a success result.
 */
package com.fendenix.advert.watch.redpacket;

class BlessFinishRunnable implements Runnable {
	
	final BlessRedPacketDetailActivity activity;

	BlessFinishRunnable(BlessRedPacketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setResult(BlessRedPacketDetailActivity.RESULT_OK);
		activity.finish();
	}
}
