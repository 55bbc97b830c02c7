/*
 * Fetches the enterprise's VIP certification details and unwraps them. The request sends only
 * SystemBase.enterpriseId. The parser takes the raw reply text rather than a JSONObject and reads
 * the Result field of a BaseRespondBean envelope.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.MerchantVipAuthenInfoBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class MerchantVipAuthenBusiness {

    //获取企业VIP认证信息
    public static void getEnterpriseVipInformation(Context context,JsonHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.put("enterpriseId", SystemBase.enterpriseId);
        HttpUtil.getInstance(context).get("http://service.advert.example/Services/CustomerService/V2/GetEnterpriseVipInformation", params, responseHandler);

    }

    /**
     * A parse exception leaves the newly built envelope in place, so the caller gets its default
     * Result instead of an exception.
     */
    public static MerchantVipAuthenInfoBean parseToMerchantVipAuthenInfoBean(String jsonObject){
        Gson gson = new Gson();
        BaseRespondBean<MerchantVipAuthenInfoBean> resultBean = new BaseRespondBean<MerchantVipAuthenInfoBean>();
        try {
            Type type = new TypeToken<BaseRespondBean<MerchantVipAuthenInfoBean>>(){}.getType();
            resultBean = gson.fromJson(jsonObject, type);
        }catch (Exception e){
            e.printStackTrace();
        }

        return resultBean.Result;
    }

}
