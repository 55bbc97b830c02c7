/*
 * Requests a customer's push-message categories and the full set of categories allowed to them,
 * and turns replies into IdTextBean lists. Both parsers read the Value list of a BaseResponseFor2
 * envelope. One of them first places caller-supplied default categories at the front of the list.
 * Neither parser returns null: on failure it returns whatever it has built so far.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.IdTextBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送设置业务类
 */
public class AdvertUserPushBusiness {
	
	/**获取会员消息推送类别
	 * @param mContext上下文
	 * @param responseHandler网络请求接口
	 * */
	public static void getCustomerCategories(Context mContext,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(mContext).get("http://service.example/api/adv24-advert-customerCategories", params, responseHandler);
	}
	
	
	/**
	 * Description:转化服务器固定类别返回信息
	 * */
	public static List<IdTextBean> praseCustomerCategories(String[] defaultCategorys,String response){
		List<IdTextBean> categorys = new ArrayList<IdTextBean>();
		// defaultCategorys must not be null; a null array throws here, outside the try block.
		for(int i = 0; i < defaultCategorys.length; i++){
			IdTextBean bean = new IdTextBean();
			bean.Id = -1 - i;
			bean.Text = defaultCategorys[i];
			categorys.add(bean);
		}
		try{
			Type type = new TypeToken<BaseResponseFor2<List<IdTextBean>>>(){}.getType();
			// A null or empty response makes fromJson return null, so bean.Value throws; the catch
			// then leaves only the defaults in the list.
			BaseResponseFor2<List<IdTextBean>> bean = new Gson().fromJson(response, type);
			if(bean.Value != null){
				for(int i = 0; i < bean.Value.size(); i++){
					// Only Id and Text are copied into new beans; any other fields Gson filled are
					// dropped.
					IdTextBean one = new IdTextBean();
					one.Id = bean.Value.get(i).Id;
					one.Text = bean.Value.get(i).Text;
					categorys.add(one);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return categorys;
		
	}
	
	
	/**
	 * Description:转化服务器信息
	 * */
	public static List<IdTextBean> praseCustomerCategories(String response){
		// This parser behaves like the overload above without the defaults: an unparsable response
		// yields an empty list.
		List<IdTextBean> categorys = new ArrayList<IdTextBean>();
		try{
			Type type = new TypeToken<BaseResponseFor2<List<IdTextBean>>>(){}.getType();
			BaseResponseFor2<List<IdTextBean>> bean = new Gson().fromJson(response, type);
			if(bean.Value != null){
				for(int i = 0; i < bean.Value.size(); i++){
					IdTextBean one = new IdTextBean();
					one.Id = bean.Value.get(i).Id;
					one.Text = bean.Value.get(i).Text;
					categorys.add(one);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return categorys;
		
	}
	
	//获取会员允许的所有类别列表
	public static void getAllCategories(Context mContext,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(mContext).get("http://service.example/api/adv24-advert-categories", params, responseHandler);
	}

}
