/*
 * Wraps one Context and keeps the state and description of the last parsed consignee reply, so
 * getRespondId and getRespondDescript only mean something after parseConsigneeInfos has run.
 */
package com.fendenix.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.ConsigneeInfoBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsigneeBusiness {

	private Context mContext;
	/**
	 * -1024 marks that no reply has been parsed successfully yet.
	 */
	private int mRespondId = -1024; // 访问应答的ID
	private String mRespondDescript; // 访问应答的描述

	public ConsigneeBusiness(Context context) {
		mContext = context;
	}

	public void getConsigneeInfosList(String customerId,
			JsonHttpResponseHandler responseHandler) {
		RequestParams param = new RequestParams();
		// customerId is posted as the only parameter.
		param.put("customerId", customerId);

		HttpUtil.getInstance(mContext).post("", param, responseHandler);
	}

	/**
	 * 解析收货人信息访问返回的内容
	 * 
	 * @param result
	 * @return
	 */
	public List<ConsigneeInfoBean> parseConsigneeInfos(JSONObject result) {
		BaseRespondBean<ArrayList<ConsigneeInfoBean>> resultBean = new BaseRespondBean<ArrayList<ConsigneeInfoBean>>();
		try {
			// On a parse error the previous state and description are kept, and the Result of the
			// freshly constructed envelope is returned.
			resultBean = new Gson().fromJson(result.toString(),
					new TypeToken<BaseRespondBean<ArrayList<ConsigneeInfoBean>>>() {
					}.getType());

			mRespondId = resultBean.OperationState;
			mRespondDescript = resultBean.OperationDescription;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean.Result;
	}

	public int getRespondId() {
		return mRespondId;
	}

	public String getRespondDescript() {
		return mRespondDescript;
	}
}
