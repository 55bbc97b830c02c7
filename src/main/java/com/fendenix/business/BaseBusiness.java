/*
 * Static helpers shared by screens. They send GET requests through HttpUtil for unread-message
 * counts, SMS and voice verification codes and share content, and they parse server JSON with Gson
 * into BaseRespondBean or BaseResponseFor2 to pull out a message, a state code or a value. They
 * also check phone numbers against regexes and start sharing through ShareSDK. Most requests read
 * the current user and location from SystemBase static fields, so those must be set before a call.
 * Share content for KEY_INDEX is cached in ShareTable under the saved userName and reused until
 * SystemBase.UPDATE_TIME_INTERVAL has passed; every other key is fetched from the network.
 */
package com.fendenix.business;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.base.BaseView;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.utils.sharesdk.PropertyBean;
import com.fendenix.utils.sharesdk.ShareResultCallback;
import com.fendenix.utils.sharesdk.ShareSdkUtil;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BaseBusiness {

	/**
	 * 注册验证码
	 */
	public static final int CODE_USER_REGISTER = 1;
	/**
	 * 忘记密码(重置验证码)
	 */
	public static final int CODE_FORGET_PWD = 2;

	/**
	 * 账户补录短信验证码
	 */
	public static final int CODE_CARD_REDUCTION = 4;
	/**
	 * 企业电话认证
	 */
	public static final int CODE_PHONE_AUTH = 5;

	/**
	 * 注销
	 */
	public static final int CODE_ENTERPRISE_CANCEL = 6;

	/**
	 * These strings are sent as the share request's key parameter; KEY_INDEX also selects the
	 * cached path in share(Context, String) and is the only key whose result is written by
	 * saveToDb.
	 */
	public static String KEY_INDEX = "index";
	public static String KEY_INDEX_ACTIVITY = "index_activity";
	public static String KEY_BUY_PRODUCT = "buy_product";

	/**
	 * 获取所有未读的消息
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getUnreadMsgNum(Context context,
			JsonHttpResponseHandler handler) {
		// The count arrives asynchronously in handler; its JSON text can be turned into a number
		// with getUnreadMsgNum(String).
		RequestParams requestParams = new RequestParams();
		// 用户id
		requestParams.put("customerId", SystemBase.customerId);

		HttpUtil.getInstance(context).get(
				"http://service.app.example/api/adv22messagecenter-countUnread",
				requestParams, handler);
	}

	/**
	 * 获取消息条数
	 * 
	 * @return int
	 * 
	 */
	public static int getUnreadMsgNum(String jsonStr) {
		// -1 comes back whenever parsing fails: invalid JSON throws inside Gson, null or empty
		// text makes Gson return null so reading Value throws, and a missing Value fails on
		// unboxing.
		int count = -1;
		try {
			BaseResponseFor2<Integer> bean = new Gson().fromJson(jsonStr,
					new TypeToken<BaseResponseFor2<Integer>>() {
					}.getType());
			count = bean.Value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取返回数据的提示信息
	 * 
	 * @param ctx
	 * @param response
	 */public static String getResponseMsg(Context ctx, JSONObject response) {
		// response must be non-null; its text form goes to the String overload.
		return getResponseMsg(ctx, response.toString());
	} public static String getResponseMsg(Context ctx, String response) {
	
		String msg="";
		// When BaseView.adjustCurrentActivity(ctx) returns false, "" is returned without reading
		// resources or parsing.
		if (BaseView.adjustCurrentActivity(ctx)) {
			// 获取数据错误
			msg = ctx.getString(R.string.get_data_error);
			if (!TextUtils.isEmpty(response)) {
				try {
					Type type = new TypeToken<BaseRespondBean<Object>>() {
					}.getType();
					BaseRespondBean<Object> respondBean = new Gson()
							.fromJson(response.toString(), type);
					// The server's description replaces the generic error text only if it is
					// non-empty and OperationState is 0 or above; e.g. state -1 with a description
					// still yields get_data_error.
					if (!TextUtils.isEmpty(respondBean.OperationDescription)
							&& respondBean.OperationState >= 0) {
						msg = respondBean.OperationDescription;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} 

		return msg;
	}

	/**
	 * 获取返回Code
	 * 
	 * @param response
	 * @return
	 */
	public static int getReponseCode(JSONObject response) {
		// response must be non-null; its text form goes to the String overload.
		return getReponseCode(response.toString());
	}

	public static int getReponseCode(String response) {
		// -1 is returned for null, empty or unparsable input.
		int resultCode = -1;
		if (!TextUtils.isEmpty(response)) {
			try {
				Type type = new TypeToken<BaseRespondBean<Object>>() {
				}.getType();
				BaseRespondBean<Object> respondBean = new Gson().fromJson(
						response.toString(), type);
				resultCode = respondBean.OperationState;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultCode;
	}

	/**
	 * 检测手机号码格式
	 * 
	 * @param phoneNum
	 * @return boolean
	 * 
	 */
	public static boolean checkPhoneNum(String phoneNum) {
		// Accepts exactly 11 digits starting with 1 and then one of 3, 4, 5, 7 or 8; e.g.
		// "13812345678" matches and "16012345678" does not. A null phoneNum makes Pattern.matcher
		// throw NullPointerException.
		String regExp = "^1[3,4,5,7,8]\\d{9}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNum);
		return m.matches();

	}

	/**
	 * 检测手机号码格式(解除手机认证界面中验证码不能输入角色手机号码)
	 * 
	 * @param phoneNum
	 * @return boolean
	 * 
	 */
	public static boolean checkPhoneNumCanAuth(String phoneNum) {
		// Returns true unless the number is 18, then 0 or 1, then eight digits; e.g. "18012345678"
		// gives false and "13812345678" gives true.
		String regExp = "^1[8][0,1]\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNum);
		return !m.matches();

	}

	/**
	 * 获取语音验证码
	 * 
	 * @param phoneNum
	 * 
	 */
	public static void getVoiceAuthenCode(Context context, String phoneNum,
			JsonHttpResponseHandler responseHandler) {
		// LocationType is always sent as 2, and the coordinates are whatever SystemBase holds at
		// call time; the reply comes back through responseHandler.
		RequestParams parameter = new RequestParams();
		parameter.put("phone", phoneNum);
		parameter.put("Lng", SystemBase.Longitude);
		parameter.put("Lat", SystemBase.Latitude);
		parameter.put("LocationType", 2);

		HttpUtil.getInstance(context).get(
				"http://service.app.example/Services/CustomerService/V2/GetRandomPassWord",
				parameter, responseHandler);
	}

	/**
	 * 获取正常短信验证码
	 * 
	 * @param phoneNum
	 * @param messageType
	 *            验证码类型
	 * 
	 */
	public static void getNormalCode(Context context, String phoneNum,
			int messageType, JsonHttpResponseHandler responseHandler) {
		// messageType takes the CODE_* values above, e.g. CODE_FORGET_PWD (2); the customer and
		// business card ids are read from SystemBase at call time.
		RequestParams parameter = new RequestParams();
		parameter.put("messageType", messageType);
		// 用户id
		parameter.put("customerId", SystemBase.customerId);
		// 用户名片id
		parameter.put("businessCardId", SystemBase.businessId);

		parameter.put("phone", phoneNum);

		parameter.put("Lng", SystemBase.Longitude);
		parameter.put("Lat", SystemBase.Latitude);
		parameter.put("LocationType", 2);

		HttpUtil.getInstance(context).get(
				"http://service.app.example/Services/CustomerService/V2/GetValidateCode",
				parameter, responseHandler);
	}

	/**
	 * 使用平台自带的分享
	 * 
	 * @param context
	 * @param resultBean
	 * @param listener
	 */
	public static void share(Context context, PropertyBean resultBean,
			PlatformActionListener listener) {
		// Does nothing unless context is an Activity; otherwise it builds a WechatMoments web-page
		// share from the bean's title, content, click URL and picture URL, and the result is
		// reported to listener.
		if (context instanceof Activity) {
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.title = resultBean.Title;
			sp.text = resultBean.Content;
			sp.url = resultBean.ClickUrl;
			sp.imageUrl = resultBean.PictureUrl;
			sp.shareType = Platform.SHARE_WEBPAGE;
			Platform weibo = ShareSDK.getPlatform(context,
					WechatMoments.NAME);
			weibo.setPlatformActionListener(listener);

			// 执行图文分享
			weibo.share(sp);
		}
	}

	/**
	 * 分享购买直销产品
	 * 
	 * @param buyDirectActivity
	 * @param mFileName
	 *            分享的商品的名字
	 * @param enterId
	 *            分享的商品的数量
	 */
	public static void buyDirectGoodShare(Context buyDirectActivity,
			String mFileName, long enterId) {
		// enterId is sent as the request's count parameter under KEY_BUY_PRODUCT.
		getDataFromNetShare(buyDirectActivity, KEY_BUY_PRODUCT, mFileName,
				enterId);
	}

	/**
	 * 更多分享
	 * 
	 * @param context
	 *            ，需要是activity
	 */
	public static void share(Context context, String typeKey) {
		// Does nothing for a non-Activity context; it queries ShareTable by the UserId column with
		// the saved userName ("" if none is stored).
		if (context instanceof Activity) {
			List<ContentValues> mListValues = DbHelper.findDbByWhere(context,
					"ShareTable", new SharedPreferencesUtil(
							context).getString("userName", ""), "UserId");
			// typeKey must be non-null; only KEY_INDEX can use the cache, and any other key
			// fetches from the network.
			if (typeKey.equals(KEY_INDEX)) {
				// The cache is used only when exactly one row comes back; zero or several rows
				// lead to a fresh fetch.
				if (mListValues.size() == 1) {
					// Time holds the millisecond timestamp written by saveToDb; a value that does
					// not parse as a long makes Long.valueOf throw.
					ContentValues mValues = mListValues.get(0);
					PropertyBean mBean = new PropertyBean();
					// 查看距上次保存的时间间隔
					long mTime = Calendar.getInstance().getTimeInMillis()
							- Long.valueOf(mValues.get("Time").toString());

					// 如果超过更新间隔，则去更新
					if (mTime > SystemBase.UPDATE_TIME_INTERVAL) {
						// Stale row: with an interval of 60000, a row stored 90000 ms ago is
						// fetched again and then rewritten by saveToDb, while one stored 30000 ms
						// ago is reused.
						getDataFromNetShare(context, typeKey);
					} else {
						// Shares straight from the cached row, with no progress dialog and no
						// request.
						mBean = getBeanFromValues(context, mValues);

						ShareSdkUtil.share(context, mBean);
					}
				} else {
					getDataFromNetShare(context, typeKey);
				}
			} else {
				getDataFromNetShare(context, typeKey);
			}

		}
	}

	/**
	 * Reverse of saveToDb: reads ShareContent, ClickUrl, Title and PictureUrl, and fills titleUrl,
	 * siteUrl and ClickUrl from the stored ClickUrl, the same way the network path fills them.
	 */
	private static PropertyBean getBeanFromValues(Context context,
			ContentValues mValues) {
		PropertyBean mBean = new PropertyBean();
		mBean.Content = mValues.getAsString("ShareContent");
		mBean.titleUrl = mValues.getAsString("ClickUrl");
		mBean.Title = mValues.getAsString("Title");

		mBean.siteUrl = mBean.titleUrl;
		mBean.ClickUrl = mBean.titleUrl;
		mBean.site = context.getString(R.string.share_site_name_string);
		mBean.PictureUrl = mValues.getAsString("PictureUrl");
		mBean.callbackResult = new ShareResultCallback(context);
		return mBean;
	}

	/**
	 * 从网络同步分享信息
	 * 
	 * @param context
	 * @param type
	 */
	public static void getDataFromNetShare(final Context context,
			final String type) {
		// The dialog is closed by both the success and failure callbacks, so any new exit path
		// must also call CloseProgressDialog.
		BaseView.showProgressDialog(context, "");

		RequestParams reParams = new RequestParams();

		reParams.put("platform", 1);
		reParams.put("customerId", SystemBase.customerId);
		reParams.put("key", type);

		HttpUtil.getInstance(context).get(
				"http://service.app.example/Services/CustomerService/V2/Share",
				reParams, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						// The dialog is closed before parsing, so it goes away even when the
						// parsed bean is null, in which case nothing is shared and no message is
						// shown.
						BaseView.CloseProgressDialog();

						PropertyBean propertyBean = parseToPropertyBean(response
								.toString());
						if (propertyBean != null) {
							// siteUrl and titleUrl are both taken from ClickUrl, matching
							// getBeanFromValues so cached and fresh shares carry the same links.
							propertyBean.siteUrl = propertyBean.ClickUrl;
							propertyBean.titleUrl = propertyBean.ClickUrl;
							propertyBean.PictureUrl = propertyBean.PictureUrl;
							propertyBean.site = context
									.getString(R.string.share_site_name_string);
							propertyBean.callbackResult = new ShareResultCallback(
									context);

							// Only KEY_INDEX results are cached, because only that key reads the
							// cache back in share(Context, String).
							if (KEY_INDEX.equals(type)) {
								saveToDb(context, propertyBean);
							}

							ShareSdkUtil.share(context, propertyBean);
						}
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						// Shows the server's OperationDescription when getResponseMsg accepts it,
						// otherwise the generic error text.
						BaseView.CloseProgressDialog();
						ToastUtil.showToast(context,
								getResponseMsg(context, responseBody),
								Toast.LENGTH_LONG);

					}
				});

	}

	/**
	 * 从网络同步分享信息
	 * 
	 * @param context
	 * @param type
	 * @param name
	 *            分享的商品的名字
	 * @param count
	 *            分享的商品的数量
	 */
	public static void getDataFromNetShare(final Context context,
			final String type, String name, long count) {
		// Same flow as the two-argument version plus name and count parameters; the callbacks are
		// duplicated, so changes to one must be copied to the other.
		BaseView.showProgressDialog(context, "");

		RequestParams reParams = new RequestParams();

		reParams.put("platform", 1);
		reParams.put("customerId", SystemBase.customerId);
		reParams.put("key", type);
		// 添加分享商品名和分享商品数量
		reParams.put("name", name);
		reParams.put("count", count);

		HttpUtil.getInstance(context).get(
				"http://service.app.example/Services/CustomerService/V2/Share",
				reParams, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						BaseView.CloseProgressDialog();

						PropertyBean propertyBean = parseToPropertyBean(response
								.toString());
						if (propertyBean != null) {
							propertyBean.siteUrl = propertyBean.ClickUrl;
							propertyBean.titleUrl = propertyBean.ClickUrl;
							propertyBean.PictureUrl = propertyBean.PictureUrl;
							propertyBean.site = context
									.getString(R.string.share_site_name_string);
							propertyBean.callbackResult = new ShareResultCallback(
									context);

							// The cached row stores only ClickUrl, content, picture, title and
							// time, so name and count are not kept.
							if (KEY_INDEX.equals(type)) {
								saveToDb(context, propertyBean);
							}

							ShareSdkUtil.share(context, propertyBean);
						}
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						BaseView.CloseProgressDialog();
						ToastUtil.showToast(context,
								getResponseMsg(context, responseBody),
								Toast.LENGTH_LONG);

					}
				});

	}

	/**
	 * 把分享的地址存在本地
	 * 
	 * @param mContext
	 * @param mBean
	 */
	public static void saveToDb(Context mContext, PropertyBean mBean) {
		// Time is the current epoch millis, which share(Context, String) compares with
		// UPDATE_TIME_INTERVAL; the row is passed to DbHelper.updateDb with UserId as the key
		// column.
		ContentValues mValues = new ContentValues();

		mValues.put("UserId",
				new SharedPreferencesUtil(mContext).getString("userName", ""));
		mValues.put("ClickUrl", mBean.ClickUrl);
		mValues.put("ShareContent", mBean.Content);
		mValues.put("PictureUrl", mBean.PictureUrl);
		mValues.put("Title", mBean.Title);
		mValues.put("Time", Calendar.getInstance().getTimeInMillis());

		DbHelper.updateDb(mContext, "ShareTable", mValues, "UserId");
	}

	private static PropertyBean parseToPropertyBean(String jSonStr) {
		// A Gson exception is caught, and the Result of this default-constructed bean is returned;
		// jSonStr must be non-empty, because for null or empty text Gson returns null and reading
		// Result then throws.
		BaseRespondBean<PropertyBean> resultBean = new BaseRespondBean<PropertyBean>();
		try {
			resultBean = new Gson().fromJson(jSonStr,
					new TypeToken<BaseRespondBean<PropertyBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultBean.Result;
	}

	public static PropertyBean parseToBean(String jSonStr) {
		// Same pattern as parseToPropertyBean, but for BaseResponseFor2 and its Value.
		BaseResponseFor2<PropertyBean> resultBean = new BaseResponseFor2<PropertyBean>();
		try {
			resultBean = new Gson().fromJson(jSonStr,
					new TypeToken<BaseResponseFor2<PropertyBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultBean.Value;
	}

	// 把数字字符串转换成16进制
	public static String numToHexString(String str) {
		// Parses str as a decimal long and formats it in lower-case hex, e.g. "255" gives "ff";
		// negatives come out in two's complement, so "-1" gives sixteen f characters. Null or
		// non-numeric input returns "".
		String hexStr = "";
		try {
			hexStr = Long.toHexString(Long.valueOf(str));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return hexStr;
	}

}
