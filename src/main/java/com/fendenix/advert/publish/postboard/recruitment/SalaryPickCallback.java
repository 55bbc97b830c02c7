package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;

/**
 * 月薪范围
 */
class SalaryPickCallback extends DictionaryPickCallback {

	final RecruitmentPublishActivity activity;

	SalaryPickCallback(RecruitmentPublishActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	String getCurrentCode() {
		return activity.publishInfo.CompanySalaryCode;
	}

	@Override
	void onPicked(DictionaryBean item) {
		activity.publishInfo.CompanySalary = item.Text;
		activity.publishInfo.CompanySalaryCode = item.ItemCode;
		activity.mTvSalary.setText(item.Text);
		activity.mTvSalary.setTextColor(ResourceUtil.getColor(R.color.black_font));
		activity.hasChanges = true;
	}
}
