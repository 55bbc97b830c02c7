package com.mz.mall.enterprise.business;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Keeps the generic type so Gson builds a ServiceLinesBean inside Data.
 */
class ServiceLinesTypeToken extends TypeToken<BaseResponseBean<ServiceLinesBean>> {

	ServiceLinesTypeToken(MallConsulationActivity activity) {
	}
}
