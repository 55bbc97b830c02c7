package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.JsonUtils;

import org.json.JSONObject;

/**
 * Reply that carries addresses of an exchange order: getBean reads one of them out of Data.
 */
class ModifyGoodsAddressResponse extends ExchangeOrderResponse {

	ModifyGoodsAddressResponse(BaseActivity activity) {
		super(activity);
	}

	/**
	 * The object under key in the reply's Data, as cls; null when absent or unreadable.
	 */
	<T> T getBean(JSONObject data, String key, Class<T> cls) {
		JSONObject content = data == null ? null : data.optJSONObject("Data");
		return content == null ? null : JsonUtils.getBean(content.opt(key), cls);
	}
}
