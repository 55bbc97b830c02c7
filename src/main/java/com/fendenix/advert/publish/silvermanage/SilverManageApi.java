package com.fendenix.advert.publish.silvermanage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.consts.YearIncomeBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 积分（银币）广告管理首页与用户类型设置用到的接口
 */
public class SilverManageApi {

	/**
	 * 各状态的广告数量与提示（审核通过、未通过的未读数，是否已绑定积分商品）
	 */
	public static String getUnreadAdsCount(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.SILVER_ADVERT_UNREAD, callback);
	}

	public static CountUnreadAdsBean parseUnreadAdsCount(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<CountUnreadAdsBean>>() {
		}.getType());
	}

	/**
	 * 年收入选项
	 */
	public static String getYearIncomes(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.YEAR_INCOME_LIST, callback);
	}

	public static List<YearIncomeBean> parseYearIncomes(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<List<YearIncomeBean>>>() {
		}.getType());
	}
}
