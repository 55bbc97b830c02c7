package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests of the message center. Each returns the request key that callers tie their progress
 * dialog to. The paths follow ApiUrls (api/ and the constant's name).
 */
public class MessageCenterApi {

    /** Unread counts of every message kind, the reply Data is a MessageCenterMainBean. */
    public static final String MSG_CENTER_COUNTS = ApiUrls.MSG_CENTER_COUNTS;
    /** Marks the messages MsgIds of one Type read. */
    public static final String MSG_READ = ApiUrls.MSG_READ;
    /** Deletes every message of the given Types. */
    public static final String MSG_DELETE_TYPES = ApiUrls.MSG_DELETE_TYPES;
    /** Messages pushed by one super-VIP merchant, by OrgCode. */
    public static final String SUPER_VIP_MSG_LIST = ApiUrls.SUPER_VIP_MSG_LIST;

    public static String requestMessageCounts(Context context, ApiCallback<JSONObject> callback) {
        return RequestManager.getInstance(context).getJson(MSG_CENTER_COUNTS, callback);
    }

    /**
     * request carries Type and the MsgIds array.
     */
    public static String requestMessageTypes(Context context, RequestParams request,
            ApiCallback<JSONObject> callback) {
        return RequestManager.getInstance(context).postJson(MSG_READ, request, callback);
    }

    public static String requestDeleteTypes(Context context, int[] types,
            ApiCallback<JSONObject> callback) {
        JSONArray array = new JSONArray();
        for (int type : types) {
            array.put(type);
        }
        RequestParams request = new RequestParams();
        request.put("Types", array);
        return RequestManager.getInstance(context).postJson(MSG_DELETE_TYPES, request, callback);
    }
}
