package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;

/**
 * 公司规模
 */
class CompanySizePickCallback extends DictionaryPickCallback {

	final RecruitmentSupplementActivity activity;

	CompanySizePickCallback(RecruitmentSupplementActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	String getCurrentCode() {
		return activity.supplementBean == null ? null : activity.supplementBean.CompanySizeCode;
	}

	@Override
	void onPicked(DictionaryBean item) {
		if (activity.supplementBean == null) {
			activity.supplementBean = new RecruitmentSupplementBean();
		}
		activity.supplementBean.CompanySize = item.Text;
		activity.supplementBean.CompanySizeCode = item.ItemCode;
		activity.mTvCompanyScale.setText(item.Text);
		activity.mTvCompanyScale.setTextColor(ResourceUtil.getColor(R.color.black_font));
		activity.hasChanges = true;
	}
}
