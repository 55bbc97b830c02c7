/*
 * Static helpers for area and operator requests and for parsing their responses. The request
 * methods pass a fixed url, and optionally params, to the shared RequestManager, with results
 * going to the callback, and they return whatever getJson returns. The parse methods read the
 * BaseResponseBean envelope with Gson and return its Data field as the expected list or bean. When
 * Gson throws, the error is logged and the Data of a freshly constructed BaseResponseBean is
 * returned instead. toJsonArray turns a list of integers into a JSONArray.
 */
package com.fendenix.advert.mine.gold;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldApi
{

    public static String requestAreas(Context context, ApiCallback<JSONObject> listener)
    {
        return RequestManager.getInstance(context).getJson(ApiUrls.AREA_LIST_URL, listener);
    }

    public static String requestAreasPage(Context context, RequestParams requestParams, ApiCallback<JSONObject> listener)
    {
        return RequestManager.getInstance(context).getJson(ApiUrls.AREA_PAGE_URL, requestParams, listener);
    }

    public static List<OperatorsAreaBean> parseAreas(String result)
    {
        List<OperatorsAreaBean> operatorAreas = null;
        // Starts with an envelope object so that, when parsing fails, there is still an object to
        // read Data from.
        BaseResponseBean rep = new BaseResponseBean();
        try
        {
            // The TypeToken carries the list element type, so Data holds OperatorsAreaBean objects
            // instead of maps.
            rep = (BaseResponseBean<List<OperatorsAreaBean>>) new Gson().fromJson(result, new TypeToken<BaseResponseBean<List<OperatorsAreaBean>>>() {}.getType());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        operatorAreas = (List<OperatorsAreaBean>) rep.Data;
        return operatorAreas;
    }

    public static JSONArray toJsonArray(List<Integer> areas)
    {
        JSONArray keyJsonArray = null;
        // Returns null, not an empty array, for a null or empty list; the list [3, 7] becomes the
        // JSONArray [3,7] in the same order.
        if( areas != null && areas.size() > 0 )
        {
            keyJsonArray = new JSONArray();
            for( int i = 0; i < areas.size(); i++ )
            {
                keyJsonArray.put(areas.get(i));
            }
        }
        return keyJsonArray;
    }


    public static String requestOperators(Context context, ApiCallback<JSONObject> listener)
    {
        return RequestManager.getInstance(context).getJson(ApiUrls.OPERATOR_LIST_URL, listener);
    }

    /**
     * Same envelope parsing as parseAreas, with OperatorInfoBean elements.
     */
    public static List<OperatorInfoBean> parseOperators(String result)
    {
        List<OperatorInfoBean> operators = null;
        BaseResponseBean rep = new BaseResponseBean();
        try
        {
            rep = (BaseResponseBean<List<OperatorInfoBean>>) new Gson().fromJson(result, new TypeToken<BaseResponseBean<List<OperatorInfoBean>>>() {}.getType());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        operators = (List<OperatorInfoBean>) rep.Data;
        return operators;
    }

    /**
     * Reads Data as a single GoldInfoBean instead of a list, with the same fallback on failure.
     */
    public static GoldInfoBean parseGoldInfo(String result)
    {
        GoldInfoBean goldInfo = null;
        BaseResponseBean rep = new BaseResponseBean();
        try
        {
            rep = (BaseResponseBean<GoldInfoBean>) new Gson().fromJson(result, new TypeToken<BaseResponseBean<GoldInfoBean>>() {}.getType());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        goldInfo = (GoldInfoBean) rep.Data;
        return goldInfo;
    }
}
