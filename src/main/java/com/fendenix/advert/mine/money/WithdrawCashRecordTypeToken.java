/*
 * Captures BaseResponseBean<WithdrawCashRecordBean> as a full generic type for Gson parsing.
 */
package com.fendenix.advert.mine.money;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

final class WithdrawCashRecordTypeToken extends TypeToken<BaseResponseBean<WithdrawCashRecordBean>> {

}
