/*
 * Builds the consultation network requests and parses their responses. Each request method fills
 * RequestParams and sends it through the RequestManager singleton to a fixed ApiUrls endpoint, as
 * a GET or a JSON POST. It returns the String that call gives back and delivers the reply to the
 * supplied ApiCallback. The parse methods unwrap the Data field of a BaseResponseBean with Gson,
 * using the TypeToken subclasses to keep the generic element types.
 */
package com.fendenix.advert.publish.consult;

import android.content.Context;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantConsultApi {
    /**
     * Returns null when json is null or cannot be parsed. An empty string makes Gson return null,
     * and the NullPointerException on result.Data is caught as well, so callers only need a null
     * check.
     */
    public static MerchantConsultMainBean parseMainBean(String json) {
        MerchantConsultMainBean bean = null;
        if (json != null) {
            try {
                Type type = new MainBeanType().getType();
                BaseResponseBean<MerchantConsultMainBean> result = new Gson().fromJson(json, type);
                bean = result.Data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * The type argument goes out as the Type parameter alongside CounselId; the consultation list
     * passes its pageSize2 here.
     */
    public static String requestConsultsByType(Context context, long id, int type, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("Type", type);
        params.put("CounselId", id);
        return RequestManager.getInstance(context).postJson(ApiUrls.CONSULTS_BY_TYPE, params, callback);
    }

    public static String requestConsultDetail(Context context, long id, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("CounselId", id);
        return RequestManager.getInstance(context).getJson(ApiUrls.CONSULT_DETAIL, params, callback);
    }

    public static String requestReply(Context context, long id, String content, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("CounselId", id);
        params.put("Content", content);
        return RequestManager.getInstance(context).postJson(ApiUrls.CONSULT_REPLY, params, callback);
    }

    public static String requestConsultList(Context context, ApiCallback<JSONObject> callback) {
        return RequestManager.getInstance(context).getJson(ApiUrls.CONSULT_LIST, callback);
    }

    /**
     * The Long ids are copied in order into a JSONArray sent as CounselIds. If building the array
     * throws, for example on a null list, the error is only logged, and the request still goes out
     * with LabelName but no CounselIds.
     */
    public static String requestLabelConsults(Context context, String labelName, ArrayList<Long> counselIds, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("LabelName", labelName);
        try {
            JSONArray arry = new JSONArray();
            for (Long l : counselIds) {
                arry.put(l);
            }

            params.put("CounselIds", arry);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestManager.getInstance(context).postJson(ApiUrls.LABEL_CONSULTS, params, callback);
    }

    /**
     * Builds the array the same way as requestLabelConsults, so a failure sends the POST with no
     * parameters at all.
     */
    public static String requestConsultsByIds(Context context, ArrayList<Long> ids, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        try {
            JSONArray arry = new JSONArray();
            for (Long id : ids) {
                arry.put(id);
            }

            params.put("CounselIds", arry);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestManager.getInstance(context).postJson(ApiUrls.CONSULTS_BY_IDS, params, callback);
    }

    /**
     * Follows the same null-on-failure rule as parseMainBean.
     */
    public static MerchantConsultDetailInfoBean parseDetailInfo(String json) {
        MerchantConsultDetailInfoBean bean = null;
        if (json != null) {
            try {
                Type type = new DetailInfoType().getType();
                BaseResponseBean<MerchantConsultDetailInfoBean> result = new Gson().fromJson(json, type);
                bean = result.Data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public static String requestDeleteConsult(Context context, long id, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("CounselId", id);
        return RequestManager.getInstance(context).postJson(ApiUrls.DELETE_CONSULT, params, callback);
    }

    public static String requestConsultCount(Context context, ApiCallback<JSONObject> callback) {
        return RequestManager.getInstance(context).getJson(ApiUrls.CONSULT_COUNT, callback);
    }

    /**
     * A failure while building CounselIds is only logged, and the batch request is still sent with
     * empty parameters.
     */
    public static String requestBatchDelete(Context context, ArrayList<Long> counselIds, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        try {
            JSONArray arry = new JSONArray();
            for (Long l : counselIds) {
                arry.put(l);
            }

            params.put("CounselIds", arry);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestManager.getInstance(context).postJson(ApiUrls.BATCH_DELETE_CONSULTS, params, callback);
    }

    /**
     * Returns null rather than an empty list when json is null or unparsable, so callers must tell
     * null apart from an empty list.
     */
    public static ArrayList<MerchantConsultLabelBean> parseLabels(String json) {
        ArrayList<MerchantConsultLabelBean> labels = null;
        if (json != null) {
            try {
                Type type = new LabelListType().getType();
                BaseResponseBean<ArrayList<MerchantConsultLabelBean>> result = new Gson().fromJson(json, type);
                labels = result.Data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return labels;
    }
}
