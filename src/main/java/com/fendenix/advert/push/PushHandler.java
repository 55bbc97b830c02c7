/*
 * Turns push notifications into screen navigation. A push message id arrives in
 * reportPushReceived, which posts it to the server with the current customer id. parsePushData
 * decodes the JSON reply into a PushDataBean, handlePushMessage stamps the id on it, and routePush
 * maps its Type to an Activity intent or brings the running main screen forward. Type 1000 passes
 * a server-supplied class name and parameter list to launchActivityByClassName. registerPush,
 * parsePushBean and parseSystemTime are separate helpers for registration and for decoding other
 * payloads.
 */
package com.fendenix.advert.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;
import com.fendenix.advert.mine.thx.ThxShareActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.watch.lottery.AllLotteryActivity;
import com.fendenix.advert.watch.lottery.LotteryWinPrizeDetailActivity;
import com.fendenix.advert.watch.ranklist.HomeOfRankingListActivity;
import com.fendenix.advert.watch.searchmerchant.SearchResultActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushHandler {

	/**
	 * Decodes the server's response envelope and returns its Data payload. Returns null when the
	 * JSON fails to parse, when the input is null or empty so Gson yields no envelope, or when
	 * Data is absent.
	 */
	public static PushDataBean parsePushData(String jsonData) {
		BaseResponseBean data = null;
		try {
			data = new Gson().fromJson(jsonData,new TypeToken<BaseResponseBean<PushDataBean>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The raw envelope type forces the cast of Data back to PushDataBean.
		return data != null ? (PushDataBean) data.Data : null;
	}

	/**
	 * Builds one intent according to bean.Type and starts it at the end, unless a branch has set
	 * it to null or returned early. FLAG_ACTIVITY_NEW_TASK is required when starting from a
	 * non-Activity context.
	 */
	private static void routePush(Context context,PushDataBean bean) {
		Intent intent=new Intent();

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Looks up a live MainActivity. Null means none is open, which decides between reusing it
		// and launching a fresh one in types 2 and 15.
		MainActivity activity = (MainActivity) BaseActivity.getActivity(MainActivity.class);

		JSONArray jsonArray;
		switch (bean.Type) {
			case 2:
				intent=intent.setClass(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tabPosition", 0);
				if(activity!=null){ // bring the running main screen to the front instead
					// Records isPosition0 in preferences in place of the tabPosition extra,
					// because the intent carrying that extra is dropped on this path.
					Preferences.getInstance(context).commitBoolean("isPosition0", true);
					ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					manager.moveTaskToFront(activity.getTaskId(), 0);
					// Closes every other activity so the main screen is the one shown; the intent
					// is then nulled so nothing new starts.
					BaseActivity.finishExceptActivity(MainActivity.class);
					intent=null;
				}
				break;
			case 3:
				intent=intent.setClass(context, StoreMainActivity.class);
				intent.putExtra("tabPosition", 0);
				intent.putExtra("tabShopPosition", 1);
				break;
			case 4:
				intent=intent.setClass(context, StoreMainActivity.class);
				intent.putExtra("tabPosition", 0);
				intent.putExtra("tabShopPosition", 2);
				break;
			case 5:
				intent=intent.setClass(context, ThxShareActivity.class);
				break;
			case 6:
				intent=intent.setClass(context, HomeOfRankingListActivity.class);
				break;
			case 7:
				intent=intent.setClass(context, SearchResultActivity.class);
				break;
			case 8:
				intent=intent.setClass(context, UserVipActivity.class);
				break;
			case 9:
				intent=intent.setClass(context, MerchantVipMainActivity.class);
				break;
			// Types 1, 13 and 14 share this shape. When PermissionManager.checkAndPrompt returns
			// true, the method returns and nothing opens. Otherwise the message center opens on
			// tab 0 (types 1 and 13) or tab 1 (type 14).
			case 1:
				if(!PermissionManager.checkAndPrompt(context, 1)) {
					intent=intent.setClass(context, MessageCenterMainActivity.class).putExtra("TAB_TYPE",0);
				} else {
					return;
				}
				break;
			case 10:
				intent=intent.setClass(context, StoreMainActivity.class);
				intent.putExtra("tabPosition", 0);
				intent.putExtra("tabShopPosition", 0);
				break;
			case 11:
				// Only ProductType 1 and 2 choose the detail screen. Both carry the product code
				// and differ in silver_type_key: true for 2, false for 1.
				if(bean.ProductType==3) {
					break;
				} else if(bean.ProductType==2) {
					intent=intent.setClass(context, SilverProductDetailActivity.class);
					intent.putExtra("product_id_key", bean.ProductCode);
					intent.putExtra("silver_type_key", true);
					intent.putExtra("is_from_push", true);
				} else if(bean.ProductType==1) {
					intent=intent.setClass(context, SilverProductDetailActivity.class);
					intent.putExtra("product_id_key", bean.ProductCode);
					intent.putExtra("silver_type_key", false);
					intent.putExtra("is_from_push", true);
				}
				break;
			case 12:
				intent=intent.setClass(context, WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEB_TYPE_KEY, bean.ContentCode);
				break;
			case 13:
				if(!PermissionManager.checkAndPrompt(context, 1)) {
					intent=intent.setClass(context, MessageCenterMainActivity.class).putExtra("TAB_TYPE",0);
				} else {
					return;
				}
				break;
			case 14:
				if(!PermissionManager.checkAndPrompt(context, 1)) {
					intent=intent.setClass(context, MessageCenterMainActivity.class).putExtra("TAB_TYPE",1);
				} else {
					return;
				}
				break;
			case 15:
				// Works like type 2 but switches the running main screen with setCurrentTab(3). A
				// fresh launch passes tabPosition 2 instead.
				if(activity!=null){
					ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					manager.moveTaskToFront(activity.getTaskId(), 0);
					BaseActivity.finishExceptActivity(MainActivity.class);
					activity.setCurrentTab(3);
					intent=null;
				} else {
					intent=intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("tabPosition", 2);
				}
				break;
			case 51:
				intent=intent.setClass(context, LotteryWinPrizeDetailActivity.class);
				intent.putExtra("lottery_code", bean.LotteryCode);
				break;
			case 52:
				intent=intent.setClass(context, AllLotteryActivity.class);
				intent.putExtra("lottery_status", 2);
				break;
			case 1000: // opens the class named in the push with its parameters
				// Starts as an empty array so that a missing ParamList still launches the class,
				// just with no extras.
				jsonArray = new JSONArray();
				try {
					if(!TextUtils.isEmpty(bean.ParamList)) {
						jsonArray = new JSONArray(bean.ParamList);
					}
					// For example, PackageName "a.b" and ClassName "C" give "a.b.C". A malformed
					// ParamList throws before this line; the catch below logs it and nothing is
					// launched.
					String classPath = bean.PackageName + "." + bean.ClassName;
					launchActivityByClassName(context, classPath, jsonArray);
					intent = null;
				} catch (Exception e) {
					e.printStackTrace();
					intent = null;
				}
				break;
			// Unknown types start nothing.
			default:
				intent = null;
				break;
		}

		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Does nothing for a null id. Posts the id with customerId 0 when nobody is logged in, then
	 * routes whatever the server returns through handlePushMessage.
	 */
	public static void reportPushReceived(final Context context ,final String pushMsgId) {
		if (pushMsgId != null) {
			RequestParams params = new RequestParams();
			if(AppConfig.currentLogin == null){
				params.put("customerId", 0);
			} else {
				params.put("customerId", AppConfig.currentLogin.CustomerId);
			}
			params.put("PushMsgId", pushMsgId);
			RequestManager.getInstance(context).postJson(ApiUrls.GET_PUSH_MESSAGE, params,
					new ApiCallback<JSONObject>(context) {

						@Override
						public void onError(int errorCode, String errorMsg) {
							// An error code of 200 is treated as a usable reply, and its message
							// text is parsed as the push payload. Any other code is only shown as
							// a toast.
							if (errorCode == 200) {
								handlePushMessage(context, pushMsgId, errorMsg);
							} else {
								ToastUtil.showText(context,errorMsg);
							}
						}

						@Override
						public void onSuccess(JSONObject ret) {
							handlePushMessage(context, pushMsgId, ret.toString());
						}
					});
		}
	}

	/**
	 * Sends the device UUID, channel ids and PushVersion 6. When the device UUID is empty, no
	 * request is made and callback is never called.
	 */
	public static void registerPush(Context context,String channelCode,String customerId,String channelId,ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Uuid", DeviceUtils.getUuid(context));
		params.put("AppId",channelCode);
		params.put("UserId",customerId);
		params.put("ChannelId",channelId);
		params.put("PushVersion", 6);
		if(!TextUtils.isEmpty(DeviceUtils.getUuid(context))){
			RequestManager.getInstance(context).postJson(ApiUrls.REGISTER_PUSH, params, callback);
		}
	}

	public static void launchActivityByClassName(Context c, String className, JSONArray jsonArray) { // launch class of className with open args
		try {
			// 获取指定的类
			Class<?> clazz = Class.forName(className);
			if (clazz != null) {
				// 启动一个新的Activity
				Intent intent = new Intent(c, clazz);

				// Each array element must be a JSON object whose keys become intent extras. For a
				// non-object element, optJSONObject returns null and the keys() call throws; the
				// catch below then shows the error toast and nothing launches.
				if(jsonArray != null) {
					final int array = jsonArray.length();
					for(int i = 0; i < array; i++) {
						final JSONObject json = jsonArray.optJSONObject(i);
						Iterator<String> it = json.keys();
						while(it != null && it.hasNext()) {
							String k = it.next();
							Object value = json.opt(k);
							// Non-empty arrays go through handleArrayParamAdd and empty ones are
							// skipped; any other non-null value goes through handleSingleParamAdd.
							if(value != null && value instanceof JSONArray) {
								if(((JSONArray)value).length() > 0) {
									WebViewActivity.handleArrayParamAdd(intent, k, (JSONArray)value);
								}
							} else if(value != null){
								WebViewActivity.handleSingleParamAdd(intent, k, value);
							}
						}
					}
				}

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				c.startActivity(intent);
			}
		} catch (Exception e) {
			// A class name that cannot be loaded, or a failed launch, ends here with a toast of
			// R.string.bg.
			e.printStackTrace();
			ToastUtil.showStringResource(c, R.string.bg);
		}
	}

	/**
	 * Decodes a bare PushBean with no response envelope; returns null on malformed JSON.
	 */
	public static PushBean parsePushBean(String jsonData) {
		PushBean bean = null;
		try {
			bean = new Gson().fromJson(jsonData,new TypeToken<PushBean>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Copies the message id onto the decoded bean before routing. An unparsable payload is dropped
	 * silently.
	 */
	static void handlePushMessage(Context context, String msgId, String jsonData) {
		PushDataBean bean = parsePushData(jsonData);
		if(bean != null) {
			bean.MsgId = msgId;
			routePush(context, bean);
		}
	}

	/**
	 * Never returns null: a parse failure or a missing Data yields a freshly constructed
	 * SystemTimeBean with default fields.
	 */
	public static SystemTimeBean parseSystemTime (String jsonData){
		SystemTimeBean systemTimeBean = new SystemTimeBean();
		BaseResponseBean<SystemTimeBean> date = null;
		try {
			date = new Gson().fromJson(jsonData, new TypeToken<BaseResponseBean<SystemTimeBean>>() {}.getType());
			if(date != null && date.Data != null) {
				systemTimeBean = date.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return systemTimeBean;
	}

}
