/*
 * Gson type token used by DictApi.parseLotteryBetLimit for an envelope wrapping a
 * LotteryBetLimitBean.
 */
package com.mz.platform.common;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.watch.lottery.LotteryBetLimitBean;

final class LotteryBetLimitType extends TypeToken<BaseResponseBean<LotteryBetLimitBean>>
{

}
