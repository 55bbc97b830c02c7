/*
 * Moves user profile fields between the login record and a UserInfoBean, and posts a profile to
 * the server. toUserInfo copies a LoginBean into a new bean. uploadUserInfo serializes a bean with
 * Gson as the JSON body of a POST to the update URL. saveCurrentUser writes a bean's fields back
 * into the shared AppConfig.currentLogin, the same login object other screens read.
 */
package com.fendenix.advert.mine;

import android.content.Context;

import com.google.gson.Gson;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.account.LoginBean;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

public class UserInfoHelper {
    /**
     * Copies field by field into a fresh bean, so any UserInfoBean field not listed keeps its
     * default. bean must be non-null.
     */
    public static UserInfoBean toUserInfo(LoginBean bean) {
        UserInfoBean info = new UserInfoBean();
        info.PhotoUrl = bean.PhotoUrl;
        info.TrueName = bean.TrueName;
        info.Gender = bean.Gender;
        info.Birthday = bean.Birthday;
        info.OtherPhone = bean.OtherPhone;
        info.QQ = bean.QQ;
        info.Email = bean.Email;
        info.Weibo = bean.Weibo;
        info.Weixin = bean.Weixin;
        info.ProvinceId = bean.ProvinceId;
        info.CityId = bean.CityId;
        info.DistrictId = bean.DistrictId;
        info.Province = bean.Province;
        info.City = bean.City;
        info.District = bean.District;
        info.IsInfoGiftCompleted = bean.IsInfoGiftCompleted;
        info.DetailedAddress = bean.DetailedAddress;
        info.YearlyIncome = bean.YearlyIncome;
        info.Education = bean.Education;
        return info;
    }

    /**
     * A default Gson instance leaves null fields out of the JSON, so unset text fields are not
     * sent. The string from postJson is returned unchanged to the caller.
     */
    public static String uploadUserInfo(Context context, UserInfoBean userInfo, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.addJsonBody(new Gson().toJson(userInfo));
        return RequestManager.getInstance(context).postJson(ApiUrls.UPDATE_USER_INFO, params, callback);
    }

    /**
     * AppConfig.currentLogin must be non-null, or the first assignment throws
     * NullPointerException. ProvinceId, CityId and DistrictId are not written here, unlike in
     * toUserInfo, so currentLogin keeps its previous ids while the Province, City and District
     * names are replaced.
     */
    public static void saveCurrentUser(UserInfoBean user) {
        AppConfig.currentLogin.PhotoUrl = user.PhotoUrl;
        AppConfig.currentLogin.TrueName = user.TrueName;
        AppConfig.currentLogin.Gender = user.Gender;
        AppConfig.currentLogin.Birthday = user.Birthday;
        AppConfig.currentLogin.OtherPhone = user.OtherPhone;
        AppConfig.currentLogin.QQ = user.QQ;
        AppConfig.currentLogin.Email = user.Email;
        AppConfig.currentLogin.Weibo = user.Weibo;
        AppConfig.currentLogin.Weixin = user.Weixin;
        AppConfig.currentLogin.Province = user.Province;
        AppConfig.currentLogin.City = user.City;
        AppConfig.currentLogin.District = user.District;
        AppConfig.currentLogin.IsInfoGiftCompleted = user.IsInfoGiftCompleted;
        AppConfig.currentLogin.DetailedAddress = user.DetailedAddress;
        AppConfig.currentLogin.YearlyIncome = user.YearlyIncome;
        AppConfig.currentLogin.Education = user.Education;
    }
}
