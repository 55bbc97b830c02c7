/*
 * Handles real-name authentication. fetchNameAuth reads the current details with a GET, and
 * submitNameAuth posts a whole NameAuthBean serialized as the JSON body. Both return the
 * RequestManager tag and deliver the result to the callback. parseNameAuth separately turns a
 * response string into a NameAuthBean.
 */
package com.fendenix.advert.mine;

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
 * 实名认证接口处理
 */
public class NameAuthApi {
    /**
     * 解析实名认证信息
     */
    public static NameAuthBean parseNameAuth(String result) {
        // Starts with an empty bean so the method never returns null: a parse failure, a null
        // response and a null Data field all yield this default.
        NameAuthBean nameBean = new NameAuthBean();
        try {
            Gson gson = new Gson();
            BaseResponseBean response = gson.fromJson(result,
                    new TypeToken<BaseResponseBean<NameAuthBean>>() {}.getType());
            if (response != null && response.Data != null) {
                nameBean = (NameAuthBean) response.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nameBean;
    }
    
    /**
     * 获取实名认证详细信息
     */
    public static String fetchNameAuth(Context context, ApiCallback<JSONObject> callback) {
        RequestManager mRequestManager = RequestManager.getInstance(context);
        String requestTag= mRequestManager.getJson(ApiUrls.NAME_AUTH_DETAIL, callback);
        return requestTag;
    }
    
    /**
     * 提交实名认证信息
     */
    public static String submitNameAuth(Context context, NameAuthBean submitBean, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        // Every field of submitBean goes into the body as Gson writes it, so renaming a bean field
        // changes the key sent.
        params.addJsonBody(gson.toJson(submitBean));
        RequestManager mRequestManager = RequestManager.getInstance(context);
        String requestTag = mRequestManager.postJson(ApiUrls.NAME_AUTH_SUBMIT, params, callback);
        return requestTag;
    }
}
