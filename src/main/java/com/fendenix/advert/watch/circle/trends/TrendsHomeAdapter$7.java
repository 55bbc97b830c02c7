package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Cancel button: only closes the dialog.
 */
class TrendsHomeAdapter$7 implements ButtonListener {

	final TrendsHomeAdapter owner;
	final OptionDialog dialog;

	TrendsHomeAdapter$7(TrendsHomeAdapter owner, OptionDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.cancel();

	}

}
