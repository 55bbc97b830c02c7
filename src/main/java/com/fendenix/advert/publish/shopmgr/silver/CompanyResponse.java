package com.fendenix.advert.publish.shopmgr.silver;

import com.fendenix.advert.publish.shopmgr.gold.CompanyManager;
import com.fendenix.advert.util.RequestManager.RequestListener;
import com.mz.platform.util.AppStorage;

import org.json.JSONObject;

/**
 * Reply to the courier company list: kept whole in the cache that the delivery pages read
 * first, then handed on as its JSON text.
 */
abstract class CompanyResponse extends RequestListener<String> {

	CompanyResponse(Object context) {
		super(context);
	}

	@Override
	public void onSuccess(JSONObject result) {
		AppStorage.write(result.toString(), CompanyManager.CACHE_KEY);
		super.onSuccess(result);
	}
}
