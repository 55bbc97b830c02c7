package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;

/**
 * 学历要求
 */
class EducationPickCallback extends DictionaryPickCallback {

	final RecruitmentPublishActivity activity;

	EducationPickCallback(RecruitmentPublishActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	String getCurrentCode() {
		return activity.publishInfo.EducationCode;
	}

	@Override
	void onPicked(DictionaryBean item) {
		activity.publishInfo.Education = item.Text;
		activity.publishInfo.EducationCode = item.ItemCode;
		activity.mTvEducation.setText(item.Text);
		activity.mTvEducation.setTextColor(ResourceUtil.getColor(R.color.black_font));
		activity.hasChanges = true;
	}
}
