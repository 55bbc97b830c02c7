/*
 * Static helpers that send silver-related requests through the RequestManager singleton and parse
 * the info response. Each request method passes the caller's ApiCallback along and returns
 * whatever String RequestManager gives back. parseSilverBean turns a raw response string into the
 * MySilverBean held in its Data field.
 */
package com.fendenix.advert.mine.silver;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 易币相关的API接口
 *
 */
public class SilverApi {

    /**
     * 根据易币数据，实例化MySilverBean对象
     * @param result Json字符串
     * @return MySilverBean对象，解析失败时为null
     */
    public static MySilverBean parseSilverBean(String result) {
        // Returns null for a null result. On any parse failure it logs the error and also returns
        // null.
        MySilverBean data = null;
        try {
            if (result != null) {
                BaseResponseBean<MySilverBean> responseData = new Gson().fromJson(result, new TypeToken<BaseResponseBean<MySilverBean>>() {}.getType());
                data = responseData.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取易币信息
     * @param content Context对象
     * @param apiCallback 网络处理对象
     */
    public static String fetchSilverInfo(Context content, ApiCallback<JSONObject> apiCallback){
        // Calls getJson with no request params.
        return RequestManager.getInstance(content).getJson(ApiUrls.MY_SILVER_INFO, apiCallback);
    }

    /**
     * 更新赠与的审核状态
     */
    public static String updateCheckState(Context content, String phone, int checkState, ApiCallback<JSONObject> apiCallback) {
        // Sends the phone and the check state under the keys Phone and CheckState.
        RequestParams params = new RequestParams();
        params.put("Phone", phone);
        params.put("CheckState", checkState);
        return RequestManager.getInstance(content).getJson(ApiUrls.UPDATE_CHECK_STATE, params, apiCallback);
    }

    /**
     * 赠送易币或者豆子
     * @param silverNumber 易币数量
     */
    public static String giveSilver(Context content, String phone, long silverNumber, String note, int from, ApiCallback<JSONObject> apiCallback) {
        // Both branches send Phone, Notes and the amount under Integral. When from is 1, the
        // request posts to GIVE_GOLD and also adds GoldNumber; any other value posts to
        // GIVE_SILVER.
        RequestParams requestParams = new RequestParams();
        requestParams.put("Phone", phone);
        requestParams.put("Integral", silverNumber);
        requestParams.put("Notes", note);
        String url;
        if (from == 1) {
            url = ApiUrls.GIVE_GOLD;
            requestParams.put("GoldNumber", silverNumber);
        } else {
            url = ApiUrls.GIVE_SILVER;
            requestParams.put("Integral", silverNumber);
        }
        return RequestManager.getInstance(content).postJson(url, requestParams, apiCallback);
    }
    public static String requestApi(Context content, String url, RequestParams params, ApiCallback<JSONObject> apiCallback) {
        // Generic post for any URL and params through the same RequestManager.
        return RequestManager.getInstance(content).postJson(url, params, apiCallback);
    }

}
