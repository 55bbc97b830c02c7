/*
 * Static helpers for first-level category data, with no instance state of their own. Network calls
 * build RequestParams and pass them to the shared RequestManager. A search history is stored in
 * the SQLite table CategoryInfoSearchTable, with each row keyed by the current
 * AppConfig.CustomerInfo.UserName, a keyword and a first-level category Type. Gson turns the
 * server's BaseResponseBean envelopes into beans. An error-code dialog sends the user to a
 * follow-up screen. Reading the history also trims it, so saveSearchRecord, loadSearchRecords and
 * deleteSearchRecords work together to keep a short, newest-first list for each user and type.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.NameAuthActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoRequests;
import com.fendenix.advert.mine.gold.GoldActivity;
import com.fendenix.advert.watch.categorydetail.AddrInfoBean;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailBean;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryInfoRepository {
	/**
	 * Before posting, adds the key_rsa_encrypt flag, whose value is taken from
	 * AppConfig.pushEnabled. A null params is passed on without the flag. Returns whatever
	 * postJson returns.
	 */
	public static String request(Context ctx, RequestParams params, ApiCallback<JSONObject> callback) {
		if (params != null) {
			params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		}
		return RequestManager.getInstance(ctx).postJson(ApiUrls.im, params, callback);
	}

	public static String submitCategoryDetail(Context ctx, CategoryInfoDetailBean bean,
			ApiCallback<JSONObject> callback) {
		// The bean is turned into save parameters with an empty second argument. Unlike request,
		// this method adds no key_rsa_encrypt flag.
		RequestParams p = CategoryInfoRequests.buildSaveBean(bean, "");

		return RequestManager.getInstance(ctx).postJson(ApiUrls.it, p, callback);
	}

	/**
	 * 获取一级分类列表
	 * 
	 * @return
	 */
	public static String requestCategoryList(Context ctx, ApiCallback<JSONObject> callback) {
		RequestParams p = new RequestParams();
		// The need_cache_key flag also goes with the sub-category request, but not with
		// requestPostBoardInfo.
		p.put("need_cache_key", true);
		return RequestManager.getInstance(ctx).getJson(ApiUrls.ij, p, callback);
	}

	public static String requestPostBoardInfo(Context ctx, long postBoardCode, ApiCallback<JSONObject> callback) {
		RequestParams p = new RequestParams();
		p.put("PostBoardCode", postBoardCode);
		return RequestManager.getInstance(ctx).getJson(ApiUrls.il, p, callback);
	}

	public static String requestSubCategories(Context ctx, int categoryCode, ApiCallback<JSONObject> callback) {
		RequestParams p = new RequestParams();
		p.put("Code", categoryCode);
		p.put("need_cache_key", true);
		return RequestManager.getInstance(ctx).getJson(ApiUrls.ik, p, callback);
	}

	/**
	 * Moves a keyword to the top of the history. Null or empty keywords are ignored. Returns 0 on
	 * every path.
	 */
	public static int saveSearchRecord(Context ctx, String keyword, int level1Type) {
		if (!TextUtils.isEmpty(keyword)) {
			SQLiteDatabase db = AppDatabaseHelper.getInstance(ctx).getWritableDatabase();
			try {
				db.beginTransaction();

				// Removing any earlier row for the same user, keyword and type first means a
				// repeated search leaves one row, whose new Time makes it the newest.
				db.delete("CategoryInfoSearchTable", "UserId=? AND RecordName=? AND Type=?",
					new String[] { AppConfig.CustomerInfo.UserName, keyword, String.valueOf(level1Type) });

				long time = System.currentTimeMillis();
				ContentValues cv = new ContentValues();
				cv.put("UserId", AppConfig.CustomerInfo.UserName);
				cv.put("RecordName", keyword);
				cv.put("Time", time);
				cv.put("Type", level1Type);
				db.insert("CategoryInfoSearchTable", null, cv);

				db.setTransactionSuccessful();
			} catch (Exception e) {
				// When any step throws, setTransactionSuccessful is skipped, so endTransaction
				// rolls back both the delete and the insert.
				e.printStackTrace();
			} finally {
				db.endTransaction();
				// The database is closed after each save, so every call opens it again through the
				// helper.
				db.close();
			}
		}
		return 0;
	}

	/**
	 * 获取当前用户的搜索记录
	 * 
	 * @param ctx
	 * @return
	 */
	public static List<CategorySearchRecordBean> loadSearchRecords(Context ctx, int level1Type) {
		List<CategorySearchRecordBean> records = new ArrayList<CategorySearchRecordBean>();
		try {
			// Rows of every user and type are read newest first. They are then filtered in Java by
			// a case-insensitive UserId match and by Type, so the result keeps that order.
			Cursor cursor = AppDatabaseHelper.getInstance(ctx).rawQuery2(
				"select * from CategoryInfoSearchTable order by Time desc");
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String userId = cursor.getString(cursor.getColumnIndex("UserId"));
					int recordTableType = cursor.getInt(cursor.getColumnIndex("Type"));

					if (AppConfig.CustomerInfo.UserName.equalsIgnoreCase(userId) && recordTableType == level1Type) {
						CategorySearchRecordBean bean = new CategorySearchRecordBean();
						bean.Value = cursor.getString(cursor.getColumnIndex("RecordName"));
						records.add(bean);
					}

					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 只保留最新10条纪录
		if (records.size() > 10) {
			// Example: 13 matching records keep indices 0 to 9, the newest ten. The three older
			// ones at 10 to 12 are removed from the list and from the database.
			String[] delValues = new String[records.size() - 10];
			List<CategorySearchRecordBean> beans = new ArrayList<CategorySearchRecordBean>();

			for (int i = 10; i < records.size(); i++) {
				String searchKey = records.get(i).Value;
				delValues[i - 10] = searchKey;

				beans.add(records.get(i));
			}
			if (beans.size() > 0) {
				// CategorySearchRecordBean has no equals override, so removeAll matches by
				// identity and drops exactly the beans collected above.
				records.removeAll(beans);
			}

			deleteSearchRecords(delValues, ctx, level1Type);
		}

		return records;
	}

	/**
	 * 删除搜索纪录
	 * 
	 * @param delValues
	 * @param ctx
	 */
	public static void deleteSearchRecords(String[] delValues, Context ctx, int level1Type) {
		// Deletes every value inside one transaction, matching the current user and the given
		// type. An empty array commits an empty transaction. A value with no matching row deletes
		// nothing.
		SQLiteDatabase db = AppDatabaseHelper.getInstance(ctx).getWritableDatabase();
		try {
			db.beginTransaction();

			for (int i = 0; i < delValues.length; i++) {
				db.delete("CategoryInfoSearchTable", "UserId=? AND RecordName=? AND Type=?", new String[] {
					AppConfig.CustomerInfo.UserName, delValues[i], String.valueOf(level1Type) });
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public static void clearSearchRecords(Context ctx, int level1Type) {
		// The only match passed here is the Type column value; no user id is given.
		AppDatabaseHelper.getInstance(ctx).deleteByField("CategoryInfoSearchTable", String.valueOf(level1Type),
			"Type");
	}

	/**
	 * 反序列化JSON字符串
	 * 
	 * @param json
	 * @return
	 */
	public static CategoryInfoDetailBean parseCategoryDetail(String json) {
		// Starts from an empty envelope, so if Gson throws, that envelope's null Data is returned.
		// If Gson yields null, for example for empty input, null is returned.
		BaseResponseBean<CategoryInfoDetailBean> bean = new BaseResponseBean<CategoryInfoDetailBean>();
		try {
			Type type = new TypeToken<BaseResponseBean<CategoryInfoDetailBean>>() {
			}.getType();
			bean = new Gson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean != null ? bean.Data : null;
	}

	/**
	 * 反序列化JSON字符串
	 * 
	 * @param json
	 * @return
	 */
	public static List<CategorySelectBean> parseCategoryList(String json) {
		// Returns null when parsing fails, when the envelope is null or when Data is missing.
		// loadCategories treats null as nothing to show.
		List<CategorySelectBean> beans = null;
		try {
			Type type = new TypeToken<BaseResponseBean<List<CategorySelectBean>>>() {
			}.getType();
			BaseResponseBean<List<CategorySelectBean>> bean = new Gson().fromJson(json, type);
			if (bean != null) {
				if (bean.Data != null) {
					beans = bean.Data;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beans;
	}

	public static void showActionDialog(Context ctx, String responseString) {
		final int code = BaseApiHelper.parseErrorCode(responseString);
		final String message = BaseApiHelper.parseErrorMessage(responseString);

		final Context context = ctx;
		final OptionDialog od;

		// title stays -1 for any code other than 1001, 1002 or 1003. In that case no dialog is
		// built and the method returns without visible effect.
		int title = -1;
		int doAction = R.string.o;

		switch (code) {
		case 1001:
			title = R.string.asu;
			doAction = R.string.qa;
			break;
		case 1002:
			title = R.string.asw;
			doAction = R.string.at0;
			break;
		case 1003:
			title = R.string.asx;
			doAction = R.string.wk;
			break;
		}

		if (title > 0) {
			// od is final so both anonymous listeners can dismiss it before acting.
			od = new OptionDialog(ctx, message, title);
			od.setFirstButton(doAction, new ButtonListener() {

				@Override
				public void onAction() {
					od.dismiss();

					// Each code starts a different activity for a result, with its own request
					// code (1104, 1105 or 1106). context must be a BaseActivity, or the cast
					// throws.
					switch (code) {
					case 1001:// 实名认证
						BaseActivity ba = (BaseActivity) context;
						ba.startActivityForResult(new Intent(context, NameAuthActivity.class), 1104);
						break;
					case 1002:// 账户余额
						ba = (BaseActivity) context;
						ba.startActivityForResult(new Intent(context, GoldActivity.class), 1105);
						break;
					case 1003:
						ba = (BaseActivity) context;
						ba.startActivityForResult(new Intent(context, WatchAdvertMainActivity.class), 1106);
						break;
					default:
						ToastUtil.showText(context, message);
						break;
					}
				}
			});
			// The second button only closes the dialog.
			od.setSecondButton(R.string.ah, new ButtonListener() {

				@Override
				public void onAction() {
					od.dismiss();
				}
			});

			od.show();
		}
	}

	/**
	 * Serialises with Gson, then reparses into an org.json JSONArray. Returns null if the reparse
	 * throws JSONException.
	 */
	public static JSONArray toJsonArray(List<String> objects) {
		try {
			Gson gson = new Gson();

			Type type = new TypeToken<List<String>>() {
			}.getType();

			return new JSONArray(gson.toJson(objects, type));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same round trip for a single AddrInfoBean, producing a JSONObject.
	 */
	public static JSONObject toJsonObject(AddrInfoBean bean) {
		try {
			Gson gson = new Gson();

			Type type = new TypeToken<AddrInfoBean>() {
			}.getType();

			return new JSONObject(gson.toJson(bean, type));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
