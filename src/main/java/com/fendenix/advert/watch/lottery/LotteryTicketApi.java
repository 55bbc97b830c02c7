/*
 * Posts a list of ticket codes, converted to a JSON array under TicketCodes, to the ticket-info
 * endpoint. It returns what postJson returns, and the reply goes to the callback.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Context;

import com.mz.platform.util.CollectionUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

public class LotteryTicketApi {
	public static String requestTicketInfo(Context context, List<Long> ticketCodes,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("TicketCodes", CollectionUtils.toJsonArray(ticketCodes));
		return RequestManager.getInstance(context).postJson(ApiUrls.TICKET_INFO, params, callback);
	}	
}
