package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ItemSelectListener;

/**
 * Leaving with changes (R.array.save_to_draft): 0 saves to the draft box and closes, 1 closes
 * without saving, 2 stays on the form.
 */
class SaveDraftListener implements ItemSelectListener {

	final RecruitmentPublishActivity activity;

	SaveDraftListener(RecruitmentPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position, String text) {
		if (position == 0) {
			activity.publish(false, true, false);
		} else if (position == 1) {
			activity.finish();
		}
	}
}
