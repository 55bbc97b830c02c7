package com.fendenix.advert.watch.postboard.details;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.util.List;

/**
 * Keeps the generic type so Gson builds ReasonItemBean elements inside Data.
 */
class ReasonListTypeToken extends TypeToken<BaseResponseBean<List<ReasonItemBean>>> {
}
