/*
 * Static helpers used by the category and merchant screens. Request builders pass parameters to
 * RequestManager.getJson and return its result. Gson parsers unwrap the Data field of a
 * BaseResponseBean envelope. A SQLite cache stores rows: saveCategoriesToDb writes Name,
 * PictureUrl, ParentId and IndustryId columns, and loadCategoriesFromDb reads them back by
 * ParentId. The activities fetch categories, parse them with parseCategories, then store them so
 * later visits can read the table instead of the network.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.merchantsinfo.MerchantPicBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnterpriseCategoryApi {

	/**
	 * A parse exception is printed and swallowed, leaving baseBean as the freshly made envelope,
	 * so its Data is returned. Null comes back only when Gson itself yields null, as it does for
	 * null or empty input.
	 */
	public static EnterpriseInfoBean parseEnterpriseInfo(String data) {
		BaseResponseBean<EnterpriseInfoBean> baseBean = new BaseResponseBean<EnterpriseInfoBean>();
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<EnterpriseInfoBean>>() {
			}.getType();
			baseBean = gson.fromJson(data, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseBean == null ? null : baseBean.Data;
	}

	/**
	 * Requests the children of parentId; the top-level screen passes 0. Callers hand the returned
	 * string to showProgress.
	 */
	public static String requestSubCategories(Context context,
			int parentId,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("ParentId", parentId);
		params.put("need_cache_key", true);

		return RequestManager.getInstance(context).getJson(ApiUrls.SUB_CATEGORIES, params,
				callback);
	}

	public static String requestTopCategories(Context context,
			ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.TOP_CATEGORIES,
				callback);
	}

	/**
	 * The type list is encoded as indexed keys, so [3, 7] becomes BusinessResTypes[0]=3 and
	 * BusinessResTypes[1]=7. A null or empty list sends BusinessResTypes as an empty string
	 * instead.
	 */
	public static String requestEnterpriseBusinessRes(Context context,
			List<Integer> intBusinessResTypes, long enterpriseId,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("EnterpriseId", enterpriseId);
		// 数组参数转化
		if (intBusinessResTypes != null && intBusinessResTypes.size() > 0) {
			for (int i = 0; i < intBusinessResTypes.size(); i++) {
				params.put("BusinessResTypes[" + i + "]",
						intBusinessResTypes.get(i));
			}
		} else {
			params.put("BusinessResTypes", "");
		}
		return RequestManager.getInstance(context).getJson(
				ApiUrls.ENTERPRISE_BUSINESS_RES, params, callback);
	}

	/**
	 * Same list encoding as requestEnterpriseBusinessRes, but with no EnterpriseId.
	 */
	public static String requestBusinessRes(Context context,
			List<Integer> intBusinessResTypes, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		// 数组参数转化
		if (intBusinessResTypes != null && intBusinessResTypes.size() > 0) {
			for (int i = 0; i < intBusinessResTypes.size(); i++) {
				params.put("BusinessResTypes[" + i + "]",
						intBusinessResTypes.get(i));
			}
		} else {
			params.put("BusinessResTypes", "");
		}
		return RequestManager.getInstance(context).getJson(
				ApiUrls.BUSINESS_RES, params, callback);
	}

	/**
	 * 从数据库读取Category
	 */
	public static List<CategoryBean> loadCategoriesFromDb(Context context,
			String tableName,
			int parentId) {
		// Rows are matched on the ParentId column with parentId as a string. No rows and any
		// exception both give null, never an empty list, so callers must null-check.
		List<CategoryBean> categories = null;
		try {
			List<ContentValues> cValues = AppDatabaseHelper.getInstance(
					context).queryByField(
					tableName, "" + parentId,
					"ParentId");
			if (cValues == null || cValues.size() == 0) {
				return null;
			}
			categories = new ArrayList<CategoryBean>();
			for (int i = 0; i < cValues.size(); i++) {
				final CategoryBean categoryBean = new CategoryBean();

				final ContentValues item = cValues.get(i);
				categoryBean.Name = item
						.getAsString("Name");
				categoryBean.PictureUrl = item
						.getAsString("PictureUrl");
				categoryBean.ParentId = item
						.getAsInteger("ParentId");
				categoryBean.IndustryId = item
						.getAsInteger("IndustryId");
				categories.add(categoryBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			categories = null;
		}
		return categories;
	}

	/**
	 * History存到数据库中
	 */
	public static void saveCategoriesToDb(Context context, List<CategoryBean> categories, String tableName, boolean isDeleteAll) {
		// A null or empty list returns before the database is opened, so existing rows stay even
		// when isDeleteAll is true.
		if (categories != null && categories.size() > 0) {
			SQLiteDatabase db = AppDatabaseHelper.getInstance(context)
					.getWritableDatabase();
			try {
				// Clearing and inserting share one transaction. If any step throws,
				// setTransactionSuccessful is skipped and endTransaction rolls everything back,
				// including the clear.
				db.beginTransaction();
				if (isDeleteAll) {
					AppDatabaseHelper.clearTable(db, tableName);
				}
				int size = categories.size();
				for (int i = 0; i < size; i++) {
					final CategoryBean item = categories.get(i);
					final ContentValues values = new ContentValues();
					values.put("Name", item.Name);
					values.put("PictureUrl", item.PictureUrl);
					values.put("ParentId", item.ParentId);
					values.put("IndustryId", item.IndustryId);
					db.insert(tableName, null, values);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				// The database is closed after every save, whether it succeeded or failed.
				db.close();
			}
		}
	}

	/**
	 * Same envelope handling as parseEnterpriseInfo, with Data read as a category list.
	 */
	public static List<CategoryBean> parseCategories(String data) {
		BaseResponseBean<List<CategoryBean>> baseBean = new BaseResponseBean<List<CategoryBean>>();
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<List<CategoryBean>>>() {
			}.getType();
			baseBean = gson.fromJson(data, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseBean == null ? null : baseBean.Data;
	}

	/**
	 * Same envelope handling, with Data read as an Item list.
	 */
	public static List<Item> parseItems(String data) {
		BaseResponseBean<List<Item>> baseBean = new BaseResponseBean<List<Item>>();
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<List<Item>>>() {
			}.getType();
			baseBean = gson.fromJson(data, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseBean == null ? null : baseBean.Data;
	}

	/**
	 * Same envelope handling, with Data read as a MerchantPicBean list.
	 */
	public static List<MerchantPicBean> parseMerchantPics(String data) {
		BaseResponseBean<List<MerchantPicBean>> baseBean = new BaseResponseBean<List<MerchantPicBean>>();
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<List<MerchantPicBean>>>() {
			}.getType();
			baseBean = gson.fromJson(data, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseBean == null ? null : baseBean.Data;
	}
}
