/*
 * Stores and reads location history in HistoryLocationTable for the user named by the "userName"
 * preference. loadLocations turns each stored row into an AreaBean. saveLocations replaces rows
 * that share a DetailAddress, all in one transaction. hasLocations reports whether the current
 * user has any rows.
 */
package com.mz.platform.common.area;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mz.platform.util.Preferences;
import com.mz.platform.util.database.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationHistoryDao {
	public static List<AreaBean> loadLocations(Context context) {
		// Gives null, not an empty list, when there are no rows or reading fails.
		List<AreaBean> result = null;
		try {
			// Unlike save and hasLocations, this still queries when no user is stored, using the
			// empty name.
			String userName = Preferences.getInstance(context).getString("userName", "");
			List<ContentValues> items = AppDatabaseHelper.getInstance(context).queryByField("HistoryLocationTable", userName, "UserName");
			if (items != null && items.size() != 0) {
				result = new ArrayList<AreaBean>();
				for (int i = 0; i < items.size(); i++) {
					AreaBean areaBean = new AreaBean();
					ContentValues values = items.get(i);
					areaBean.Province = values.getAsString("Province");
					areaBean.City = values.getAsString("City");
					areaBean.District = values.getAsString("District");
					areaBean.ProvinceId = values.getAsInteger("ProvinceId");
					areaBean.CityId = values.getAsInteger("CityId");
					areaBean.DistrictId = values.getAsInteger("DistrictId");
					areaBean.LocationType = values.getAsInteger("LocationType");
					areaBean.Lng = values.getAsDouble("Lng");
					areaBean.Lat = values.getAsDouble("Lat");
					areaBean.DetailAddress = values.getAsString("DetailAddress");
					areaBean.PutRegionalType = values.getAsInteger("PutRegionalType");

					result.add(areaBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public static void saveLocations(Context context, List<AreaBean> locations) {
		// Nothing is written for an empty list or when no user name is stored.
		if (locations == null || locations.size() == 0) {
			return;
		}
		String userName = Preferences.getInstance(context).getString("userName", "");
		if (TextUtils.isEmpty(userName)) {
			return;
		}

		SQLiteDatabase sqLiteDatabase = AppDatabaseHelper.getInstance(context).getWritableDatabase();
		try {
			sqLiteDatabase.beginTransaction();
			// 删除已有记录
			for (int i = 0; i < locations.size(); i++) {
				AreaBean areaBean = locations.get(i);
				// Only PutRegionalType 1 entries are stored, so both loops skip every other kind.
				// The delete matches on DetailAddress alone, not on UserName.
				if (areaBean.PutRegionalType == 1) {
					sqLiteDatabase.delete("HistoryLocationTable", "DetailAddress=?", new String[] { areaBean.DetailAddress });
				}
			}
			// One timestamp is shared by the whole batch.
			long time = System.currentTimeMillis();
			for (int i = 0; i < locations.size(); i++) {
				AreaBean areaBean = locations.get(i);
				if (areaBean.PutRegionalType == 1) {

					ContentValues values = new ContentValues();
					values.put("UserName", userName);
					values.put("Province", areaBean.Province);
					values.put("City", areaBean.City);
					values.put("District", areaBean.District);
					values.put("ProvinceId", areaBean.ProvinceId);
					values.put("CityId", areaBean.CityId);
					values.put("DistrictId", areaBean.DistrictId);
					values.put("LocationType", areaBean.LocationType);
					values.put("Lng", areaBean.Lng);
					values.put("Lat", areaBean.Lat);
					values.put("DetailAddress", areaBean.DetailAddress);
					values.put("PutRegionalType", areaBean.PutRegionalType);
					values.put("Time", time);
					sqLiteDatabase.insert("HistoryLocationTable", null, values);

				}
			}

			// This is reached only when every delete and insert succeeded. Otherwise
			// endTransaction rolls all of them back, so no half-replaced history is left.
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqLiteDatabase.endTransaction();
			// The writable database is closed here after every save, whether or not it succeeded.
			sqLiteDatabase.close();
		}

	}

	public static boolean hasLocations(Context context) {
		String userName = Preferences.getInstance(context).getString("userName", "");
		if (TextUtils.isEmpty(userName)) {
			return false;
		}

		// True as soon as at least one stored row has this user's name.
		List<ContentValues> items = AppDatabaseHelper.getInstance(context).queryByField("HistoryLocationTable", userName, "UserName");
		if (items != null && items.size() != 0) {
			return true;
		} else {
			return false;
		}
	}

}
