/*
 * Creates a cash transaction order on the server for the current customer and enterprise, then
 * parses the reply into an OrderUnifyBean. Identity comes from static SystemBase state and only
 * the amount is passed in.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

/**
 * 交易订单业务逻辑
 * 
 */
public class TransactionOrderBusiness {
	/**
	 * 创建交易订单
	 * @param context 上下文
	 * @param Amount 金额
	 * @param responseHandler 结果回调
	 */
	public static void createTransactionOrder(Context context, double Amount, JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("enterpriseId", SystemBase.enterpriseId);
		params.put("Amount", Amount);
		// Type is fixed at 6 for every order created here.
		params.put("Type", 6);
		
		HttpUtil.getInstance(context).post("http://service.example/api/ad/v2.1/cash/createTransactionOrder", params, responseHandler);
	}
	
	public static OrderUnifyBean parseTransactionOrder(String json){
		OrderUnifyBean obj = new OrderUnifyBean();
		try {
			Type type = new TypeToken<BaseResponseFor2<OrderUnifyBean>>(){}.getType();
			// A null json throws at toString and a null result throws at the Value read. Both are
			// caught, and the empty OrderUnifyBean is returned.
			BaseResponseFor2<OrderUnifyBean> result = new Gson().fromJson(json.toString(), type);
			if(result.Value!=null)
				obj = result.Value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
