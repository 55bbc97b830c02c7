/*
 * Keeps each user's product browsing history in ProductHistoryTable, keyed by user name, product
 * id and product type. saveRecent replaces any earlier row for the same key with one stamped with
 * the current time. loadRecent reads the newest rows and prunes any surplus beyond twenty, while
 * deleteItems and clearAll remove rows outright. Every statement is scoped to
 * AppConfig.currentLogin.UserName, so a login must exist before any call. Each write opens the
 * writable database, runs in a transaction and closes the database in finally.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mz.platform.util.DateUtil;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.fendenix.advert.api.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ProductHistoryDao {

    //最多保存最近查看多少条数据
    private static final int MAX_RECENT_COUNT = 20;

    //保存最近查看的纪录
    public static void saveRecent(Context context, ProductHistoryItemBean viewedProduct) {
        // A null product is ignored before the database is opened.
        if (viewedProduct == null) return;
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        try {
            // The delete and the insert share one transaction, so a failure in either leaves the
            // earlier row in place.
            db.beginTransaction();
            //删除掉重复数据
            db.delete("ProductHistoryTable", "UserId=? AND ProductId=? AND ProductType=?",
                    new String[] {AppConfig.currentLogin.UserName, String.valueOf(viewedProduct.ProductId),String.valueOf(viewedProduct.ProductType)});

            // The time is stored in milliseconds so that loadRecent can order by it and test its
            // age. Viewing a product again moves it to the top.
            long time = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("UserId", AppConfig.currentLogin.UserName);
            values.put("ProductId", viewedProduct.ProductId);
            values.put("Time", time);
            values.put("ProductType", viewedProduct.ProductType);
            values.put("AdvertId", viewedProduct.AdvertId);
            values.put("ProductName", viewedProduct.ProductName);
            values.put("PictureUrl", viewedProduct.PictureUrl);
            db.insert("ProductHistoryTable", null, values);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    //加载用户最近查看的产品
    public static List<ProductHistoryItemBean> loadRecent(Context context) {
        List<ProductHistoryItemBean> list = new ArrayList<>();
        try {
            // Rows come newest first, so after filtering, a lower list index means a more recent
            // view.
            String sql = "select * from ProductHistoryTable order by Time desc";
            Cursor cursor = AppDatabaseHelper.getInstance(context).rawQuery2(sql);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String userId = cursor.getString(cursor.getColumnIndex("UserId"));
                    // Rows from other users (compared ignoring case) and rows older than seven
                    // days by DateUtil.daysBetween are skipped but stay in the table.
                    long time = cursor.getLong(cursor.getColumnIndex("Time"));
                    //只取当前用户七天内的记录
                    if (DateUtil.daysBetween(time, System.currentTimeMillis()) <= 7
                            && AppConfig.currentLogin.UserName.equalsIgnoreCase(userId)) {
                        ProductHistoryItemBean item = new ProductHistoryItemBean();
                        item.ProductName = cursor.getString(cursor.getColumnIndex("ProductName"));
                        item.PictureUrl = cursor.getString(cursor.getColumnIndex("PictureUrl"));
                        item.ProductId = cursor.getLong(cursor.getColumnIndex("ProductId"));
                        item.AdvertId = cursor.getLong(cursor.getColumnIndex("AdvertId"));
                        item.ProductType = cursor.getInt(cursor.getColumnIndex("ProductType"));
                        item.Time = cursor.getLong(cursor.getColumnIndex("Time"));
                        list.add(item);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept rows beyond twenty are deleted from the table and cut from the list. With 23
        // matches, keys gets 23 - 20 = 3 slots, filled from indices 20, 21 and 22, and the list
        // keeps indices 0 to 19.
        if (list.size() > MAX_RECENT_COUNT) {
            //删除多余的浏览记录
            ProductHistoryKey[] keys = new ProductHistoryKey[list.size() - MAX_RECENT_COUNT];
            for (int i = MAX_RECENT_COUNT; i < list.size(); i++) {
                keys[i - MAX_RECENT_COUNT] = new ProductHistoryKey();
                keys[i - MAX_RECENT_COUNT].productId = list.get(i).ProductId;
                keys[i - MAX_RECENT_COUNT].productType = list.get(i).ProductType;
            }
            deleteItems(context, keys);
            // subList gives a view of the first twenty entries, and that view is what callers
            // receive.
            list = list.subList(0, MAX_RECENT_COUNT);
        }
        return list;
    }

    //删除指定的浏览记录
    public static void deleteItems(Context context, ProductHistoryKey[] keys) {
        // All the deletes share one transaction, so on an exception none of them take effect.
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i < keys.length; i++) {
                db.delete("ProductHistoryTable",
                        "ProductId=? AND UserId=? AND ProductType=?",
                        new String[] {String.valueOf(keys[i].productId), AppConfig.currentLogin.UserName, String.valueOf(keys[i].productType)});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    //清空
    public static void clearAll(Context context)
    {
        // Removes only the current user's rows; other users' history remains.
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        try
        {
            db.beginTransaction();
            db.delete("ProductHistoryTable", "UserId=?", new String[]{AppConfig.currentLogin.UserName});
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }
}
