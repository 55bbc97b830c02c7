/*
 * When voice is enabled, plays the activity's result sound once, setting randomPending first so
 * later runs do nothing while that flag stays set.
 */
package com.fendenix.advert.watch.lottery;

class ConfirmBetDelayTask implements Runnable {
	final LotteryConfirmBetActivity activity;

	ConfirmBetDelayTask( LotteryConfirmBetActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if ( activity.voiceEnabled && !activity.randomPending ) {
			activity.randomPending = true;
			activity.resultSoundPlayer.start();
		}
	}
}
