/*
 * Fetches the ranking home page and the time filters of a ranking list, parses both, and caches
 * ranking lists to files keyed by a caller-given name. The cache write and read mirror each other.
 * A list is wrapped in a PagesBean, stored as JSON under RANKLIST_CACHE_PATH plus whichList, and
 * read back with the same type.
 */
package com.fendenix.advert.user.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.HomeOfRankingListBean;
import com.fendenix.advert.user.bean.RanklistDetailBean;
import com.fendenix.advert.user.bean.TextValueBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * 完成排行榜首页业务逻辑的处理
 */
public class RankingListBusiness {
	public static final String RANKLIST_CACHE_PATH = SystemBase.DATA_CACHE_PATH+"ranklist_cache_data";
	public static void getRankingListInfo(Context ctx,JsonHttpResponseHandler responseHandler){
		HttpUtil.getInstance(ctx).get("http://api.example/api/adv23-top-index", responseHandler);
	}
	
	public static List<HomeOfRankingListBean> parseRankingBean(String result){
		List<HomeOfRankingListBean> list=new ArrayList<HomeOfRankingListBean>();
		try {
			Gson gson = new Gson();
			Type objectType = new TypeToken<BaseResponseFor2<List<HomeOfRankingListBean>>>() {
					}.getType();
			BaseResponseFor2<List<HomeOfRankingListBean>> base = gson
					.fromJson(result.trim(),objectType);
			// A reply without Value, or any parse error, including a null result failing at trim,
			// returns the empty list.
			if(base.Value!=null){
				list=base.Value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * The endpoint is passed in as ip, so the caller picks the URL; only the list type is added,
	 * as the type parameter.
	 */
	public static void getConditionTimeInfo(String ip,int rankListType,Context ctx,JsonHttpResponseHandler responseHandler){
		RequestParams params=new RequestParams();
		params.put("type", rankListType);
		HttpUtil.getInstance(ctx).get(ip, params,responseHandler);
	}
	
	public static List<TextValueBean> parseConditionTimeBean(String str){
		List<TextValueBean> list;
		try {
			Gson gson=new Gson();
			BaseResponseFor2<List<TextValueBean>> resultBean=gson.fromJson(str,new TypeToken<BaseResponseFor2<List<TextValueBean>>>(){}.getType());
			list=resultBean.Value;
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure gives an empty list, but a valid envelope with no Value returns
			// null.
			list=new ArrayList<TextValueBean>();
		}
		return list;
	}
	
	/**
	 * 缓存信息
	 * @param listData
	 * @param whichList
	 */
	public static void cacheRanklistInfo(List<RanklistDetailBean> listData,String whichList){
		PagesBean<RanklistDetailBean> pageBean = new PagesBean<RanklistDetailBean>();
		pageBean.Value = listData;
		String str = "";
		Gson gson = new Gson();
		try {
			str = gson.toJson(pageBean);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (str != null) {
			// whichList tells the caches apart, so saving and loading must pass the same string;
			// unlike the nearby cache, the file name does not include the customer id.
			FileUtil.cacheStringToFile(str, RANKLIST_CACHE_PATH+whichList);
		}else{
			LogUtils.e("RanklistData", "cacheRanklistData error!");
		}
	}
	
	/**
	 * 获取缓存信息
	 */
	public static List<RanklistDetailBean> getCacheMerchantListInfo(String whichList){
		List<RanklistDetailBean> list=null;
		String listStr=FileUtil.readFileByLines(RANKLIST_CACHE_PATH+whichList).trim();
		try {
			// Unlike the nearby cache, an empty file returns null here, as does a parse error, so
			// null covers both an empty and an unreadable cache.
			if(!TextUtils.isEmpty(listStr)){
				Gson gson=new Gson();
				PagesBean<RanklistDetailBean> pageBean=gson.fromJson(listStr, new TypeToken<PagesBean<RanklistDetailBean>>(){}.getType());
				list=pageBean.Value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
