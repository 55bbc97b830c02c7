package com.mz.platform.base;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.common.banner.CommonBannerParams;

/**
 * Gson type token for deserializing CommonBannerParams.
 */
final class BaseApiHelper$2 extends TypeToken<CommonBannerParams> {
}
