/*
 * Converts exchange-record JSON into beans in two ways. One uses Gson to parse a whole paged list
 * through a TypeToken. The other reads a single record field by field with org.json, including its
 * nested picture and exchange-address arrays. The page parser never returns null. The
 * single-record parser returns null only when its input is null.
 */
package com.fendenix.advert.user.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.user.bean.AdvertMyExchangeBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.bean.PictureBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的兑换請求數據
 */

public class AdvertUserMyExchangeBusiness {
	/**
	 * 解析我的兑换分页数据
	 */
	public static PagesBean<AdvertMyExchangeBean> parseMyExhangeBeanPagesBean(String json) {
		// This empty page is returned whenever json is null, cannot be parsed, or makes Gson
		// return null, as an empty string does. The caller therefore never has to null-check the
		// result.
		PagesBean<AdvertMyExchangeBean> myExchangePagesBean =new PagesBean<AdvertMyExchangeBean>();
		if (json != null) {
			try {

				Type type = new TypeToken<PagesBean<AdvertMyExchangeBean>>() {
				}.getType();
				PagesBean<AdvertMyExchangeBean> temp = new Gson().fromJson(json,type);
				if (temp != null) {
					myExchangePagesBean = temp;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return myExchangePagesBean;
	}

	/**
	 * Every scalar field is read with optInt or optString, so a missing key becomes 0 or "" rather
	 * than throwing. For example, a record without OrderStatus yields OrderStatus 0.
	 */
	public static AdvertMyExchangeBean parseMyExhangeBean(JSONObject json) {
		AdvertMyExchangeBean mExchangeBean = null;
		if (json != null) {
			mExchangeBean = new AdvertMyExchangeBean();
			mExchangeBean.Id = json.optInt("Id");
			mExchangeBean.ProductId = json.optInt("ProductId");
			mExchangeBean.ProductName = json.optString("ProductName", "");
			mExchangeBean.ConsumptionTime = json.optString("ConsumptionTime", "");
			mExchangeBean.ConsumptionIntegral = json.optInt("ConsumptionIntegral");
			mExchangeBean.ConsumptionTotal = json.optInt("ConsumptionTotal");
			mExchangeBean.UnitPrice = json.optInt("UnitPrice");
			mExchangeBean.ExchangeType = json.optInt("ExchangeType");
			mExchangeBean.Linkman = json.optString("Linkman", "");
			mExchangeBean.ContactNumber = json.optString("ContactNumber", "");
			mExchangeBean.DeliveryAddress = json.optString("DeliveryAddress", "");
			mExchangeBean.OrderStatus = json.optInt("OrderStatus");
			mExchangeBean.OrderNumber = json.optString("OrderNumber", "");
			mExchangeBean.Instructions = json.optString("Instructions", "");
			mExchangeBean.Reason = json.optString("Reason","");
			mExchangeBean.LogisticsCompany=json.optString("LogisticsCompany", "");
			mExchangeBean.WaybillNumber=json.optString("WaybillNumber", "");
			mExchangeBean.CompanyName=json.optString("CompanyName", "");
			mExchangeBean.DetailedAddress=json.optString("DetailedAddress", "");
			mExchangeBean.ExchangeAddressContactNumber=json.optString("ExchangeAddressContactNumber", "");
			mExchangeBean.ExchangeTime=json.optString("ExchangeTime", "");
			// When a key is absent or does not hold an array, opt returns null and the matching
			// list field on the bean is left untouched. A present but empty array produces an
			// empty list.
			JSONArray picArray = json.optJSONArray("EnterpriseAdvertProductPictures");;
			JSONArray addressArray = json.optJSONArray("ProductExchangeAddress");
			if (picArray != null) {
				mExchangeBean.EnterpriseAdvertProductPictures = new ArrayList<PictureBean>();
				// The loop body is the try statement alone. An element that is not a JSON object
				// makes getJSONObject throw; the catch skips only that element, so the list can
				// end up shorter than the array.
				for (int i = 0; i < picArray.length(); i++)
					try {
						JSONObject pictureBean = picArray.getJSONObject(i);
						PictureBean bean = new PictureBean();
						bean.PictureId = pictureBean.optInt("PictureId");
						bean.PictureUrl = pictureBean.optString("PictureUrl", "");
						bean.Description = pictureBean.optString("Description", "");
						mExchangeBean.EnterpriseAdvertProductPictures.add(bean);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
			if(addressArray != null){
				mExchangeBean.ProductExchangeAddress = new ArrayList<ExchangePointBean>();
				// Addresses use the same skip-on-error handling as pictures. Each
				// ExchangePointBean receives only Id, CompanyName, DetailedAddress, ContactNumber
				// and ExchangeTime.
				for(int i = 0;i< addressArray.length();i++){
					try {
						JSONObject one = addressArray.getJSONObject(i);
						ExchangePointBean bean = new ExchangePointBean();
						bean.Id = one.optInt("Id");
						bean.CompanyName = one.optString("CompanyName","");
						bean.DetailedAddress = one.optString("DetailedAddress","");
						bean.ContactNumber = one.optString("ContactNumber", "");
						bean.ExchangeTime = one.optString("ExchangeTime", "");
						mExchangeBean.ProductExchangeAddress.add(bean);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return mExchangeBean;
	}
	

}
