/*
 * Runnable that tells the capture activity's handler to restart capture, and does nothing if that
 * handler is null when it runs.
 */
package com.fendenix.advert.watch.consumerbank;

class CaptureRestartRunnable implements Runnable {
	
	private final ConsumeBankCaptureActivity captureActivity;

	CaptureRestartRunnable(ConsumeBankCaptureActivity captureActivity) {
		this.captureActivity = captureActivity;
	}

	@Override
	public void run() {
		if(captureActivity.captureHandler!=null){
			captureActivity.captureHandler.restartCapture();
		}
	}

}
