/*
 * Static helpers for the silver goods and advert endpoints. Fetch and submit methods pass an
 * ApiUrls address, optional RequestParams and an ApiCallback to RequestManager. Parse methods turn
 * a raw response body into beans through Gson and BaseResponseBean. parseGoodUnread,
 * parseAdvertUnread and parseGoodInfo never return null: each starts from a fresh default bean,
 * replaces it only when Data is present, and prints and swallows parse errors. submitGoodInfo
 * flattens a SilverGoodInfoBean into request parameters, turning its picture and address lists
 * into JSON arrays of ids and codes.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.PageBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class SilverGoodManageApi {

    // 解析待办
    public static SilverGoodManageUnreadBean parseGoodUnread(String rawContent) {
        // This default is returned when the body parses to null, lacks Data, or throws.
        SilverGoodManageUnreadBean result = new SilverGoodManageUnreadBean();

        try {
            // The TypeToken makes Gson build Data as the target bean, which is what lets the cast
            // below succeed.
            Type type = new TypeToken<BaseResponseBean<SilverGoodManageUnreadBean>>() {
            }.getType();
            // Declared as a raw BaseResponseBean, so Data is statically an Object and needs the
            // cast.
            BaseResponseBean data = new Gson().fromJson(rawContent, type);

            if (data != null && data.Data != null) {
                result = (SilverGoodManageUnreadBean) data.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String fetchGoodUnread(Context context, ApiCallback<JSONObject> callback) {
        RequestManager requestManager = RequestManager.getInstance(context);
        // Uses the getJson overload without request parameters.
        return requestManager.getJson(ApiUrls.SILVER_GOOD_UNREAD, callback);
    }

    // 获取银币换商品列表
    public static String fetchGoodList(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        RequestManager requestManager = RequestManager.getInstance(context);
        return requestManager.getJson(ApiUrls.SILVER_GOOD_LIST, params, callback);
    }

    // 提交商品信息
    public static String submitGoodInfo(Context context, SilverGoodInfoBean info, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("Id", info.Id);
        params.put("Name", info.Name);
        params.put("Describe", info.Describe);

        // A null or empty list is left out of the request entirely rather than sent as an empty
        // array.
        if (info.ExchangePromisePictures != null && info.ExchangePromisePictures.size() != 0) {
            JSONArray exchangePromisePictures = new JSONArray();

            for (int i = 0; i < info.ExchangePromisePictures.size(); i++) {
                PictureBean item = info.ExchangePromisePictures.get(i);
                // Only each picture's PictureId is sent, in list order.
                exchangePromisePictures.put(item.PictureId);
            }

            params.put("ExchangePromisePictures", exchangePromisePictures);
        }

        params.put("CategoryId", info.CategoryId);
        params.put("UnitPrice", info.UnitPrice);
        params.put("UnitIntegral", info.UnitIntegral);
        params.put("PerPersonNumber", info.PerPersonNumber);
        params.put("PerPersonPerDayNumber", info.PerPersonPerDayNumber);
        params.put("ExchangeType", info.ExchangeType);

        // A Postage of -1 is sent as 0, and any other value is sent unchanged; for example, -1
        // becomes 0 and 5 stays 5.
        if (info.Postage == -1) {
            params.put("Postage", 0);
        } else {
            params.put("Postage", info.Postage);
        }

        // Exchange addresses are sent only for ExchangeType 0 or 1; other types send none, even
        // when the list is filled.
        if (info.ExchangeType == 1 || info.ExchangeType == 0) {
            if (info.ProductExchangeAddress != null && info.ProductExchangeAddress.size() != 0) {
                JSONArray addressCodes = new JSONArray();
                for (int i = 0; i < info.ProductExchangeAddress.size(); i++) {
                    ExchangePlaceBean item = info.ProductExchangeAddress.get(i);
                    // Only each place's AddressCode is sent, in list order.
                    addressCodes.put(item.AddressCode);
                }

                params.put("ProductExchangeAddress", addressCodes);
            }
        }

        params.put("VerifyState", info.VerifyState);

        // As with the promise pictures, a null or empty product picture list is omitted, and
        // otherwise only the ids are sent.
        if (info.SilverProductPictures != null && info.SilverProductPictures.size() != 0) {
            JSONArray silverProductPictures = new JSONArray();
            for (int i = 0; i < info.SilverProductPictures.size(); i++) {
                PictureBean item = info.SilverProductPictures.get(i);
                silverProductPictures.put(item.PictureId);
            }

            params.put("SilverProductPictures", silverProductPictures);
        }

        RequestManager requestManager = RequestManager.getInstance(context);
        requestManager.postJson(ApiUrls.SILVER_GOOD_SUBMIT, params, callback);
        return "";
    }

    // 解析待办
    public static SilverAdvertUnreadBean parseAdvertUnread(String rawContent) {
        // Uses the same default-then-replace pattern as parseGoodUnread.
        SilverAdvertUnreadBean result = new SilverAdvertUnreadBean();

        try {
            Type type = new TypeToken<BaseResponseBean<SilverAdvertUnreadBean>>() {
            }.getType();
            BaseResponseBean data = new Gson().fromJson(rawContent, type);

            if (data != null && data.Data != null) {
                result = (SilverAdvertUnreadBean) data.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 获取待办
    public static String fetchAdvertUnread(Context context, ApiCallback<JSONObject> callback) {
        RequestManager requestManager = RequestManager.getInstance(context);
        return requestManager.getJson(ApiUrls.SILVER_ADVERT_UNREAD, callback);
    }

    public static String fetchAdvertList(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        RequestManager requestManager = RequestManager.getInstance(context);
        return requestManager.getJson(ApiUrls.SILVER_ADVERT_LIST, params, callback);
    }

    public static String submitGoodAction(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        // Unlike submitGoodInfo, this returns the postJson result directly and takes ready-made
        // params from the caller.
        return RequestManager.getInstance(context).postJson(ApiUrls.SILVER_GOOD_ACTION, params, callback);
    }

    /**
     * Returns true only when Data and its PageData are present and PageData has at least one
     * element. Unlike the parse methods, it catches no Gson exception, so malformed input throws
     * to the caller.
     */
    public static boolean hasPageData(String rawContent) {
        Type type = new TypeToken<BaseResponseBean<PageBean<ExchangePlaceBean>>>() {
        }.getType();
        BaseResponseBean data = new Gson().fromJson(rawContent, type);

        if (data != null && data.Data != null && ((PageBean) data.Data).PageData != null
                && ((PageBean) data.Data).PageData.size() > 0)
            return true;

        return false;
    }

    public static SilverGoodInfoBean parseGoodInfo(String rawContent) {
        // Returns this empty bean when Data is absent or parsing fails, so callers always get an
        // object.
        SilverGoodInfoBean result = new SilverGoodInfoBean();

        try {
            Type type = new TypeToken<BaseResponseBean<SilverGoodInfoBean>>() {
            }.getType();
            BaseResponseBean data = new Gson().fromJson(rawContent, type);

            if (data != null && data.Data != null) {
                result = (SilverGoodInfoBean) data.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
