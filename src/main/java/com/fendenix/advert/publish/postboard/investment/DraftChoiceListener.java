package com.fendenix.advert.publish.postboard.investment;

import android.app.Activity;
import android.content.Intent;

import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

/**
 * Leaving with changes (R.array.save_to_draft): 0 saves to the draft box and closes, 1 closes
 * without saving, 2 stays on the form.
 */
class DraftChoiceListener implements ItemSelectListener {

	final PublicizeInvestmentInfoActivity activity;
	private final OptionDialog dialog;

	DraftChoiceListener(PublicizeInvestmentInfoActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int position, String text) {
		dialog.dismiss();
		if (position == 0) {
			activity.submitInvestment(ResourceUtil.getString(R.string.direct_advert_save_successful),
					AdvertApiUrls.SAVE_INVESTMENT, false);
		} else if (position == 1) {
			if (activity.publishSucceeded) {
				Intent intent = new Intent();
				intent.putExtra(PublicizeInvestmentInfoActivity.PUBLISH_INFO_SUCCED, true);
				activity.setResult(Activity.RESULT_OK, intent);
			}
			activity.finish();
		}
	}
}
