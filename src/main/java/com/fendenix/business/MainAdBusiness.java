/*
 * Fetches the home page ad list and single ad details, parses their BaseRespondBean envelopes, and
 * caches the list in the local table "MainAdTable". parseAds returns the List<MainAdBean> that
 * saveToDb accepts. getListBeansFromValues rebuilds beans from rows using the same Id, Title and
 * PictureUrl columns that saveToDb writes. The extra Time column is written but not read back. The
 * list request goes through getAsyncInstance with no parameters, while the detail request uses
 * getInstance with the ad id.
 */
package com.fendenix.business;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.MainAdBean;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MainAdBusiness {

    /**
     * 功能:获得主页的广告图
     * 参数:context 上下文
     * responseHandler 回调函数
     */
    public static void getMainAd(Context context,
                                 JsonHttpResponseHandler responseHandler) {
        HttpUtil.getAsyncInstance(context).get("http://service.example/Services/CustomerService/V2/GetDomainAdvert", responseHandler);
    }

    /**
     * 功能:获得广告图详情
     * 参数:context 上下文
     * id 广告图ID
     * responseHandler 回调函数
     */
    public static void getAdDetail(Context context, int id,
                                   JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtil.getInstance(context).get("http://service.example/Services/CustomerService/V2/DomainAdvertDetail", params, responseHandler);
    }

    /**
     * 功能:解析广告图详情数据
     * 参数:result 请求后的响应数据
     * 返回值:广告图详情Bean
     */
    public static MainAdBean parseDetail(JSONObject result) {

        // If parsing throws, the empty bean is returned; if the envelope parses but has no Result,
        // null is returned instead.
        MainAdBean bean = new MainAdBean();
        try {
            Type type = new TypeToken<BaseRespondBean<MainAdBean>>() {
            }.getType();
            BaseRespondBean<MainAdBean> response = new Gson().fromJson(result.toString(), type);
            bean = response.Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 功能:解析广告列表数据
     * 参数:result 请求后的响应数据
     * 返回值:广告列表
     */
    public static List<MainAdBean> parseAds(JSONObject result) {
        List<MainAdBean> list = new ArrayList<MainAdBean>();
        try {
            Type type = new TypeToken<BaseRespondBean<List<MainAdBean>>>() {
            }.getType();
            BaseRespondBean<List<MainAdBean>> response = new Gson().fromJson(
                    result.toString(), type);
            // A missing Result keeps the empty list, so this method returns a list and not null,
            // both here and when parsing throws.
            if (response.Result != null) {
                list = response.Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 功能:向数据库中插入最新的数据
     * 参数:mContext 上下文
     * mAdList 广告数据
     */
    public static void saveToDb(Context mContext, List<MainAdBean> mAdList) {
        // An empty list leaves the existing cache untouched. A non-empty list replaces the whole
        // table: all rows are deleted first, then every new row is inserted.
        if (mAdList.size() > 0) {
            DbHelper.deleteDb(mContext, "MainAdTable");
            List<ContentValues> values = new ArrayList<ContentValues>();
            for (int i = 0; i < mAdList.size(); i++) {
                ContentValues mValues = new ContentValues();
                MainAdBean mBean = new MainAdBean();
                mBean = mAdList.get(i);
                mValues.put("Id", mBean.Id);
                mValues.put("Title", mBean.Title);
                mValues.put("PictureUrl", mBean.PictureUrl);
                // The timestamp is taken separately for each row in milliseconds, so rows from one
                // save can differ by a few milliseconds.
                mValues.put("Time", Calendar.getInstance().getTimeInMillis());
                values.add(mValues);
            }
            DbHelper.insertListDb(mContext, "MainAdTable", values);
        }
    }

    /**
     * 功能:把从数据库中查询出来的列表数据转化成广告列表
     * 参数:mListValues 从数据库查询出来的广告数据
     * 返回值:广告列表
     */
    public static List<MainAdBean> getListBeansFromValues(List<ContentValues> mListValues) {
        List<MainAdBean> mAdList = new ArrayList<MainAdBean>();
        for (int i = 0; i < mListValues.size(); i++) {
            ContentValues mTemp = mListValues.get(i);
            MainAdBean mBean = new MainAdBean();
            // The value goes through toString before Integer.valueOf, so an Integer, Long or
            // numeric String column all work. A non-numeric value throws NumberFormatException,
            // and a missing Id throws NullPointerException.
            mBean.Id = Integer.valueOf((mTemp.get("Id")).toString());
            mBean.Title = (String) mTemp.get("Title");
            mBean.PictureUrl = (String) mTemp.get("PictureUrl");
            mAdList.add(mBean);
        }
        return mAdList;
    }
}
