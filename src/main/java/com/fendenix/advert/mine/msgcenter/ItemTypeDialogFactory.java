package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Clears one row of the message center's tabs: every message of the row's typeList is deleted.
 * Returns the request key for the progress dialog.
 */
class ItemTypeDialogFactory {

	static String create(Context context, int[] typeList, ApiCallback<JSONObject> callback) {
		return MessageCenterApi.requestDeleteTypes(context, typeList, callback);
	}
}
