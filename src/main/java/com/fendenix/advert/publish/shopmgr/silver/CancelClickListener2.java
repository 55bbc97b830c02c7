package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.dialog.OptionDialog;

/**
 * Cancel button of the exchange code dialog, the same as the other exchange dialogs'.
 */
class CancelClickListener2 extends CancelClickListener {

	CancelClickListener2(SiteExchangeManageEntryActivity activity, OptionDialog dialog) {
		super(activity, dialog);
	}
}
