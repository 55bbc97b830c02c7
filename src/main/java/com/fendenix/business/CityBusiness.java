/*
 * Fetches region and bank-branch lists over HTTP, parses region replies into CityBean lists, and
 * caches them in the local AreaTable. The two saveToDb overloads replace the rows under one
 * parent, chosen by parent code or by numeric parent id, and getListBeansFromValues turns rows
 * read back from that table into beans again. The HTTP methods pass the reply straight to the
 * caller's handler; parsing is a separate step the caller runs on that reply.
 */
package com.fendenix.business;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.CityBean;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class CityBusiness {
	// 获取省级农行分行
	public static void getABCBankProvinces(Context context,
			JsonHttpResponseHandler responseHandler) {
		HttpUtil.getInstance(context).get("http://service.adplatform.example/api/ad/v2.1/bankBranch/provinces", responseHandler);
	}
	
	// 获取市级农行分行
	public static void getABCBankCity(Context context,String Province,
			JsonHttpResponseHandler responseHandler) {
		RequestParams param = new RequestParams();
		param.put("Province", Province);
		HttpUtil.getInstance(context).get("http://service.adplatform.example/api/ad/v2.1/bankBranch/cities", param,responseHandler);
	}

	/**
	 * Regions here are selected by the string ParentCode; getPlace below selects them by integer
	 * parentId instead.
	 */
	public static void getCity(Context context,String parentCode,JsonHttpResponseHandler responseHandler){
		RequestParams param = new RequestParams();
		param.put("ParentCode", parentCode);
		HttpUtil.getInstance(context).get("http://service.adplatform.example/Services/CustomerService/V2/GetRegionList",param,responseHandler);
	}
	
	/**
	 * When result is null the parse throws and is caught, leaving the empty list; otherwise the
	 * envelope's Result field is returned as parsed.
	 */
	public static List<CityBean> parseCity(JSONObject result) {
		List<CityBean> list = new ArrayList<CityBean>();
		try {
			Type type = new TypeToken<BaseRespondBean<List<CityBean>>>() {
			}.getType();
			BaseRespondBean<List<CityBean>> base = new Gson().fromJson(
					result.toString(), type);
			list = base.Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static List<CityBean> parseResponse(String result) {
		List<CityBean> list = new ArrayList<CityBean>();
		try {
			// Unlike parseCity this takes the raw string and checks for null itself, so a null
			// reply returns the empty list without an exception.
			if(result!=null){
				Type type = new TypeToken<BaseRespondBean<List<CityBean>>>() {
				}.getType();
				BaseRespondBean<List<CityBean>> base = new Gson().fromJson(
						result, type);
				list = base.Result;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static void getPlace(Context context,int parentId,JsonHttpResponseHandler responseHandler){
		RequestParams param = new RequestParams();
		param.put("parentId", parentId);
		HttpUtil.getInstance(context).get("http://service.adplatform.example/Services/CustomerService/V2/GetBaiduRegionList",param,responseHandler);	
	}

	
	
	/**
	 * 保存所有省市区到数据库
	 * 
	 * @param mContext
	 * @param mList
	 * @param mStr 根据父级编码来删除节点信息
	 */
	public static void saveToDb(Context mContext, List<CityBean> mList,
			String mStr) {

		// An empty list does nothing at all, so the old rows of that parent stay; a non-empty list
		// first deletes the rows whose parentCode equals mStr and then inserts one row per bean.
		if (mList.size() > 0) {
			// 先删除同一父级下的旧数据
			DbHelper.deleteDbByWhere(mContext, "AreaTable", mStr,
					"parentCode");
			// 再添加
			List<ContentValues> values = new ArrayList<ContentValues>();
			for (int i = 0; i < mList.size(); i++) {
				ContentValues mValues = new ContentValues();
				CityBean mBean = new CityBean();
				mBean = mList.get(i);
				mValues.put("Id", mBean.Id);
				mValues.put("ParentId", mBean.ParentId);
				mValues.put("Name", mBean.Name);
				mValues.put("ParentCode", mBean.ParentCode);
				mValues.put("Code", mBean.Code);
				// Each row gets the current time in milliseconds, read once per bean.
				mValues.put("Time", Calendar.getInstance().getTimeInMillis());
				values.add(mValues);
			}
			DbHelper.insertListDb(mContext, "AreaTable", values);

		}

	}
	
	/**
	 * 保存百度地图省市区到数据库
	 * 
	 * @param mContext
	 * @param mList
	 * @param ParentId 根据父级节点ID来删除节点信息
	 */
	public static void saveToDb(Context mContext, List<CityBean> mList,
			int ParentId) {

		if (mList.size() > 0) {
			// 先删除同一父级下的旧数据
			DbHelper.deleteDbByWhere(mContext, "AreaTable", String.valueOf(ParentId),
					"parentId");
			// 再添加
			List<ContentValues> values = new ArrayList<ContentValues>();
			for (int i = 0; i < mList.size(); i++) {
				ContentValues mValues = new ContentValues();
				CityBean mBean = new CityBean();
				mBean = mList.get(i);
				mValues.put("Id", mBean.Id);
				mValues.put("ParentId", mBean.ParentId);
				mValues.put("Name", mBean.Name);
				mValues.put("ParentCode", mBean.ParentCode);
				mValues.put("Code", mBean.Code);
				mValues.put("Time", Calendar.getInstance().getTimeInMillis());
				values.add(mValues);
			}
			DbHelper.insertListDb(mContext, "AreaTable", values);

		}

	}
	
	/**
	 * 从数据库中拿到百度地图行政区域结果集
	 * 
	 * @param mListValues
	 * @return
	 */
	public static List<CityBean> getListBeansFromValues(List<ContentValues> mListValues){
		List<CityBean> mBaiduRegionBeanList = new ArrayList<CityBean>();
		for (int i = 0; i < mListValues.size(); i++) {
			ContentValues mTemp = mListValues.get(i);
			CityBean mBean = new CityBean();
			mBean.Id = (String) mTemp.get("Id");
			mBean.ParentId = (String) mTemp.get("ParentId");
			mBean.Name = (String) mTemp.get("Name");
			mBean.ParentCode = (String) mTemp.get("ParentCode");
			mBean.Code = (String) mTemp.get("Code");
			mBaiduRegionBeanList.add(mBean);
		}
		return mBaiduRegionBeanList;
	}
}
