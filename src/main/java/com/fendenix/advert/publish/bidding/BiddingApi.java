/*
 * Posts a bid to the server: the bidding id, count and price become request parameters, sent as
 * JSON to the submit URL.
 */
package com.fendenix.advert.publish.bidding;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class BiddingApi {
	public static String submitBidding(Context context, long biddingId,int count, double price,
			ApiCallback<JSONObject> callback){
		RequestParams params = new RequestParams();
		params.put("BiddingId", biddingId);
		params.put("Count", count);
		params.put("Price", price);
		// The returned string comes straight from postJson; the server's reply reaches the caller
		// only through the callback.
		return RequestManager.getInstance(context).postJson(ApiUrls.SUBMIT_BIDDING, params,callback);
	}
}
