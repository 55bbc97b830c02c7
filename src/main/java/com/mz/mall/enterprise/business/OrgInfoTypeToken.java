package com.mz.mall.enterprise.business;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Keeps the generic type so Gson builds a ConsultSnapMainBean inside Data.
 */
class OrgInfoTypeToken extends TypeToken<BaseResponseBean<ConsultSnapMainBean>> {

	OrgInfoTypeToken(MallConsulationActivity activity) {
	}
}
