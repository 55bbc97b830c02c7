package com.fendenix.advert.watch.postboard.details;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Keeps the generic type so Gson builds a RecruitmentDetailBean inside Data.
 */
class RecruitmentDetailTypeToken extends TypeToken<BaseResponseBean<RecruitmentDetailBean>> {

	final RecruitmentDetailActivity activity;

	RecruitmentDetailTypeToken(RecruitmentDetailActivity activity) {
		this.activity = activity;
	}
}
