/*
 * Static helpers for the money screens. They issue API calls through the RequestManager singleton
 * and parse response JSON into beans. Request methods pass results to the given ApiCallback and
 * return the string that RequestManager returns. Parse methods unwrap BaseResponseBean.Data with
 * Gson and fall back to a new, empty bean on any failure.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

public class MyMoneyRequests {

    /**
     * Never returns null: unparseable content, a null response or a missing Data all yield a fresh
     * MyMoneyHomeBean, and exceptions are only logged.
     */
    public static MyMoneyHomeBean parseMyMoneyHome(String content) {
        BaseResponseBean<MyMoneyHomeBean> responseBean;
        MyMoneyHomeBean myMoneyHomeBean = new MyMoneyHomeBean();
        try {
            Gson gson = new Gson();
            responseBean = gson.fromJson(content, new MyMoneyHomeTypeToken().getType());

            if (responseBean != null && responseBean.Data != null) {
                myMoneyHomeBean = responseBean.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myMoneyHomeBean;
    }

    /**
     * A GET to MY_MONEY_HOME with no parameters.
     */
    public static String requestMyMoneyHome(Context context, ApiCallback<JSONObject> callback) {
        String url = ApiUrls.MY_MONEY_HOME;
        return RequestManager.getInstance(context).getJson(url, callback);
    }

    /**
     * A GET to MY_MONEY_QUERY carrying the caller's parameters.
     */
    public static String requestWithParams(Context context, RequestParams requestParams, ApiCallback<JSONObject> callback){
        String url = ApiUrls.MY_MONEY_QUERY;
        return RequestManager.getInstance(context).getJson(url, requestParams, callback);
    }

    /**
     * isSafe selects the endpoint. When true, the parameters are posted unchanged to
     * MY_MONEY_SAFE_SUBMIT. When false, they are posted to MY_MONEY_SUBMIT after key_rsa_encrypt
     * is set to AppConfig.pushEnabled. That put changes the caller's RequestParams object and is
     * skipped when the params are null.
     */
    public static String requestEncrypted(Context context, boolean isSafe, RequestParams requestParams, ApiCallback<JSONObject> callback){
        String url;
        String reval;
        if(isSafe){
            url = ApiUrls.MY_MONEY_SAFE_SUBMIT;
            reval = RequestManager.getInstance(context).postJson(url, requestParams, callback);
        }else{
            url = ApiUrls.MY_MONEY_SUBMIT;
            if(requestParams != null){
                requestParams.put("key_rsa_encrypt", AppConfig.pushEnabled);
            }
            reval = RequestManager.getInstance(context).postJson(url, requestParams, callback);
        }
        return reval;
    }

    /**
     * Uses the same fallback as parseMyMoneyHome: a new WithdrawCashRecordBean comes back whenever
     * parsing fails or Data is absent.
     */
    public static WithdrawCashRecordBean parseWithdrawCashRecord(String content) {
        BaseResponseBean<WithdrawCashRecordBean> responseBean;
        WithdrawCashRecordBean withdrawCashRecordBean = new WithdrawCashRecordBean();
        try {
            Gson gson = new Gson();
            responseBean = gson.fromJson(content, new WithdrawCashRecordTypeToken().getType());

            if (responseBean != null && responseBean.Data != null) {
                withdrawCashRecordBean = responseBean.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return withdrawCashRecordBean;
    }

    /**
     * A GET to WITHDRAW_RECORDS with no parameters.
     */
    public static String requestWithdrawRecords(Context context, ApiCallback<JSONObject> callback) {
        String url = ApiUrls.WITHDRAW_RECORDS;
        return RequestManager.getInstance(context).getJson(url, callback);
    }

    /**
     * Returns a new MyLoveAccountBean instead of null when the content cannot be parsed or has no
     * Data.
     */
    public static MyLoveAccountBean parseMyLoveAccount(String content) {
        BaseResponseBean<MyLoveAccountBean> responseBean;
        MyLoveAccountBean myLoveAccountBean = new MyLoveAccountBean();
        try {
            Gson gson = new Gson();
            responseBean = gson.fromJson(content, new MyLoveAccountTypeToken().getType());

            if (responseBean != null && responseBean.Data != null) {
                myLoveAccountBean = responseBean.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myLoveAccountBean;
    }

}
