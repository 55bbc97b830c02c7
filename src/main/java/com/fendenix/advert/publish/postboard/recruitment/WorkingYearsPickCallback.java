package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;

/**
 * 从业年限
 */
class WorkingYearsPickCallback extends DictionaryPickCallback {

	final RecruitmentPublishActivity activity;

	WorkingYearsPickCallback(RecruitmentPublishActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	String getCurrentCode() {
		return activity.publishInfo.WorkingYearsCode;
	}

	@Override
	void onPicked(DictionaryBean item) {
		activity.publishInfo.WorkingYears = item.Text;
		activity.publishInfo.WorkingYearsCode = item.ItemCode;
		activity.mTvExperience.setText(item.Text);
		activity.mTvExperience.setTextColor(ResourceUtil.getColor(R.color.black_font));
		activity.hasChanges = true;
	}
}
