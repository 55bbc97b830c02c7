package com.mz.platform.dialog;

import android.app.Dialog;

/**
 * A dialog button that only closes its dialog (a cancel, or an "OK" on a notice); nothing else
 * changes.
 */
public class DismissButtonListener implements ButtonListener {

	private final Dialog dialog;

	public DismissButtonListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
