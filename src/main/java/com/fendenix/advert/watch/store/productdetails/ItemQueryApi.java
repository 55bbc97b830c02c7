/*
 * Posts a product item query in one of two shapes. With isCreate set, queryItem sends a single
 * Code and Type to ApiUrls.QUERY_ITEM_BY_CODE. Otherwise it sends an Items array to
 * ApiUrls.QUERY_ITEMS, built by toJsonArray from the given list.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.Items;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品项查询
 *
 */
public class ItemQueryApi extends BaseApiHelper {

    /**
     * @param isCreate 为 true 时按 Code 和 Type 查询，否则按 Items 列表查询
     */
    public static String queryItem(Context context, long code, int type, List<Items> items, boolean isCreate, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        if (isCreate) {
            params.put("Code", code);
            params.put("Type", type);
        } else {
            List<Items> list = new ArrayList<Items>();
            if (items != null && items.size() > 0) {
                list.addAll(items);
            } else {
                Items itemsT = new Items();
                itemsT.Code = code;
                itemsT.Type = type;
                list.add(itemsT);
            }
            params.put("Items", toJsonArray(list));
        }
        return RequestManager.getInstance(context).postJson(isCreate ? ApiUrls.QUERY_ITEM_BY_CODE : ApiUrls.QUERY_ITEMS, params, callback);
    }

    public static JSONArray toJsonArray(List<Items> list) {
        JSONArray jsonArray = null;
        try {
            Gson gson = new Gson();
            // Gson writes the list as JSON text, which is parsed back into an org.json JSONArray;
            // on a JSONException the result is null. Example: one Items with Code 5 and Type 2
            // yields an array holding one object with those values.
            jsonArray = new JSONArray(gson.toJson(list, new TypeToken<ArrayList<Items>>() {
            }.getType()));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        return jsonArray;
    }
}
