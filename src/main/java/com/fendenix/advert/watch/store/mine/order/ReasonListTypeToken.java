package com.fendenix.advert.watch.store.mine.order;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.util.List;

/**
 * Type of the RETURN_REASON_LIST reply.
 */
final class ReasonListTypeToken extends TypeToken<BaseResponseBean<List<ReturnReasonBean>>> {
	final ApplyReturnOrderActivity activity;

	ReasonListTypeToken(ApplyReturnOrderActivity activity) {
		this.activity = activity;
	}
}
