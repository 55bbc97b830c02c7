/*
 * Posts real-name verification data for the customer held in SystemBase: the phone, the name, the
 * card number and, when present, the ids of both uploaded card pictures.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

/**
 * 真实性验证数据类
 * 
 */
public class TrueNameAuthBusiness {

	public static void IdentityVerificationV2(Context ctx, String phone, String name, String CardNumber,
			int PictureCardId, int BackPictureCardId, JsonHttpResponseHandler httpResponseHandler) {
		RequestParams params = new RequestParams();

		int cusId = SystemBase.customerId;
		params.put("customerId", cusId);
		params.put("phone", phone);
		params.put("name", name);
		params.put("CardNumber", CardNumber);
		// 正反面证件照片都已上传时才提交图片ID
		if (PictureCardId != 0 && BackPictureCardId != 0) {
			params.put("PictureCardId", PictureCardId);
			params.put("BackPictureCardId", BackPictureCardId);
		}
		HttpUtil.getInstance(ctx).post("http://service.example/Services/CustomerService/V2/IdentityVerificationV2", params, httpResponseHandler);
	}
}
