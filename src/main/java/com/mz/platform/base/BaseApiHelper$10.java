package com.mz.platform.base;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.common.banner.CommonBannerBean;

import java.util.List;

/**
 * Keeps the full List<CommonBannerBean> element type for Gson, which type erasure would otherwise
 * drop.
 */
final class BaseApiHelper$10 extends TypeToken<BaseResponseBean<List<CommonBannerBean>>> {
}
