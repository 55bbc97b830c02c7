/*
 * Builds the ranking-list network requests and turns JSON text into beans. Each request method
 * passes a URL, an optional "type" parameter and a callback to RequestManager, and returns the
 * string it gets back. Neither parser throws. parseHomeRankingLists falls back to an empty list.
 * parseTextValues returns the response's Data, or an empty list when parsing throws.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Context;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Repository for ranking list
 */
public class RankingListRepository {

    /**
     * 缓存数据文件
     */
    public static final String cacheDataPath = AppStorage.getCacheDirPath()
        + "ranklist_cache_data";

    public static String requestRankingList(String url, int type,
        Context context, ApiCallback<JSONObject> callback) {
        RequestParams p = new RequestParams();
        // The server receives the ranking category under the key "type".
        p.put("type", type);
        return RequestManager.getInstance(context).getJson(url, p, callback);
    }

    /**
     * Unlike requestRankingList, this request sends no type parameter.
     */
    public static String requestWeekRankingList(Context context,
        ApiCallback<JSONObject> callback) {

        return RequestManager.getInstance(context).getJson(ApiUrls.RANKLIST_WEEKS,
            callback);
    }

    public static String requestMonthRankingList(Context context,
        ApiCallback<JSONObject> callback) {

        return RequestManager.getInstance(context).getJson(ApiUrls.RANKLIST_MONTHS,
            callback);
    }

    public static List<HomeOfRankingListBean> parseHomeRankingLists(
        String jsonData) {
        List<HomeOfRankingListBean> homeOfRankingLists = new ArrayList<>();
        try {
            Type type = new HomeOfRankingListTypeToken().getType();
            Gson gson = new Gson();
            // A null input throws at trim, and that exception is caught, so the method returns the
            // empty list.
            List<HomeOfRankingListBean> parsedLists = gson.fromJson(jsonData.trim(), type);
            if (parsedLists != null) {
                return parsedLists;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeOfRankingLists;
    }

    public static List<TextValueBean> parseTextValues(String jsonData) {
        List<TextValueBean> textValueItems = null;
        try {
            Type type = new TextValueResponseTypeToken().getType();
            Gson gson = new Gson();
            BaseResponseBean<List<TextValueBean>> response = gson.fromJson(
                jsonData, type);
            // If the JSON parses but has no Data, this returns null. Empty input parses to a null
            // response, which throws here and ends in the empty list.
            textValueItems = response.Data;
            return textValueItems;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<TextValueBean>();
    }
}
