/*
 * Captures BaseResponseBean<MyMoneyHomeBean> as a full generic type for Gson.
 */
package com.fendenix.advert.mine.money;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

final class MyMoneyHomeTypeToken extends TypeToken<BaseResponseBean<MyMoneyHomeBean>> {

}
