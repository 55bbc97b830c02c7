/*
 * Fetches the direct-advert purchase items from the server, parses them from the Value of a
 * BaseResponseFor2 envelope, and caches them in DirectAdvertBuyTable through DbHelper. The methods
 * are independent static calls. parseReponse produces the beans that saveDataToDb stores, and
 * getRechargeFromDb reads them back as new beans. Each save replaces the whole table.
 */
package com.fendenix.advert.enterprise.business;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.RechargeBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RechargeBusiness {
	public static void getRechargeFromServer(Context ctx,JsonHttpResponseHandler responseHandler){
		HttpUtil.getInstance(ctx).get("http://service.example/api/ad/v2.1/directAd/purchaseItems", responseHandler);
	}
	
	public static List<RechargeBean> getRechargeFromDb(Context ctx){
		List<RechargeBean> list = new ArrayList<RechargeBean>();
		// If findDb returns null, the loop is skipped and an empty list is returned.
		List<ContentValues> list2 = DbHelper.findDb(ctx, "DirectAdvertBuyTable");
		if(list2!=null){
			RechargeBean b;
			ContentValues cv;
			for(int i=0;i<list2.size();i++){
				b = new RechargeBean();
				cv = list2.get(i);
				b.AdsCount = cv.getAsLong("AdsCount");
				b.Cost = cv.getAsDouble("Cost");
				b.UnitPrice = cv.getAsDouble("UnitPrice");
				b.Time = cv.getAsLong("Time");
				list.add(b);
			}
		}
		return list;
	}

	/**
	 * For a null or empty list the method returns false and leaves the table untouched, so an
	 * empty server reply keeps the previous cache.
	 */
	public static boolean saveDataToDb(Context ctx,List<RechargeBean> list){
		if(list!=null&&list.size()!=0){
			// Old rows are deleted before the insert so that the table holds only this list.
			DbHelper.deleteDb(ctx, "DirectAdvertBuyTable");
			List<ContentValues> con = new ArrayList<ContentValues>();
			RechargeBean b;
			ContentValues cv;
			// The timestamp is taken once before the loop, so every row of one save gets the same
			// Time, and the beans' own Time values are not stored.
			long time = System.currentTimeMillis();
			for(int i=0;i<list.size();i++){
				b = list.get(i);
				cv = new ContentValues();
				cv.put("AdsCount", b.AdsCount);
				cv.put("Cost", b.Cost);
				cv.put("UnitPrice", b.UnitPrice);
				cv.put("Time", time);
				con.add(cv);
			}
			return DbHelper.insertListDb(ctx,"DirectAdvertBuyTable",con);
		}
		return false;
	}
	
	public static List<RechargeBean> parseReponse(String s){
		List<RechargeBean> list = new ArrayList<RechargeBean>();
		try {
			Type type = new TypeToken<BaseResponseFor2<List<RechargeBean>>>() {}.getType();
			BaseResponseFor2<List<RechargeBean>> result = new Gson().fromJson(s, type);
			// If the envelope or its Value is missing, the empty list created above is returned.
			if(result!=null&&result.Value!=null)
				list = result.Value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
