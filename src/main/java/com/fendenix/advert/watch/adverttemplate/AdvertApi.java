/*
 * Builds request parameters for advert endpoints and sends each request through the RequestManager
 * instance for the given context. The JSON reply goes to the caller's callback, and each method
 * returns the String that getJson returns. Two of the methods choose between URLs by an integer
 * type and send the same parameters to every choice. parseAdvertDetail decodes a reply wrapped in
 * BaseResponseBean and keeps only its Data as an AdvertModuleDetailBean.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class AdvertApi {

    public static String requestAdvertDetail(Context context, long advertCode, final ApiCallback<JSONObject> callback) {
        RequestParams rp = new RequestParams();
        rp.put("AdvertCode", advertCode);
        return RequestManager.getInstance(context).getJson(ApiUrls.ADVERT_DETAIL_URL, rp, callback);
    }

    public static String requestAdvertWithVersion(Context context, int type, long throwCode, long advertCode, int versionId,
            final ApiCallback<JSONObject> callback) {
        RequestParams rp = new RequestParams();
        rp.put("AdvertCode", advertCode);
        rp.put("ThrowCode", throwCode);
        rp.put("VersionId", versionId);
        // Types 10 and 15 share the TYPE10 URL; any other value, such as 12, goes to the general
        // version URL with the same three parameters.
        if (type == 10 || type == 15) {
            return RequestManager.getInstance(context).getJson(ApiUrls.ADVERT_WITH_VERSION_TYPE10_URL, rp, callback);
        }
        return RequestManager.getInstance(context).getJson(ApiUrls.ADVERT_WITH_VERSION_URL, rp, callback);
    }

    public static String requestThrowAdvert(Context context, int type, long proofCode, long productCode, int clientType,
            final ApiCallback<JSONObject> callback) {
        // The parameter names differ from the argument names: proofCode is sent as ThrowCode,
        // productCode as AdvertCode and clientType as Comefrom.
        RequestParams rp = new RequestParams();
        rp.put("ThrowCode", proofCode);
        rp.put("AdvertCode", productCode);
        rp.put("Comefrom", clientType);
        // Type 20 and type 30 each have their own URL; every other type, 10 included, falls
        // through to the general throw URL.
        if (type == 20) {
            return RequestManager.getInstance(context).getJson(ApiUrls.THROW_ADVERT_TYPE20_URL, rp, callback);
        } else if (type == 30) {
            return RequestManager.getInstance(context).getJson(ApiUrls.THROW_ADVERT_TYPE30_URL, rp, callback);
        }
        return RequestManager.getInstance(context).getJson(ApiUrls.THROW_ADVERT_URL, rp, callback);
    }

    public static String requestAdvertVersion(Context context, long AdvertCode, int VersionId,
            final ApiCallback<JSONObject> callback) {
        RequestParams rp = new RequestParams();
        rp.put("AdvertCode", AdvertCode);
        rp.put("VersionId", VersionId);
        return RequestManager.getInstance(context).getJson(ApiUrls.ADVERT_VERSION_URL, rp, callback);
    }

    public static String requestBiddingAdvert(Context context, long AdvertCode, long BiddingId,
            final ApiCallback<JSONObject> callback) {
        RequestParams rp = new RequestParams();
        rp.put("AdvertCode", AdvertCode);
        rp.put("BiddingId", BiddingId);
        return RequestManager.getInstance(context).getJson(ApiUrls.BIDDING_ADVERT_URL, rp, callback);
    }

    public static AdvertModuleDetailBean parseAdvertDetail(JSONObject json) {
        AdvertModuleDetailBean detail = null;
        if (json != null) {
            try {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // Data as an AdvertModuleDetailBean rather than a generic map.
                Type type = new TypeToken<BaseResponseBean<AdvertModuleDetailBean>>() {
                }.getType();
                // Gson parses the JSONObject's text form, and only Data is returned; it is null if
                // the reply has no Data field.
                detail = ((BaseResponseBean<AdvertModuleDetailBean>) new Gson().fromJson(json.toString(), type)).Data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return detail;
    }
}
