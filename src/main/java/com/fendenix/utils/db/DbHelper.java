/*
 * Wraps a single SQLite database with eight cache tables and exposes static helpers that insert,
 * query, update and delete rows as ContentValues. Every helper first goes through
 * getInstance(context).getDb(), so the shared static instance is created on first use and the
 * writable database is opened on demand. Queries return each row as ContentValues with every
 * column read as a string, and most write helpers swallow exceptions, so callers get no error
 * signal. updateDb ties rows to the current user through the "userName" preference read via
 * SharedPreferencesUtil.
 */
package com.fendenix.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendenix.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
	// 数据库名
	private static final String DB_NAME = "miaozhuan.db";

	// 表名
	public static final String TABLE_USERINFO = "UserInfoTable";
	public static final String TABLE_AUTH = "AuthTable";
	public static final String TABLE_MAINAD = "MainAdTable";
	public static final String TABLE_COMPANYINFO = "CompanyInfoTable";
	public static final String TABLE_AREAINFO = "AreaTable";
	public static final String TABLE_GOODSTYPE = "GoodsTypeTable";
	public static final String TABLE_SHARE = "ShareTable";
	public static final String TABLE_DIRECT_ADVERT = "DirectAdvertBuyTable";

	/**
	 * Raising this number makes the framework call onUpgrade on the next open, which drops every
	 * table and loses all cached rows.
	 */
	private static final int DB_VERSION = 4;

	private String SQL_USER_INFO = "create table if not exists UserInfoTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId Varchar, UserSex Varchar, UserName Varchar, Company Varchar, Position Varchar, MobileNumber Varchar, QQ Varchar, TelNumber Varchar, Email Varchar, CompanyIntroduce Varchar, FaxNumber Varchar, Website Varchar, CompanyAddr Varchar, CompanyIndustry Varchar, FamilyAddr Varchar, City Varchar, MemorialDay Varchar, Birthday Varchar, SocialPosition Varchar, Taboo Varchar, Religion Varchar, Dream Varchar, Interests Varchar, Motto Varchar, MicroBlog Varchar, Wexin Varchar, MSN Varchar, Blog Varchar, PhotoUrl varchar, Time Long)";

	private String SQL_COMPANY_INFO = "create table if not exists CompanyInfoTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId Varchar, EnterpriseId Integer, Name varchar, LogoUrl varchar, CompanyIntroduction varchar, Address varchar, Tel varchar, ServicePersonnelNumber varchar, ProvinceId varchar, Province varchar, CityId varchar, City varchar, DistrictId varchar, District varchar, Time Long, IndustrysIds varchar, IndustryNames varchar)";

	private String SQL_MAINAD_INFO = "create table if not exists MainAdTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, Id Integer, PictureUrl varchar, Title varchar, Time Long)";

	private String SQL_AUTH_INFO = "create table if not exists AuthTable (_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId Varchar,IdentityIsVerified Integer, PhoneIsVerified Integer, CardNumber varchar, Name varchar, Phone varchar, PictureCardUrl varchar, BackPictureCardUrl varchar, CheckRemark varchar, Time Long)";

	private String SQL_AREA_INFO = "create table if not exists AreaTable (_Id INTEGER PRIMARY KEY AUTOINCREMENT, Id Integer, ParentId Integer, Name varchar, ParentCode varchar, Code varchar, Time Long)";

	private String SQL_GOODSTYPE_INFO = "create table if not exists GoodsTypeTable (_Id INTEGER PRIMARY KEY AUTOINCREMENT,GoodTypeId Integer,GoodTypeName varchar, Time Long)";

	private String SQL_SHARE_INFO = "create table if not exists ShareTable (_Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId  Varchar,Title Varchar, ShareContent Varchar, ClickUrl Varchar, PictureUrl Varchar, Time Long)";
	
	private String SQL_DIRECT_ADVERT = "create table if not exists DirectAdvertBuyTable(_Id INTEGER PRIMARY KEY AUTOINCREMENT, AdsCount Long, UnitPrice Double, Cost Double, Time Long)";

	/**
	 * Shared instance used by every static helper and by getDb; closeDb closes it but leaves the
	 * field set, so later calls reopen the database through the same object.
	 */
	public static DbHelper mDbHepler = null;

	private DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * 单例模式
	 * 
	 * @param context
	 * @return
	 */
	public static DbHelper getInstance(Context context) {
		// Only the first call creates the helper; later calls return it regardless of the context
		// passed.
		if (mDbHepler == null) {
            synchronized (DbHelper.class) {
			    mDbHepler = new DbHelper(context, DB_NAME, null, DB_VERSION);
          }
		}
		return mDbHepler;
	}

	/**
	 * 获取可写数据库
	 */
	public SQLiteDatabase getDb() {
		// Reads through the static instance rather than this, so any DbHelper reference yields the
		// same database.
		return mDbHepler.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 */
	public static void closeDb() {
		if (mDbHepler != null) {
			mDbHepler.close();
		}
	}

	/**
	 * Uses if-not-exists statements, so running it again from onUpgrade does not fail on tables
	 * that survived; an SQL error silently skips the remaining statements.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			if (db != null) {
				db.execSQL(SQL_COMPANY_INFO);
				db.execSQL(SQL_MAINAD_INFO);
				db.execSQL(SQL_AUTH_INFO);
				db.execSQL(SQL_AREA_INFO);
				db.execSQL(SQL_GOODSTYPE_INFO);
				db.execSQL(SQL_SHARE_INFO);
				db.execSQL(SQL_USER_INFO);
				db.execSQL(SQL_DIRECT_ADVERT);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Discards all data rather than migrating: every table is dropped, then onCreate rebuilds the
	 * current schema, and onCreate runs even if a drop threw.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			if (db != null) {
				db.execSQL("drop table if exists " + TABLE_USERINFO);
				db.execSQL("drop table if exists " + TABLE_MAINAD);
				db.execSQL("drop table if exists " + TABLE_AUTH);
				db.execSQL("drop table if exists " + TABLE_COMPANYINFO);
				db.execSQL("drop table if exists " + TABLE_AREAINFO);
				db.execSQL("drop table if exists " + TABLE_GOODSTYPE);
				db.execSQL("drop table if exists " + TABLE_SHARE);
				db.execSQL("drop table if exists " + TABLE_DIRECT_ADVERT);
			}
		} catch (Exception e) {
		}
		onCreate(db);
	}

	/**
	 * 给表增加新字段
	 * 
	 * @param context
	 * @param table
	 * @param columnName
	 * @param columnType
	 */
	public void insertColumn(Context context, String table, String columnName,
			String columnType) {
		try {
			// Table, column and type are concatenated into the SQL, so they must be a valid
			// identifier pair and type; a failure such as adding an existing column is ignored.
			SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
			String sql = "ALTER TABLE " + table + " ADD COLUMN " + columnName
					+ " " + columnType;
			db.execSQL(sql);
		} catch (Exception e) {
		}
	}

	/**
	 * 插入数据库一条数据
	 * 
	 * @param context
	 * @param values
	 */
	public static void insertDb(Context context, String table,
			ContentValues values) {
		try {
			// getInstance is static, so calling it through the field works even while the field is
			// still null.
			mDbHepler.getInstance(context).getDb().insert(table, null, values);
		} catch (Exception e) {
		}
	}

	/**
	 * 在一个事务中插入数据库多条数据
	 * 
	 * @param context
	 * @param values
	 * @return
	 */
	public static boolean insertListDb(Context context, String table,
			List<ContentValues> values) {
		SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
		boolean scuess = false;
		// Commit happens only when the loop finishes without throwing: setTransactionSuccessful
		// marks it and endTransaction in finally commits or rolls back. An empty list commits
		// nothing and returns true.
		db.beginTransaction();
		try {
			for (int i = 0; i < values.size(); i++) {
				db.insert(table, null, values.get(i));
			}
			db.setTransactionSuccessful();
			scuess = true;
		} catch (Exception e) {
			scuess = false;
		} finally {
			db.endTransaction();
		}
		return scuess;
	}

	/**
	 * 查询数据库所有数据
	 * 
	 * @param context
	 * @param table
	 * @return
	 */
	public static List<ContentValues> findDb(Context context, String table) {
		SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
		List<ContentValues> mListValues = new ArrayList<ContentValues>();
		Cursor cursor = null;
		String sql = "select * from '" + table + "'";
		try {
			cursor = db.rawQuery(sql, null);
			// Each pass moves to the next row and copies every column as a string under its column
			// name, stopping once the row just copied is the last one.
			while (cursor != null && !cursor.isLast()) {
				ContentValues mValues = new ContentValues();
				cursor.moveToNext();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					mValues.put(cursor.getColumnNames()[i], cursor.getString(i));
				}
				mListValues.add(mValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the rows read so far and returns an empty list.
			mListValues = new ArrayList<ContentValues>();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mListValues;
	}

	/**
	 * 根据条件查询
	 * 
	 * @param context
	 * @param table
	 * @param value
	 * @param columName
	 */
	public static List<ContentValues> findDbByWhere(Context context,
			String table, String value, String columName) {
		SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
		List<ContentValues> mListValues = new ArrayList<ContentValues>();
		Cursor cursor = null;
		// Only the value is bound as a parameter; the table and column names are placed into the
		// SQL as given.
		String sql = "select * from " + table + " where " + columName + " = ?";
		try {
			cursor = db.rawQuery(sql, new String[] { value });
			// moveToNext returns false on an empty result, so no matching rows yields an empty
			// list without error.
			while (cursor != null && cursor.moveToNext()) {
				ContentValues mValues = new ContentValues();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					mValues.put(cursor.getColumnNames()[i], cursor.getString(i));
				}
				mListValues.add(mValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mListValues = new ArrayList<ContentValues>();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mListValues;
	}

	/**
	 * 更新表中当前用户对应的数据，不存在时插入
	 * 
	 * @param context
	 * @param table
	 * @param values
	 * @param name
	 */
	public static void updateDb(Context context, String table,
			ContentValues values, String name) {
		SharedPreferencesUtil mSpUtil = new SharedPreferencesUtil(context);
		try {
			SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
			// Upsert keyed by the stored "userName" (empty string when unset): e.g. with name
			// "UserId" and userName "u1", every row where UserId = 'u1' is overwritten with
			// values; if none match, values is inserted as a new row.
			String userName = mSpUtil.getString("userName", "");
			List<ContentValues> mListValues = findDbByWhere(context, table,
					userName, name);
			if (mListValues.size() > 0) {
				String inName = name + "=?";
				db.update(table, values, inName,
						new String[] { mSpUtil.getString("userName", "") });
			} else {
				insertDb(context, table, values);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 清空表中所有数据
	 * 
	 * @param context
	 */
	public static void deleteDb(Context context, String table) {
		try {
			SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
			// Checks sqlite_master first, so clearing a table that was never created does nothing
			// instead of throwing.
			boolean flag = isExistTable(context, table);
			if (flag) {
				db.delete(table, null, null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 删除数据库中根据条件查询的对应的表中的对应数据
	 * 
	 * @param context
	 * @param table
	 * @param value
	 * @param columName
	 */
	public static void deleteDbByWhere(Context context, String table,
			String value, String columName) {
		try {
			SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
			boolean flag = isExistTable(context, table);
			if (flag) {
				// Deletes only rows whose column equals value; the column name is concatenated and
				// the value is bound.
				db.delete(table, columName + " = ?", new String[] { value });
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 判断数据库某张表是否存在
	 * 
	 * @param context
	 * @param table
	 * @return
	 */
	public static boolean isExistTable(Context context, String table) {
		// Stays false when the query fails, so an error reads as a missing table.
		boolean flag = false;
		SQLiteDatabase db = mDbHepler.getInstance(context).getDb();
		Cursor cursor = null;
		// sqlite_master lists each schema object; count(*) always returns one row, 1 when the
		// table exists and 0 otherwise.
		String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
		try {
			cursor = db.rawQuery(sql, new String[] { table });
			if (cursor != null && cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}
}
