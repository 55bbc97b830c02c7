/*
 * Wraps the label endpoints and the parsing of their replies. Fetch, save and keyword search each
 * go through RequestManager with a JSONObject callback and return the string RequestManager hands
 * back, which the activity passes to showProgress or addRequestKey. The two parse methods turn a
 * response's text into beans through Gson, reading only the Data field of a BaseResponseBean
 * envelope.
 */
package com.fendenix.advert.mine.label;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;

import org.json.JSONObject;

public class LabelApi {

    /**
     * 获取用户标签或机构标签
     * @param whereFrom 1-用户标签 2-机构标签
     */
    public static String fetchLabels(Context context, int whereFrom, ApiCallback<JSONObject> callback){
        // Only 2 selects the organisation list; 1 and any other value fall through to the user
        // list.
        if (whereFrom == 2) {
            return RequestManager.getInstance(context)
                    .getJson(ApiUrls.ORG_LABEL_LIST, callback);
        } else {
            return RequestManager.getInstance(context)
                    .getJson(ApiUrls.USER_LABEL_LIST, callback);
        }
    }

    /**
     * 保存标签
     */
    public static String saveLabels(Context context, int whereFrom, ArrayList<LabelInfoBean> labelArray, ApiCallback<JSONObject> callback) {
        RequestParams requestParams = new RequestParams();
        // The list goes out wrapped as the LabelList field of a LabelSaveBean, which Gson
        // serializes into the JSON request body.
        LabelSaveBean bean = new LabelSaveBean();
        bean.LabelList = labelArray;
        String json = new Gson().toJson(bean);
        requestParams.addJsonBody(json);
        if (whereFrom == 2) {
            return RequestManager.getInstance(context)
                    .postJson(ApiUrls.SAVE_ORG_LABEL, requestParams, callback);
        }else {
            return RequestManager.getInstance(context)
                    .postJson(ApiUrls.SAVE_USER_LABEL, requestParams, callback);
        }
    }

    /**
     * 搜索标签
     */
    public static String searchLabels(Context context, String keyword, ApiCallback<JSONObject> callback) {
        RequestParams requestParams = new RequestParams();
        // The keyword is sent as given under the "KeyWord" parameter; SelectLabelActivity only
        // calls this with non-empty text.
        requestParams.put("KeyWord", keyword);
        return RequestManager.getInstance(context)
                .getJson(ApiUrls.SEARCH_LABEL, requestParams, callback);
    }

	/**
	 * 解析标签数据
	 */
	public static LabelBean parseLabelBean(String jsonstr) {
		// Null comes back both when parsing throws and when the envelope or its Data is missing,
		// so callers must check for null.
		LabelBean labelBean = null;
		try {
			Gson gson = new Gson();
			BaseResponseBean<LabelBean> mBaseResponse = gson.fromJson(jsonstr,
					new TypeToken<BaseResponseBean<LabelBean>>() {
					}.getType());
			if (mBaseResponse != null && mBaseResponse.Data != null) {
				labelBean = mBaseResponse.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return labelBean;
	}

    public static ArrayList<LabelInfoBean> parseLabelList(String json) {
        // Same contract as parseLabelBean: null on a parse failure or absent Data, while an empty
        // JSON array yields an empty list rather than null.
        ArrayList<LabelInfoBean> benefitBeanList = null;
        try {
            Gson gson = new Gson();
            BaseResponseBean<ArrayList<LabelInfoBean>> mBaseResponse = gson.fromJson(json,
                    new TypeToken<BaseResponseBean<ArrayList<LabelInfoBean>>>() {
                    }.getType());
            if (mBaseResponse != null && mBaseResponse.Data != null) {
                benefitBeanList = mBaseResponse.Data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return benefitBeanList;
    }
}
