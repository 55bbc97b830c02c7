/*
 * Holds one SQLiteOpenHelper for the app's local database and wraps it with inserts, updates,
 * queries that return cursors or ContentValues lists, and table deletes. onCreate makes nine
 * tables. onUpgrade drops all nine and recreates them, so any version change loses their rows.
 * Each helper method opens the writable database itself, so callers only need the instance from
 * getInstance.
 */
package com.mz.platform.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AppDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * 表结构字段变化得更新数据库版本号
	 */
	private static final String DB_NAME = "miaozhuan.db";// 数据库名字
	private static final int DB_VESION = 8;// 版本号

	/**
	 * Application context stored by getInstance when the helper is first built.
	 */
	protected static Context appContext;
	private static AppDatabaseHelper instance = null;

	/**
	 * Each statement uses create table if not exists, so running onCreate again keeps existing
	 * tables and rows.
	 */
	private String areaTableSql = "create table if not exists AreaTable (_Id INTEGER PRIMARY KEY AUTOINCREMENT, RegionId Integer, ParentId Integer, Name varchar, Level Integer, Spell varchar, Time Long)";
	private String locationTableSql = "create table if not exists HistoryLocationTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserName Varchar, Province Varchar, City Varchar, District Varchar, ProvinceId Integer, CityId Integer, DistrictId Integer, LocationType Integer, Lng NUMERIC, Lat NUMERIC, DetailAddress Varchar, PutRegionalType Integer, Time Long)";
	private String searchRecordSql = "create table if not exists SearchRecordTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId  Varchar,RecordName Varchar, Time Long,Type Integer)";
	private String productHistorySql = "create table if not exists ProductHistoryTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId  Varchar,ProductName Varchar, PictureUrl Varchar, ProductId Integer,AdvertId Integer,ProductType Integer,Time Long)";
	private String categoryLevel1Sql = "create table if not exists HistoryCategoryLevel1Table(_Id INTEGER PRIMARY KEY AUTOINCREMENT,Name Varchar,PictureUrl Varchar,ParentId Integer,IndustryId Interger)";
	private String categoryLevel2Sql = "create table if not exists HistoryCategoryLevel2Table(_Id INTEGER PRIMARY KEY AUTOINCREMENT,Name Varchar,PictureUrl Varchar,ParentId Integer,IndustryId Interger)";
	private String mapInputHistorySql = "create table if not exists MapInputHistroy(_Id INTEGER PRIMARY KEY AUTOINCREMENT, Keyword Varchar UNIQUE,Time Long)";
	private String categoryInfoSearchSql = "create table if not exists CategoryInfoSearchTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId  Varchar,RecordName Varchar, Time Long,Type Integer)";
	private String circleContactSql = "create table if not exists CircleContact(_Id INTEGER PRIMARY KEY AUTOINCREMENT, Account Varchar, ContactId Long, Name Varchar, PhoneNum Varchar, followStatus Interger, Time Long)";

	public AppDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Builds the helper with the application context, not the caller's. Later calls return the
	 * stored helper whatever context they pass.
	 */
	public static AppDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (AppDatabaseHelper.class) {
				instance = new AppDatabaseHelper(context.getApplicationContext(), DB_NAME,
						null, DB_VESION);
			}
			appContext = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * Static form for callers that already hold a database. The table name is put into the SQL as
	 * text.
	 */
	public  static void clearTable(SQLiteDatabase db, String tablename){
		db.execSQL("DELETE FROM " + tablename + ";");
	}

	/**
	 * All deletes share one try, so an exception on one table skips the rest and is only printed.
	 */
	public static void clearAllTables(Context context){
		try {
			AppDatabaseHelper dbHelper = getInstance(context);
			dbHelper.clearTable("AreaTable");
			dbHelper.clearTable("HistoryLocationTable");
			dbHelper.clearTable("SearchRecordTable");
			dbHelper.clearTable("HistoryCategoryLevel1Table");
			dbHelper.clearTable("HistoryCategoryLevel2Table");
			dbHelper.clearTable("ProductHistoryTable");
			dbHelper.clearTable("MapInputHistroy");
			dbHelper.clearTable("CategoryInfoSearchTable");
			dbHelper.clearTable("CircleContact");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public int insert2(String tableName, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// Passes the text Null as the nullColumnHack. The row id, or -1 when SQLiteDatabase.insert
		// fails, is narrowed to int.
		return (int) db.insert(tableName, "Null",values);
	}

	/**
	 * Same as update2 with no where arguments, so the where clause must hold literal values.
	 */
	public int update3(String tableName, ContentValues values,String where) {
		return update2(tableName,values,where,null);
	}

	public int update2(String tableName, ContentValues values,String where, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		return db.update(tableName, values,where,whereArgs);
	}

	/**
	 * Inserts every row in one transaction and returns the last row id, or -1 for an empty list.
	 * After an exception the transaction ends without being marked successful, so its rows roll
	 * back, yet n may still hold an earlier id.
	 */
	public int insertAll(String tableName, List<ContentValues> list) {
		SQLiteDatabase db = getWritableDatabase();
		int n = -1;
		try {
			db.beginTransaction();
			for (ContentValues cv : list) {
				n = (int)db.insert(tableName, "Null", cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return n;
	}

	public Cursor query2(String tableName, String orderBy, String limit) {
		// Returns all columns, unfiltered and not distinct. For example,
		// query2("SearchRecordTable", "Time desc", "10") returns at most ten rows, newest first;
		// the caller closes the cursor.
		return queryDistinct(false, tableName, null, null, null, orderBy, limit);
	}

	public Cursor queryDistinct(boolean distinct, String tableName,
								String selection, String groupBy, String having, String orderBy,
								String limit) {
		// 创建一个数据库对象
		SQLiteDatabase db = getWritableDatabase();
		// Selects * without selection args, so any selection must be literal SQL.
		return db.query(distinct, tableName, new String[] { "*" }, selection,
				null, groupBy, having, orderBy, limit);
	}

	public void clearTable(String tableName) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + tableName + ";");
	}

	public Cursor rawQuery2(String sql) {
		// 创建一个数据库对象
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery(sql, null);
	}

	public List<ContentValues> queryByField(String tableName, String tagValue, String tag ) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor cursor = null;
		List<ContentValues> list = new ArrayList<ContentValues>();
		// Table and column names go into the SQL as text; only the value is bound as an argument.
		String sql = "select * from " + tableName + " where " + tag + " = ?";
		try {
			cursor = db.rawQuery(sql, new String[] { String.valueOf(tagValue) });

			while (cursor != null && cursor.moveToNext()) {
				ContentValues cv = new ContentValues();
				int columnCount = cursor.getColumnCount();
				for (int i = 0; i < columnCount; i++) {
					// Every column is read as a string, so numbers come back as text.
					cv.put(cursor.getColumnNames()[i], cursor.getString(i));
				}
				list.add(cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any query error returns an empty list, never partial rows.
			return new ArrayList<ContentValues>();
		} finally {
			if(cursor!=null) {
				cursor.close();
			}
		}
		return list;
	}

	public void deleteByField(String tableName, String tagValue, String tag ) {
		SQLiteDatabase db;
		try {
			db = getWritableDatabase();
			// A delete from a missing table is skipped, and any other error is swallowed without
			// output.
			if(tableExists(tableName)) {
				String sql = "delete from " + tableName + " where " + tag + " = ?";
				db.execSQL(sql, new Object[] { String.valueOf(tagValue) });
			}
		} catch (Exception e) {
		}
	}

	public boolean tableExists(String tableName) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int count = 0;
		String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { String.valueOf(tableName) });
			// count(*) yields one row; any positive count means the table exists.
			while (cursor != null && cursor.moveToNext()) {
				count = cursor.getInt(0);
				if (count > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failing statement stops the remaining ones, and the error is only printed.
		try {
			if (db != null) {
				db.execSQL(areaTableSql);
				db.execSQL(locationTableSql);
				db.execSQL(searchRecordSql);
				db.execSQL(categoryLevel1Sql);
				db.execSQL(categoryLevel2Sql);
				db.execSQL(productHistorySql);
				db.execSQL(mapInputHistorySql);
				db.execSQL(categoryInfoSearchSql);
				db.execSQL(circleContactSql);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			if (db != null) {
				db.execSQL("drop table if exists AreaTable");
				db.execSQL("drop table if exists HistoryLocationTable");
				db.execSQL("drop table if exists SearchRecordTable");
				db.execSQL("drop table if exists HistoryCategoryLevel1Table");
				db.execSQL("drop table if exists HistoryCategoryLevel2Table");
				db.execSQL("drop table if exists ProductHistoryTable");
				db.execSQL("drop table if exists MapInputHistroy");
				db.execSQL("drop table if exists CategoryInfoSearchTable");
				db.execSQL("drop table if exists CircleContact");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Recreates the tables even if a drop threw, since this call sits outside the try.
		onCreate(db);
	}
}
