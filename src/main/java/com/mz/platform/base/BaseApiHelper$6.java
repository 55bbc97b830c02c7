package com.mz.platform.base;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.util.sharesdk.PropertyBean;

/**
 * Gson type token for a response whose Data is a PropertyBean.
 */
final class BaseApiHelper$6 extends TypeToken<BaseResponseBean<PropertyBean>> {
}
