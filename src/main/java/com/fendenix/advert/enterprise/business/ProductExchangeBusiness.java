/*
 * Builds request parameters for a product exchange and passes them to the shared HttpUtil
 * instance. One call is a GET that fetches a check code for a customer, product and location. The
 * other is a POST that submits the exchange with contact and delivery details. The caller supplies
 * the verification code as a separate argument, and nothing here links it to the check-code
 * request. Results of both requests go to the caller's JsonHttpResponseHandler.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

public class ProductExchangeBusiness {
	// 获取商品兑换校验码
	public static void getProductExchangeCheckCode(Context mContext, String url,
			int customerId, int productId, Double longtitude, Double latitude, int LocationType, JsonHttpResponseHandler responseHandler){
		// Coordinates are sent under the keys Lng and Lat, and the location type is passed through
		// unchanged.
		RequestParams params = new RequestParams();
		params.put("CustomerId", customerId);
		params.put("productId", productId);
		params.put("Lng", longtitude);
		params.put("Lat", latitude);
		params.put("LocationType", LocationType);
		HttpUtil.getInstance(mContext).get(url, params, responseHandler);		
	}
	
	//发送兑换请求
	public static void sendProductExchange(Context mContext, String url,
			int customerId, int productId, int advertId, int exchangeTotal, int exchangeType,
			String linkman, String contactNumber, String deliveryAddress, String verificationCode,
			JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("CustomerId", customerId);
		params.put("ProductId", productId);
		params.put("AdvertId", advertId);
		params.put("ExchangeTotal", exchangeTotal);
		params.put("ExchangeType", exchangeType);
		params.put("Linkman", linkman);
		params.put("ContactNumber", contactNumber);
		params.put("DeliveryAddress", deliveryAddress);
		params.put("VerificationCode", verificationCode);
		// Unlike the check-code request above, the exchange itself is sent as a POST.
		HttpUtil.getInstance(mContext).post(url, params, responseHandler);		
	}
	
	public static void parseExchangeResult(Context context, JSONObject response, final Handler handler){
		Message msg = new Message();
		handler.sendMessage(msg);
	}
}
