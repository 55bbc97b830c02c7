/*
 * Static helpers that build request parameters, send category-info API calls through
 * RequestManager and parse their responses. Each request method returns the method name that
 * RequestManager hands back, and callers use it to tie a progress dialog to the call. The two
 * check methods gate paid actions on the logged-in user's payment password. They return true only
 * when no password step is needed, and otherwise may open a password screen whose result the
 * caller must handle.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailBean;

import org.json.JSONObject;

public class CategoryInfoRequests {

    /**
     * Copies the publish fields into a save bean, taking Images from Images1 and adding payPwd,
     * and sets its JSON as the body. A null bean yields params with no body.
     */
    public static RequestParams buildSaveBean(CategoryInfoDetailBean bean, String payPwd) {
        RequestParams postParams = new RequestParams();
        if (bean != null) {
            CategoryInfoSavePublishBean postBean = new CategoryInfoSavePublishBean();
            postBean.PostBoardCode = bean.PostBoardCode;
            postBean.ParentType = bean.ParentType;
            postBean.Images = bean.Images1;
            postBean.Type = bean.Type;
            postBean.Title = bean.Title;
            postBean.Contacts = bean.Contacts;
            postBean.Weixin = bean.Weixin;
            postBean.Tel = bean.Tel;
            postBean.Content = bean.Content;
            postBean.EffectiveDay = bean.EffectiveDay;
            postBean.IdentityType = bean.IdentityType;
            postBean.Address = bean.Address;
            postBean.PayPwd = payPwd;

            postParams.addJsonBody((Object) new Gson().toJson(postBean, new TypeToken<CategoryInfoSavePublishBean>() {
            }.getType()));
        }
        return postParams;
    }

    /**
     * A password is required for identity type 2, or for type 1 when UserRefreshPrice is at least
     * SilverLimit; type 1 with price 5 and limit 10 returns true at once. When required,
     * SetPayPwdStatus 0 opens the set-password screen under beforePayRequest. Status 1 opens the
     * confirm screen under confirmRequest, with typeFlag 3002 and the params. Both cases return
     * false, as does any other status. Without a login or a config the result is false and no
     * screen opens.
     */
    public static boolean checkPayPassword(Activity activity, RequestParams temPostParams, int identityType, CategoryInfoPublishConfig config, int beforePayRequest, int confirmRequest) {
        if (AppConfig.currentLogin != null && config != null) {
            if (identityType == 2 || (identityType == 1 && config.UserRefreshPrice >= config.SilverLimit)) {
                if (AppConfig.currentLogin.SetPayPwdStatus == 0) {
                    Intent intent = new Intent(activity, BeforeSetPaymentPwdActivity.class);
                    activity.startActivityForResult(intent, beforePayRequest);
                } else if (1 == AppConfig.currentLogin.SetPayPwdStatus) {
                    Intent intent = new Intent(activity, ConfirmPaymentPwdActivity.class);
                    intent.putExtra("typeFlag", 3002);
                    intent.putExtra("pay_request_bean", temPostParams);
                    activity.startActivityForResult(intent, confirmRequest);
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public static String requestDetail(Context context, long PostBoardCode, ApiCallback<JSONObject> callback) {
        RequestParams postParams = new RequestParams();
        postParams.put("PostBoardCode",PostBoardCode);
        return RequestManager.getInstance(context).postJson(ApiUrls.CATEGORY_INFO_DETAIL, postParams, callback);
    }

    public static String requestDelete(Context context, long PostBoardCode, ApiCallback<JSONObject> callback) {
        RequestParams postParams = new RequestParams();
        postParams.put("PostBoardCode",PostBoardCode);
        return RequestManager.getInstance(context).postJson(ApiUrls.CATEGORY_INFO_DELETE, postParams, callback);
    }

    public static String requestOffline(Context context, long PostBoardCode, ApiCallback<JSONObject> callback) {
        RequestParams postParams = new RequestParams();
        postParams.put("PostBoardCode",PostBoardCode);
        return RequestManager.getInstance(context).postJson(ApiUrls.CATEGORY_INFO_OFFLINE, postParams, callback);
    }

    public static String requestSecureDetail(Context context, long PostBoardCode, ApiCallback<JSONObject> callback) {
        RequestParams postParams = new RequestParams();
        postParams.put("PostBoardCode",PostBoardCode);
        // Sets key_rsa_encrypt to AppConfig.pushEnabled and posts to the pay-refresh endpoint, the
        // same as requestSecure called with params holding only the post code.
        postParams.put("key_rsa_encrypt",AppConfig.pushEnabled);
        return RequestManager.getInstance(context).postJson(ApiUrls.CATEGORY_INFO_PAY_REFRESH, postParams, callback);
    }

    /**
     * Returns null when parsing throws or the response has no Data, so callers must check.
     */
    public static CategoryInfoListCountBean parseCountBean(String result){
        CategoryInfoListCountBean countBean = null;
        try {
            BaseResponseBean ret =  new Gson().fromJson(result, new TypeToken<BaseResponseBean<CategoryInfoListCountBean>>() {}.getType());
            if(ret != null && ret.Data != null){
                countBean = (CategoryInfoListCountBean)ret.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countBean;
    }

    /**
     * Same null rules as parseCountBean.
     */
    public static CategoryInfoPublishConfig parseConfig(String result){
        CategoryInfoPublishConfig config = null;
        try {
            BaseResponseBean ret =  new Gson().fromJson(result, new TypeToken<BaseResponseBean<CategoryInfoPublishConfig>>() {}.getType());
            if(ret != null && ret.Data != null){
                config = (CategoryInfoPublishConfig)ret.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Plain GET with no parameters; requestConfig below works the same way.
     */
    public static String requestList(Context context, ApiCallback<JSONObject> callback) {
        String methodName = RequestManager.getInstance(context).getJson(ApiUrls.CATEGORY_INFO_LIST, callback);
        return methodName;
    }

    public static String requestConfig(Context context, ApiCallback<JSONObject> callback) {
        String methodName = RequestManager.getInstance(context).getJson(ApiUrls.CATEGORY_INFO_CONFIG, callback);
        return methodName;
    }

    public static String requestRefresh(Context context,long productCode, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("PostBoardCode", productCode);
        String methodName = RequestManager.getInstance(context).postJson(ApiUrls.CATEGORY_INFO_REFRESH, params, callback);
        return methodName;
    }

    /**
     * A null postParams skips the flag and is passed to postJson unchanged.
     */
    public static String requestSecure(Context context,RequestParams postParams, ApiCallback<JSONObject> callback) {
        if (postParams != null) {
            postParams.put("key_rsa_encrypt",AppConfig.pushEnabled);
        }
        String methodName = RequestManager.getInstance(context).postJson(ApiUrls.CATEGORY_INFO_PAY_REFRESH, postParams, callback);
        return methodName;
    }

    /**
     * Same rules as checkPayPassword, but using detail.IdentityType and UserPublishPrice. The
     * confirm screen gets typeFlag 3001, the detail bean and empty params. A null detail also
     * returns false.
     */
    public static boolean checkPublishPayment(Activity activity, CategoryInfoDetailBean detail, CategoryInfoPublishConfig config, int beforePayRequest, int confirmRequest) {
        if (AppConfig.currentLogin != null && detail != null&&config!=null) {
            if (detail.IdentityType==2||(detail.IdentityType==1&&config.UserPublishPrice>=config.SilverLimit)) {
                if (AppConfig.currentLogin.SetPayPwdStatus == 0) {
                    Intent intent = new Intent(activity, BeforeSetPaymentPwdActivity.class);
                    activity.startActivityForResult(intent, beforePayRequest);
                } else if (1 == AppConfig.currentLogin.SetPayPwdStatus) {
                    Intent intent = new Intent(activity, ConfirmPaymentPwdActivity.class);
                    intent.putExtra("typeFlag", 3001);
                    intent.putExtra("category_info_publish_detail_bean", detail);
                    intent.putExtra("pay_request_bean",new RequestParams());
                    activity.startActivityForResult(intent, confirmRequest);
                }
            } else {
                return true;
            }
        }
        return false;
    }
}
