/*
 * Loads the nearby-merchant list, parses it, and caches it to a per-customer file so it can be
 * shown again without a request. The cache is written as a PagesBean whose Value holds the list.
 * This is the same shape parseEnterprise reads from the server, so one Gson type serves both
 * directions.
 */
package com.fendenix.advert.user.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.NearbyEnterpriseBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearbyBusiness {
	/**
	 * Cache files append SystemBase.customerId to this prefix, so each customer has a separate
	 * file; for customer 42 the name ends in nearby_homepage_merchant42.
	 */
	public static final String CACHE_PATH = SystemBase.DATA_CACHE_PATH+"nearby_homepage_merchant";
	public static void getEnterpriseInfo(Context context,JsonHttpResponseHandler response){
		HttpUtil.getInstance(context).get("http://api.example/api/adv22nearbyEnterprise-index",response);
	}
	
	/**
	 * 格式化商店数据,供解析使用
	 * @param result
	 * @return
	 */
	public static List<NearbyEnterpriseBean> parseEnterprise(JSONObject result){
		List<NearbyEnterpriseBean> list=new ArrayList<NearbyEnterpriseBean>();
		try {
			Gson gson=new Gson();
			PagesBean<NearbyEnterpriseBean> listPagers=gson.fromJson(result.toString(), new TypeToken<PagesBean<NearbyEnterpriseBean>>(){}.getType());
			// A reply without Value keeps the empty list, and so does any parse error, including a
			// null result, so this method never returns null.
			if(listPagers.Value!=null){
				list=listPagers.Value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 缓存信息
	 * @param listData
	 */
	public static void cacheMerchantListInfo(List<NearbyEnterpriseBean> listData){
		PagesBean<NearbyEnterpriseBean> pageBean = new PagesBean<NearbyEnterpriseBean>();
		pageBean.Value = listData;
		String str = "";
		Gson gson = new Gson();
		try {
			str = gson.toJson(pageBean);
		} catch (Exception e) {
			e.printStackTrace();
			// A serialisation failure returns before writing, so the cache file is not touched.
			return;
		}
		if (str != null) {
			FileUtil.cacheStringToFile(str, CACHE_PATH+SystemBase.customerId);
		}else{
			LogUtils.e("NearbyBusiness", "cacheMerchantListInfo error!");
		}
	}
	
	/**
	 * 获取缓存信息
	 */
	public static List<NearbyEnterpriseBean> getCacheMerchantListInfo(){
		List<NearbyEnterpriseBean> list=null;
		String listStr=FileUtil.readFileByLines(CACHE_PATH+SystemBase.customerId).trim();
		try {
			// An empty file gives an empty list. Unreadable contents, or a cache without Value,
			// leave list null.
			if(!TextUtils.isEmpty(listStr)){
				Gson gson=new Gson();
				PagesBean<NearbyEnterpriseBean> pageBean=gson.fromJson(listStr, new TypeToken<PagesBean<NearbyEnterpriseBean>>(){}.getType());
				list=pageBean.Value;
			}else{
				list=new ArrayList<NearbyEnterpriseBean>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
