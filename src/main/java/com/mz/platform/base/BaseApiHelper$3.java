package com.mz.platform.base;

import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.main.home.ContentItemBean;

import java.util.List;

/**
 * Keeps the List<ContentItemBean> element type visible to Gson at runtime.
 */
final class BaseApiHelper$3 extends TypeToken<BaseResponseBean<List<ContentItemBean>>> {
}
