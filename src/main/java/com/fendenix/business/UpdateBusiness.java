/*
 * Asks the server whether a newer client build exists by sending the installed version code and a
 * fixed ClientId of 3. The reply is parsed into the whole BaseRespondBean envelope, so callers see
 * the status fields as well as the UpdateBean in Result.
 */
package com.fendenix.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.UpdateBean;
import com.fendenix.utils.PhoneUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class UpdateBusiness {

    /**
     * 功能:检查更新
     * 参数:ctx 上下文
     */
    public static void checkUpdate(Context ctx, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The integer version code is sent as text; for example, 27 becomes "27".
        String version = String.valueOf(PhoneUtil.getVersionCode(ctx));
        params.put("VersionNumber", version);
        params.put("ClientId", 3);
        HttpUtil.getAsyncInstance(ctx).post("http://service.example/Services/CustomerService/V2/Checkver", params, responseHandler);
    }

    /**
     * 功能:解析服务器返回的数据
     * 参数:json 返回的json对象
     * 返回值:返回解析结果
     */
    public static BaseRespondBean<UpdateBean> parseUpdate(String json) {
        // Returns null if parsing fails, so callers must check before reading the result.
        BaseRespondBean<UpdateBean> bean = null;
        try {
            Type type = new TypeToken<BaseRespondBean<UpdateBean>>() {
            }.getType();
            bean = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
