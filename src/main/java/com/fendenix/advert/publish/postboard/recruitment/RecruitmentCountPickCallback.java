package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;

/**
 * 招聘人数
 */
class RecruitmentCountPickCallback extends DictionaryPickCallback {

	final RecruitmentPublishActivity activity;

	RecruitmentCountPickCallback(RecruitmentPublishActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	String getCurrentCode() {
		return activity.publishInfo.RecruitmentCountCode;
	}

	@Override
	void onPicked(DictionaryBean item) {
		activity.publishInfo.RecruitmentCount = item.Text;
		activity.publishInfo.RecruitmentCountCode = item.ItemCode;
		activity.mTvCount.setText(item.Text);
		activity.mTvCount.setTextColor(ResourceUtil.getColor(R.color.black_font));
		activity.hasChanges = true;
	}
}
