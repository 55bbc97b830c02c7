/*
 * Requests the ranking list using params built by the caller and unwraps the reply into a
 * RanklistUserBean. This class adds no query fields, so the caller decides them all.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.RanklistUserBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

public class UserRankBusiness
{

    /**
     * 获取服务器相应的领银列表
     * @param context
     * @param params
     * @param response
     */
    public static void getUserRankInfo(Context context,JsonHttpResponseHandler response,RequestParams params)
    {
        HttpUtil.getInstance(context).get("http://service.example/api/adv23-top-customerPosition",params,response);
    }

    /**
     * 解析结果
     * @param result
     * @return
     */
    public static RanklistUserBean parseUserRank(JSONObject result)
    {
        BaseResponseFor2<RanklistUserBean> list=new BaseResponseFor2<>();
        RanklistUserBean bean=null;
        try
        {
            Gson gson=new Gson();
            // The JSONObject is turned back into text so that Gson can map it through the generic
            // wrapper type.
            list = gson.fromJson(result.toString(), new TypeToken<BaseResponseFor2<RanklistUserBean>>(){}.getType());

            if(list.Value!=null)
            {
                bean=list.Value;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returns null when Value is missing, when result is null, or when parsing throws, so
        // callers must check the result.
        return bean;
    }
}
