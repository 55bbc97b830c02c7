/*
 * Turns server JSON replies into beans with Gson. Each parser reads the whole reply as a
 * BaseResponseBean wrapper and returns only its Data part. If parsing throws, the stack trace is
 * printed and the Data of the freshly built wrapper is returned instead.
 */
package com.fendenix.advert.watch.store.mine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseBean;
import com.mz.platform.base.BaseResponseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AddAddrBusiness extends BaseBean{
	private static final long serialVersionUID = 1L;

	public static List<ShippingAddressBean> parseAddrInfo(String json){
		BaseResponseBean<List<ShippingAddressBean>> response = new BaseResponseBean<List<ShippingAddressBean>>();
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the full generic type, so Gson builds
			// ShippingAddressBean elements rather than plain maps.
			Type type = new TypeToken<BaseResponseBean<List<ShippingAddressBean>>>() {}.getType();
			response  = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response.Data;
	}
	
	public static AddAddrBean parseResult(JSONObject data) {
		BaseResponseBean<AddAddrBean> response = new BaseResponseBean<AddAddrBean>();
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<AddAddrBean>>() {}.getType();
			// The JSONObject is turned back into a string so that Gson can parse it.
			response  = gson.fromJson(data.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response.Data;
	}

}
