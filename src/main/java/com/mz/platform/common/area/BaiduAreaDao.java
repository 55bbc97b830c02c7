/*
 * Keeps a local copy of the region tree in AreaTable of the app's SQLite database and syncs it
 * from the server. syncFromServer fetches the list, parseAreaList decodes the response envelope
 * and saveAreas replaces the table's rows. The lookups build SQL strings, escaping names and
 * putting ids in as numbers, and turn cursor rows into BaiduAreaBean. Name lookups find a child by
 * its level and name under a parent found by level and name in a subquery. Exceptions are printed
 * and swallowed, so callers get null, an empty list or zeros instead.
 */
package com.mz.platform.common.area;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaiduAreaDao {

	// Doubles single quotes so a name cannot break out of its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Finds the level-2 row named cityName whose ParentId is the RegionId of the level-1 row named
	 * provinceName. Only the first match is read, and Time is not loaded.
	 */
	public static BaiduAreaBean findCity(Context context, String provinceName, String cityName) {
		BaiduAreaBean result = null;
		try {
			String sql = "select * from AreaTable where Level = 2 AND Name = '"
					+ escapeSql(cityName) + "' AND ParentId = (select RegionId from AreaTable where Level = 1 AND Name = '"
					+ escapeSql(provinceName) + "')";
			Cursor cursor = AppDatabaseHelper.getInstance(context).rawQuery2(sql);
			if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
				result = new BaiduAreaBean();
				result.Level = cursor.getInt(cursor.getColumnIndex("Level"));
				result.Name = cursor.getString(cursor.getColumnIndex("Name"));
				result.ParentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
				result.RegionId = cursor.getInt(cursor.getColumnIndex("RegionId"));
				result.Spell = cursor.getString(cursor.getColumnIndex("Spell"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * General form of findCity for any pair of levels. resolveIds uses it with 2 and 3 to find a
	 * district under a city.
	 */
	private static BaiduAreaBean findRegion(Context context, String parentName, String regionName, int parentLevel, int regionLevel) {
		BaiduAreaBean result = null;
		try {
			String sql = "select * from AreaTable where Level = "
					+ regionLevel + " AND Name = '"
					+ escapeSql(regionName) + "' AND ParentId = (select RegionId from AreaTable where Level = "
					+ parentLevel + " AND Name = '" + escapeSql(parentName) + "')";
			Cursor cursor = AppDatabaseHelper.getInstance(context).rawQuery2(sql);
			if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
				result = new BaiduAreaBean();
				result.Level = cursor.getInt(cursor.getColumnIndex("Level"));
				result.Name = cursor.getString(cursor.getColumnIndex("Name"));
				result.ParentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
				result.RegionId = cursor.getInt(cursor.getColumnIndex("RegionId"));
				result.Spell = cursor.getString(cursor.getColumnIndex("Spell"));
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<BaiduAreaBean> listChildren(Context context, int parentId) {
		List<BaiduAreaBean> result = new ArrayList<BaiduAreaBean>();
		try {
			// Ordering by Spell keeps rows with the same initial next to each other, which the
			// adapter's letter headers rely on.
			String sql = "select * from AreaTable where ParentId=" + parentId + " order by Spell";
			Cursor cursor = AppDatabaseHelper.getInstance(context).rawQuery2(sql);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					BaiduAreaBean ib = new BaiduAreaBean();

					ib.Level = cursor.getInt(cursor.getColumnIndex("Level"));
					ib.Name = cursor.getString(cursor.getColumnIndex("Name"));
					ib.ParentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
					ib.RegionId = cursor.getInt(cursor.getColumnIndex("RegionId"));
					ib.Spell = cursor.getString(cursor.getColumnIndex("Spell"));
					ib.Time = cursor.getLong(cursor.getColumnIndex("Time"));

					result.add(ib);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the response's Data list itself when present. A null response, missing Data or a
	 * parse error yields a new empty list.
	 */
	public static List<BaiduAreaBean> parseAreaList(String json) {
		ArrayList<BaiduAreaBean> result = new ArrayList<BaiduAreaBean>();
		try {
			Gson gson = new Gson();
			BaseResponseBean<List<BaiduAreaBean>> responseBean = gson.fromJson(json, new TypeToken<BaseResponseBean<List<BaiduAreaBean>>>() {
			}.getType());
			if (responseBean != null && responseBean.Data != null) {
				return responseBean.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The background task only issues the request and returns at once; the table is updated later
	 * in onSuccess. On error nothing is written, so the old rows stay.
	 */
	public static void syncFromServer(final Context context) {
		new AsyncTask<Integer, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Integer... params) {
				RequestManager.getInstance(context).getJson(ApiUrls.AREA_LIST_URL, new ApiCallback<JSONObject>(context) {

					@Override
					public void onError(int httpStatus, String failureContent) {

					}

					@Override
					public void onSuccess(JSONObject json) {
						saveAreas(context, parseAreaList(json.toString()));
					}

				});
				return true;
			}

		}.execute(0);
	}

	/**
	 * The table is cleared only when the list is non-empty, so an empty response keeps the cached
	 * rows. Every row gets the same Time stamp.
	 */
	public static void saveAreas(Context context, List<BaiduAreaBean> areaBeans) {
		if (areaBeans == null) {
			return;
		}
		List<ContentValues> items = new ArrayList<ContentValues>();
		try {
			if (areaBeans.size() != 0) {
				AppDatabaseHelper.getInstance(context).clearTable("AreaTable");
			}
			long time = System.currentTimeMillis();
			for (int i = 0; i < areaBeans.size(); i++) {
				BaiduAreaBean areaBean = areaBeans.get(i);
				ContentValues values = new ContentValues();
				values.put("Level", areaBean.Level);
				values.put("Name", areaBean.Name);
				values.put("ParentId", areaBean.ParentId);
				values.put("RegionId", areaBean.RegionId);
				values.put("Spell", areaBean.Spell);
				values.put("Time", time);
				items.add(values);
			}
			AppDatabaseHelper.getInstance(context).insertAll("AreaTable", items);
			// Empties the caller's list after inserting, so the caller must not reuse it.
			areaBeans.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns {provinceId, cityId, districtId}, with 0 for anything not found. For example, a
	 * known city with an unknown district gives {ParentId, RegionId, 0}. The district lookup
	 * matches the city by name at level 2 only, not by its province.
	 */
	public static int[] resolveIds(Context context, String province, String city, String district) {
		int[] result = new int[3];
		try {
			BaiduAreaBean cityBean = findCity(context, province, city);
			if (cityBean != null) {
				result[0] = cityBean.ParentId;
				result[1] = cityBean.RegionId;
				BaiduAreaBean districtBean = findRegion(context, city, district, 2, 3);
				if (districtBean != null) {
					result[2] = districtBean.RegionId;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns the first row with this RegionId, or null when none exists or the query fails.
	 */
	public static BaiduAreaBean findById(Context context, int id) {
		try {
			String sql = "select * from AreaTable where RegionId=" + id + " order by Spell";
			Cursor cursor = AppDatabaseHelper.getInstance(context).rawQuery2(sql);
			if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
				BaiduAreaBean ib = new BaiduAreaBean();
				ib.Level = cursor.getInt(cursor.getColumnIndex("Level"));
				ib.Name = cursor.getString(cursor.getColumnIndex("Name"));
				ib.ParentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
				ib.RegionId = cursor.getInt(cursor.getColumnIndex("RegionId"));
				ib.Spell = cursor.getString(cursor.getColumnIndex("Spell"));
				ib.Time = cursor.getLong(cursor.getColumnIndex("Time"));
				cursor.close();
				return ib;
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
