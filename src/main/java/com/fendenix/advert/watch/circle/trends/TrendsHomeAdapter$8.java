/*
 * Confirm-button action for an OptionDialog. It asks the owning adapter to delete the captured row
 * through requestDelete, then cancels the dialog. Position, bean and dialog are fixed at
 * construction.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class TrendsHomeAdapter$8 implements ButtonListener {

	final TrendsHomeAdapter owner;
	final int position;
	final TrendsHomeListBean bean;
	final OptionDialog dialog;

	TrendsHomeAdapter$8(TrendsHomeAdapter owner, int position, TrendsHomeListBean bean, OptionDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.bean = bean;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		owner.requestDelete(position, bean);
		dialog.cancel();
	}
}
