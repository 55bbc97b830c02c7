/*
 * Loads and saves the current enterprise's profile over HTTP, parses the replies in both envelope
 * shapes, and mirrors the profile into the local CompanyInfoTable. Requests read the enterprise,
 * customer and business-card ids from the shared SystemBase state, except getDirectEnterprise,
 * which takes the enterprise id as an argument. The parse methods never return null: each starts
 * from an empty bean or page and keeps it when parsing throws or yields nothing. saveToDb flattens
 * the industry list into two comma-joined strings, and getBeanFromValues splits them back into
 * ids, names and CategoryBean entries.
 */
package com.fendenix.business;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.user.bean.EnterpriseDetailAdvertBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.CategoryBean;
import com.fendenix.bean.EnterpriseBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class EnterpriseBusiness {
	
	public static void getEnterprise(Context ctx,
			JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		HttpUtil.getInstance(ctx).get("http://service.adplatform.example/Services/CustomerService/V2/GetBusinessmenInformation", params,
				responseHandler);
	}
	
	/**
	 * result is trimmed before parsing, so a null string throws inside the try and yields the
	 * empty EnterpriseBean; a missing Result likewise keeps it.
	 */
	public static EnterpriseBean parseBean(String result){
		EnterpriseBean bean = new EnterpriseBean();
		try {
			Type type = new TypeToken<BaseRespondBean<EnterpriseBean>>() {
			}.getType();
			BaseRespondBean<EnterpriseBean> respondBean = new Gson().fromJson(
					result.trim(), type);
			if (respondBean.Result != null) {
				bean = respondBean.Result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Reads the Value field of the BaseResponseFor2 envelope rather than Result; parseBean2 below
	 * does the same.
	 */
	public static EnterpriseBean parseEnterpriseDetailBean(String result){
		EnterpriseBean bean = new EnterpriseBean();
		try {
			Type type = new TypeToken<BaseResponseFor2<EnterpriseBean>>() {
			}.getType();
			BaseResponseFor2<EnterpriseBean> respondBean = new Gson().fromJson(
					result.trim(), type);
			if (respondBean.Value != null) {
				bean = respondBean.Value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 获取企业信息
	 * 
	 * @param ctx
	 * @param responseHandler
	 */
	public static void getEnterpriseInfo(Context ctx,
			JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		// Sends both the enterprise and the customer id, where getEnterprise sends only the
		// enterprise id.
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(ctx).get(
				"http://service.adplatform.example/api/ad/v2.1/enterprise/getInfo",
				params, responseHandler);
	}
	
	public static EnterpriseBean parseBean2(String result){
		EnterpriseBean bean = new EnterpriseBean();
		try {
			Type type = new TypeToken<BaseResponseFor2<EnterpriseBean>>() {
			}.getType();
			BaseResponseFor2<EnterpriseBean> respondBean = new Gson().fromJson(
					result.trim(), type);
			if (respondBean.Value != null) {
				bean = respondBean.Value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 保存企业信息
	 * 
	 * @param ctx
	 * @param bean
	 * @param responseHandler
	 */
	public static void saveEnterprise(Context ctx,EnterpriseBean bean,
			JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("EnterpriseId", bean.EnterpriseId);
		// The business-card id comes from SystemBase, not from the bean.
		params.put("BusinessCardId", SystemBase.businessId);
		params.put("Name", bean.Name);
		// The server's Province, City and District parameters receive the bean's ProvinceId,
		// CityId and DistrictId, not the display names.
		params.put("Province", bean.ProvinceId);
		params.put("City", bean.CityId);
		params.put("District", bean.DistrictId);
		params.put("CompanyIntroduction", bean.CompanyIntroduction);
		params.put("Address", bean.Address);
		params.put("Tel", bean.Tel);
		params.put("PictureId", bean.PictureId);
		params.put("ServicePersonnelNumber", bean.ServicePersonnelNumber);
		
		JSONArray ids=new JSONArray();
		// IndustrysIds must be non-null; each id is copied in order into a JSON array sent as
		// IndustryIds, so ids {3, 7} go out as [3,7].
		for(int i=0;i<bean.IndustrysIds.length;i++){
			ids.put(bean.IndustrysIds[i]);
		}
		params.put("IndustryIds", ids);
		HttpUtil.getInstance(ctx).post(
				"http://service.adplatform.example/Services/CustomerService/V2/SaveBusinessmenInformation", params,
				responseHandler);
	}
	
	public static void saveToDb(Context mContext, EnterpriseBean mBean
			) {
		ContentValues mValues = new ContentValues();
		SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
				mContext);
		mValues.put("Address", mBean.Address);
		mValues.put("City", mBean.City);
		mValues.put("CompanyIntroduction",
				mBean.CompanyIntroduction);
		mValues.put("ServicePersonnelNumber",
				mBean.ServicePersonnelNumber);
		mValues.put("District", mBean.District);
		mValues.put("EnterpriseId", mBean.EnterpriseId);
		mValues.put("LogoUrl", mBean.LogoUrl);
		mValues.put("Name", mBean.Name);
		mValues.put("Province", mBean.Province);
		mValues.put("ProvinceId", mBean.ProvinceId);
		mValues.put("CityId", mBean.CityId);
		mValues.put("DistrictId", mBean.DistrictId);
		mValues.put("Tel", mBean.Tel);
		// UserId is the stored userName preference, or the empty string if none, and UserId is the
		// column name passed to DbHelper.updateDb below.
		mValues.put("UserId", sharedPreferencesUtil.getString("userName", ""));
		mValues.put("Time", Calendar.getInstance().getTimeInMillis());

		StringBuffer sbId = new StringBuffer();
		StringBuffer sbName = new StringBuffer();
		if (mBean.Industrys != null
				&& mBean.Industrys.size() != 0) {
			for (int i = 0; i < mBean.Industrys.size(); i++) {
				// Each id and name gets a trailing comma, and cutting at the last comma below
				// drops only the final one, so ids 3 and 7 build "3,7," and are stored as "3,7".
				sbId.append(mBean.Industrys.get(i).Id + ",");
				sbName.append(mBean.Industrys.get(i).Name + ",");
			}
			mValues.put("IndustrysIds",
					sbId.substring(0, sbId.lastIndexOf(",")));
			mValues.put("IndustryNames",
					sbName.substring(0, sbName.lastIndexOf(",")));
		} else {
			// A null or empty industry list is stored as two empty strings, so both columns are
			// always written.
			mValues.put("IndustrysIds", "");
			mValues.put("IndustryNames", "");
		}
		DbHelper.updateDb(mContext, "CompanyInfoTable", mValues,
				"UserId");
	}
	
	/**
	 * Rebuilds a bean from a CompanyInfoTable row in the form saveToDb writes; Time and UserId are
	 * not read back.
	 */
	public static EnterpriseBean getBeanFromValues(ContentValues mValues){
		EnterpriseBean mBean = new EnterpriseBean();
		mBean.Address = mValues.getAsString("Address");
		mBean.City = mValues.getAsString("City");
		mBean.CompanyIntroduction = mValues
				.getAsString("CompanyIntroduction");
		mBean.District = mValues.getAsString("District");
		mBean.EnterpriseId = mValues.getAsInteger("EnterpriseId");
		mBean.LogoUrl = mValues.getAsString("LogoUrl");
		mBean.Name = mValues.getAsString("Name");
		mBean.Province = mValues.getAsString("Province");
		mBean.ServicePersonnelNumber = mValues
				.getAsString("ServicePersonnelNumber");
		mBean.Tel=(String) mValues.get("Tel");
		mBean.ProvinceId = mValues.getAsString("ProvinceId");
		mBean.CityId = mValues.getAsString("CityId");
		mBean.DistrictId = mValues.getAsString("DistrictId");
		String IndustrysIds = mValues.getAsString("IndustrysIds");
		String IndustryNames = mValues.getAsString("IndustryNames");
		List<CategoryBean> mDatas = new ArrayList<CategoryBean>();

		// The two strings are matched by position: "3,7" with "Food,Retail" gives ids [3, 7],
		// names [Food, Retail] and two CategoryBean entries. Ids must be integers or
		// Integer.valueOf throws, and IndustrysIds must not be null.
		if (IndustrysIds.contains(",") == true) {
			String[] mIds = IndustrysIds.split(",");
			String[] mNames = IndustryNames.split(",");

			mBean.IndustrysIds = new int[mIds.length];
			mBean.IndustryNames = new String[mIds.length];
			for (int i = 0; i < mIds.length; i++) {
				mBean.IndustrysIds[i] = Integer.valueOf(mIds[i]);
				mBean.IndustryNames[i] = mNames[i];
				CategoryBean mCategoryBean = new CategoryBean();
				mCategoryBean.Id = Integer.valueOf(mIds[i]);
				mCategoryBean.Name = mNames[i];
				mDatas.add(mCategoryBean);
			}
		} else {
			// A single id without a comma gives one-element arrays; an empty string leaves the
			// arrays as the new bean had them and Industrys an empty list.
			if (!TextUtils.isEmpty(IndustrysIds)) {
				mBean.IndustrysIds = new int[] { Integer
						.valueOf(IndustrysIds) };
				mBean.IndustryNames = new String[] { IndustryNames };
				CategoryBean mCategoryBean = new CategoryBean();
				mCategoryBean.Id = Integer.valueOf(IndustrysIds);
				mCategoryBean.Name = IndustryNames;
				mDatas.add(mCategoryBean);
			}
		}
		mBean.Industrys = mDatas;
		return mBean;
	}
	
	/**
	 * Unlike the other requests here, the enterprise id is the caller's argument rather than
	 * SystemBase.enterpriseId.
	 */
	public static void getDirectEnterprise(Context ctx,int enterpriseId,
			JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("enterpriseId", enterpriseId);
		HttpUtil.getInstance(ctx).get(
				"http://service.adplatform.example/api/adv23-enterprise-index",
				params, responseHandler);
	}
	
	/**
	 * The reply is parsed as a PagesBean directly, with no outer envelope; the parsed page is
	 * returned only if both it and its Value are non-null, otherwise an empty page.
	 */
	public static PagesBean<DirectGoodsBean> parseDirectGoods(String result){
		PagesBean<DirectGoodsBean> page = new PagesBean<DirectGoodsBean>();
		try {
			Type type = new TypeToken<PagesBean<DirectGoodsBean>>() {
			}.getType();
			PagesBean<DirectGoodsBean> base = new Gson().fromJson(
					result,type);
			if (base != null && base.Value != null) {
				page = base;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}
	
	/**
	 * Same pattern as parseDirectGoods, for advert pages.
	 */
	public static PagesBean<EnterpriseDetailAdvertBean> parseAdverts(String result){
		PagesBean<EnterpriseDetailAdvertBean> page = new PagesBean<EnterpriseDetailAdvertBean>();
		try {
			Type type = new TypeToken<PagesBean<EnterpriseDetailAdvertBean>>() {
			}.getType();
			PagesBean<EnterpriseDetailAdvertBean> base = new Gson().fromJson(
					result,type);
			if (base != null && base.Value != null) {
				page = base;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}
}
