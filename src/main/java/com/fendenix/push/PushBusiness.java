package com.fendenix.push;

import android.content.Context;

import com.fendenix.contract.ServerAddress;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

/**
 * 推送消息的处理
 */
public class PushBusiness
{
    /**
     * 告诉服务器用户点开了推送消息 msgId；结果不需要处理
     */
    public static void sendPushClick(Context context, String msgId)
    {
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("PushMsgId", msgId);
        HttpUtil.getAsyncInstance(context).post(ServerAddress.ADV24_PUSH_CLICK, params, new JsonHttpResponseHandler());
    }
}
