/*
 * Requests a data dictionary by its code and turns the reply text into a list of DictionaryBean.
 * fetchDictionary sends the code as the DictionaryCode parameter of a GET to
 * ApiUrls.QUERY_DICTIONARY and hands the JSON to the callback. The caller then passes the response
 * text to parseDictionary, which unwraps the Data field of the BaseResponseBean envelope.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

public class DictionaryApi {


    /**
     * 数据字典项查询
     */
    public static String fetchDictionary(Context context, String dictionaryCode, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("DictionaryCode", dictionaryCode);
        return RequestManager.getInstance(context).getJson(ApiUrls.QUERY_DICTIONARY, params, callback);
    }

    public static List<DictionaryBean> parseDictionary(String content) {
        BaseResponseBean<List<DictionaryBean>> responseBean = new BaseResponseBean<List<DictionaryBean>>();
        try {
            // A parse failure is only logged, so the method then returns Data from the freshly
            // constructed envelope instead of throwing.
            responseBean = new Gson().fromJson(content, new TypeToken<BaseResponseBean<List<DictionaryBean>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBean.Data;
    }

}
