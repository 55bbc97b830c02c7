/*
 * Captures the generic type BaseResponseBean<LoginBean> so Gson can deserialize cached login JSON.
 */
package com.fendenix.advert.account;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

final class LoginBeanTypeToken extends TypeToken<BaseResponseBean<LoginBean>>
{
}
