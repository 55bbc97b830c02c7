package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;

/**
 * 公司类型
 */
class CompanyKindPickCallback extends DictionaryPickCallback {

	final RecruitmentSupplementActivity activity;

	CompanyKindPickCallback(RecruitmentSupplementActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	String getCurrentCode() {
		return activity.supplementBean == null ? null : activity.supplementBean.CompanyKindCode;
	}

	@Override
	void onPicked(DictionaryBean item) {
		if (activity.supplementBean == null) {
			activity.supplementBean = new RecruitmentSupplementBean();
		}
		activity.supplementBean.CompanyKind = item.Text;
		activity.supplementBean.CompanyKindCode = item.ItemCode;
		activity.mTvCompanyType.setText(item.Text);
		activity.mTvCompanyType.setTextColor(ResourceUtil.getColor(R.color.black_font));
		activity.hasChanges = true;
	}
}
