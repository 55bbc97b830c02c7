/*
 * Keeps a per-user, per-type history of search words in SearchRecordTable and fetches keyword
 * lists from the server. saveSearchRecord writes a word with the current time. loadSearchRecords
 * reads the newest four for the current user and type and removes older ones through
 * deleteSearchRecords. parseSearchItems turns a requestSearchItems response into beans. Every
 * database step takes the user from AppConfig.CustomerInfo.UserName, so records follow whoever is
 * logged in when the call runs.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchDataHelper {

    public static List<SearchItemBean> loadSearchRecords(Context context, int type) {
        List<SearchItemBean> searchItemBeans = new ArrayList<SearchItemBean>();
        try {
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(context);

            // All rows are read newest first, and user and type are filtered in Java below, so the
            // first four kept are the four most recent matches.
            Cursor cursor = dbHelper.rawQuery2("select * from SearchRecordTable order by Time desc");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Only retrieve data belongs to current user.
                    String userId = cursor.getString(cursor.getColumnIndex("UserId"));
                    int typeTemp = cursor.getInt(cursor.getColumnIndex("Type"));
                    if (AppConfig.CustomerInfo.UserName.equalsIgnoreCase(userId) && typeTemp == type) {
                        SearchItemBean bean = new SearchItemBean() ;
                        bean.Name = cursor.getString(cursor.getColumnIndex("RecordName"));
                        searchItemBeans.add(bean);
                    }
                    cursor.moveToNext();
                }

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only four records are kept. Example: with six matches, oldDataSize is 2 and names gets
        // entries 4 and 5. The list is then cut to four, and those two rows are deleted from the
        // table.
        if(searchItemBeans.size() > 4 ) {
            // Remove old data
            int oldDataSize = searchItemBeans.size() - 4 ;
            String[] names =new String[oldDataSize];
            for(int i = 4 ;i < searchItemBeans.size() ;i++) {
                names[i-4] = searchItemBeans.get(i).Name ;
            }
            searchItemBeans.subList(4, searchItemBeans.size()).clear();
            deleteSearchRecords(names,context,type);

        }

        return searchItemBeans;
    }

    /**
     * Never returns null. The empty list is kept when the body, Data or PageData is null or Gson
     * throws, so callers can call size() directly.
     */
    public static List<SearchItemBean> parseSearchItems(String content) {
        List<SearchItemBean> searchItemBeans = new ArrayList<SearchItemBean>();
        try {
            Gson gson = new Gson();
            Type _Type = new TypeToken<BaseResponseBean<PageBean<SearchItemBean>>>() {
            }.getType();
            BaseResponseBean<PageBean<SearchItemBean>> beanResponse = gson.fromJson(content, _Type);
            if (beanResponse != null && beanResponse.Data != null && beanResponse.Data.PageData != null) {
                searchItemBeans = beanResponse.Data.PageData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return searchItemBeans;
    }

    public static void saveSearchRecord(Context context, String recordName,int type) {
        // Blank names are ignored. The existing row with the same user, name and type is deleted
        // before the insert, which keeps one row per word with the newest time; a repeated search
        // therefore moves to the top.
        if (!TextUtils.isEmpty(recordName)) {
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
            try {
                db.beginTransaction();
                db.delete("SearchRecordTable", "UserId=? AND RecordName=? AND Type=?", new String[]{AppConfig.CustomerInfo.UserName, recordName,String.valueOf(type)});
                long nowTime = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("UserId", AppConfig.CustomerInfo.UserName);
                values.put("RecordName", recordName);
                values.put("Time", nowTime);
                values.put("Type", type);
                db.insert("SearchRecordTable", null, values);
                // Only reached when the delete and the insert did not throw; without this call,
                // endTransaction rolls both back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    public static void deleteSearchRecords(String[] recordNames, Context context,int type) {
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        try {
            db.beginTransaction();
            // All deletes share one transaction; an empty array commits without deleting anything.
            for (int i = 0; i < recordNames.length; i++) {
                db.delete("SearchRecordTable", "UserId=? AND RecordName=? AND Type=?", new String[]{AppConfig.CustomerInfo.UserName, recordNames[i],String.valueOf(type)});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 请求特定类型的搜索条目
     * @return 请求的key
     */
    public static String requestSearchItems(Context context,int type, ApiCallback<JSONObject> listener) {
        // Asks for the first page: type 1 gets four entries and every other type gets twenty. The
        // returned key comes from RequestManager and is what callers pass to addRequestKey.
        RequestParams ps = new RequestParams();
        ps.put("Type", type);
        ps.put("PageIndex", 0);
        if(type == 1) {
            ps.put("pageSize", 4);
        }else {
            ps.put("pageSize", 20);
        }
        return RequestManager.getInstance(context).getJson(ApiUrls.SEARCH_KEYWORD_LIST, ps, listener);
    }
}
