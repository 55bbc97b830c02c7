package com.fendenix.advert.publish.postboard.investment;

import android.app.Activity;
import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.mine.gold.GetMoreGoldActivity;

/**
 * The positive button of the edit screen's dialogs, by type: 600 confirms publishing (save, then
 * publish), 6002 saves the draft and goes to earn gold, 6006 closes after a publish.
 */
class DialogConfirmListener implements ButtonListener {

	static final int PUBLISH_CONFIRM = 600;
	static final int SAVE_MAKE_MONEY = 6002;

	final PublicizeInvestmentInfoActivity activity;
	private final OptionDialog dialog;
	private final int type;

	DialogConfirmListener(PublicizeInvestmentInfoActivity activity, OptionDialog dialog, int type) {
		this.activity = activity;
		this.dialog = dialog;
		this.type = type;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		String saved = ResourceUtil.getString(R.string.direct_advert_save_successful);
		switch (type) {
			case PUBLISH_CONFIRM:
				activity.submitInvestment(saved, AdvertApiUrls.SAVE_INVESTMENT, true);
				break;
			case SAVE_MAKE_MONEY:
				activity.submitInvestment(saved, AdvertApiUrls.SAVE_INVESTMENT, false);
				activity.startActivity(new Intent(activity, GetMoreGoldActivity.class));
				break;
			case PublishCallback.SURE_CODE:
				Intent intent = new Intent();
				intent.putExtra(PublicizeInvestmentInfoActivity.PUBLISH_INFO_SUCCED, true);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
		}
	}
}
