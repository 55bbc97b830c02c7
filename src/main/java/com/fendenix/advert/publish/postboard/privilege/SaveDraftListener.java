package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Leaving with changes (R.array.save_to_draft): 0 saves to the draft box and closes, 1 closes
 * without saving, 2 stays on the form.
 */
class SaveDraftListener implements ItemSelectListener {

	final ActivityPublishPrivilegeInfo activity;
	private final OptionDialog dialog;

	SaveDraftListener(ActivityPublishPrivilegeInfo activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int position, String text) {
		dialog.dismiss();
		if (position == 0) {
			if (activity.checkCanSubmit()) {
				activity.submitting = true;
				activity.savePrivilege(false, true);
			}
		} else if (position == 1) {
			activity.closePage();
		}
	}
}
