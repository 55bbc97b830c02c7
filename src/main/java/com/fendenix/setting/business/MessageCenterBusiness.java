/*
 * Backs the message center with server calls that read one message, marking it read, and clear all
 * messages, plus parsing of replies and a per-customer file cache of the message list. The request
 * and cache methods read the static SystemBase.customerId at call time, and the cache file path is
 * MessageCenterActivity.MESSAGE_CACHE_PATH followed by that id. cachaMessageListInfo writes the
 * list wrapped in a PagesBean, getCacheMessageListInfo reads the same shape back, and
 * clearCacheMessageListInfo deletes that file.
 */
package com.fendenix.setting.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.SendInfoBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.setting.activity.MessageCenterActivity;
import com.fendenix.setting.bean.MessageBean;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心数据接口层
 * 
 */

public class MessageCenterBusiness {
	/**
	 * 单一消息详情接口方法(且标记消息为已读)
	 */
	public static void requestMessageDetailAndRead(Context ctx, int messageId,
			JsonHttpResponseHandler httpHandler) {
		RequestParams params = new RequestParams();
		params.put("id", messageId);
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(ctx).post("http://service.example/api/adv22messagecenter-read", params,
				httpHandler);
	}

	/**
	 * 将接口返回的数据解析成MessageBean对象
	 */
	public static MessageBean parseToMessageBean(String jsonStr) {
		// Returns null, not an empty bean, when parsing fails or the input is null, so callers
		// must check the result.
		MessageBean bean = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseFor2<MessageBean>>() {
			}.getType();
			BaseResponseFor2<MessageBean> bean1 = gson.fromJson(jsonStr, type);
			bean = bean1.Value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 请求接口删除所有消息
	 */
	public static void requestClearAllMessages(Context ctx,
			JsonHttpResponseHandler httpHandler) {
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(ctx).post("http://service.example/api/adv22messagecenter-clear", params,
				httpHandler);
	}

	/**
	 * 将消息列表存入文件
	 */
	public static void cachaMessageListInfo(List<MessageBean> listData) {
		PagesBean<MessageBean> pageBean = new PagesBean<MessageBean>();
		pageBean.Value = listData;
		Gson gson = new Gson();
		String jsonStr = null;
		try {
			// On a serialization error the method returns without touching the existing cache
			// file.
			jsonStr = gson.toJson(pageBean);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (null != jsonStr) {
			FileUtil.cacheStringToFile(jsonStr,
					MessageCenterActivity.MESSAGE_CACHE_PATH + SystemBase.customerId);
		} else {
			LogUtils.e("MessageCenterBusiness", "cachaMessageListInfo error!");
		}
	}

	/**
	 * 从文件中获取消息列表
	 */
	public static List<MessageBean> getCacheMessageListInfo() {
		// Trimming makes a whitespace-only file count as empty; an empty file yields an empty
		// list, while unparsable text leaves list null.
		String jsonStr = (FileUtil
				.readFileByLines(MessageCenterActivity.MESSAGE_CACHE_PATH + SystemBase.customerId))
				.trim();
		List<MessageBean> list = null;
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new Gson();
				PagesBean<MessageBean> pageBean = gson.fromJson(jsonStr,
						new TypeToken<PagesBean<MessageBean>>() {
						}.getType());
				list = pageBean.Value;
			} else {
				list = new ArrayList<MessageBean>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 清除缓存消息列表信息
	 */
	public static void clearCacheMessageListInfo() {
		FileUtil.deleteFile(MessageCenterActivity.MESSAGE_CACHE_PATH + SystemBase.customerId);
	}

	/**
	 * 解析透传的额外信息
	 * 
	 * @param jsonStr
	 *            (额外信息串json)
	 */
	public static SendInfoBean parsrMessageExtraInfo(String jsonStr) {
		Gson gson = new Gson();
		SendInfoBean bean = null;
		try {
			// Gson returns null for null input and a parse error also leaves bean null, so callers
			// must handle a missing extra-info bean.
			bean = gson.fromJson(jsonStr, new TypeToken<SendInfoBean>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

}
