/*
 * Caches the two steps of the ad-creation form in a SharedPreferences passed in by the caller,
 * under fixed keys, and reads each field back with a typed getter. Each save method writes all of
 * its step's fields in one editor and commits it. When a key was never written, the getters return
 * null for strings, false for booleans and 0 for ints. The picture list is flattened into a count
 * key plus one int key per position.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 投放广告存储参数
 */
public class EnterpriseAdvertSaveParams {

	public static final String ADVERT_SHAREDPREFERENCES = "advert_save";// 广告流程中缓存的文件名

	/*
	 * Step 1
	 */
	public static final String ADVERT_TITLE = "advert_title";// 广告名称
	public static final String ADVERT_CONTENT = "advert_content";// 广告描述
	public static final String ADVERT_SLOGAN = "advert_slogan";// 广告标语
	public static final String ADVERT_CORE_WORD = "advert_core_word";// 广告核心词汇
	public static final String ADVERT_PIC_LIST = "advert_pic_list";// 广告图片文件地址列表
	public static final String SDVERT_PIC_LIST_SIZE = "advert_pic_list_size";// 缓存广告图片个数
	public static final String ADVERT_SHOW_ADDRESS = "advert_show_address";// 广告显示地址
	public static final String ADVERT_SHOW_PHONE = "advert_show_phone";// 广告显示电话号码
	/**
	 * Used as a prefix with the position appended, so entries are stored as "picture0", "picture1"
	 * and so on.
	 */
	public static final String ADVERT_PIC_INDEX = "picture";// 广告缓存的图片index

	/**
	 * 缓存step 1
	 * 
	 * @param sp
	 * @param title
	 * @param content
	 * @param slogan
	 * @param coreWord
	 * @param location
	 * @param phone
	 * @param pictuueArray
	 */
	public static void saveStepOne(SharedPreferences sp, String title,
			String content, String slogan, String coreWord, boolean location,
			boolean phone, ArrayList<Integer> pictuueArray) {
		// commit writes synchronously, so a getter called right after saveStepOne sees the new
		// values.
		SharedPreferences.Editor e = sp.edit();
		e.putString(ADVERT_TITLE, title);
		e.putString(ADVERT_CONTENT, content);
		e.putString(ADVERT_SLOGAN, slogan);
		e.putString(ADVERT_CORE_WORD, coreWord);
		e.putBoolean(ADVERT_SHOW_ADDRESS, location);
		e.putBoolean(ADVERT_SHOW_PHONE, phone);
		// With a null list, the size and entries saved earlier are left as they were. Example: [7,
		// 3] writes advert_pic_list_size = 2, picture0 = 7 and picture1 = 3.
		if (pictuueArray != null) {
			e.putInt(SDVERT_PIC_LIST_SIZE, pictuueArray.size());
			for (int i = 0; i < pictuueArray.size(); i++) {
				// If a later list is shorter, the higher entries stay stored, but the saved size
				// keeps getAdvertPicList from reading them.
				e.putInt(ADVERT_PIC_INDEX + i, pictuueArray.get(i));
			}
		}
		e.commit();
		e.clear();
	}

	public static String getAdvertTtitle(SharedPreferences sp) {
		return sp.getString(ADVERT_TITLE, null);
	}

	public static ArrayList<Integer> getAdvertPicList(SharedPreferences sp) {
		// When no size was ever saved, the count is 0 and an empty list is returned rather than
		// null.
		int length = sp.getInt(SDVERT_PIC_LIST_SIZE, 0);
		ArrayList<Integer> picArray = new ArrayList<Integer>();
		for (int i = 0; i < length; i++) {
			// A missing entry within the saved count is read as 0.
			int index = sp.getInt(ADVERT_PIC_INDEX + i, 0);
			picArray.add(index);
		}
		return picArray;
	}

	public static String getAdvertContent(SharedPreferences sp) {
		return sp.getString(ADVERT_CONTENT, null);
	}

	public static String getAdvertSlogan(SharedPreferences sp) {
		return sp.getString(ADVERT_SLOGAN, null);
	}

	public static String getAdvertCoreWord(SharedPreferences sp) {
		return sp.getString(ADVERT_CORE_WORD, null);
	}

	public static boolean getAdvertShowAddress(SharedPreferences sp) {
		return sp.getBoolean(ADVERT_SHOW_ADDRESS, false);
	}

	public static boolean getAdvertShowPhone(SharedPreferences sp) {
		return sp.getBoolean(ADVERT_SHOW_PHONE, false);
	}

	/*
	 * Step 2
	 */
	public static final String ADVERT_MAX_COUNT = "advert_max_count";// 最大投放量
	public static final String ADVERT_MAX_DAY_COUNT = "advert_max_day_count";// 平均日投
	public static final String ADVERT_START_TIME = "advert_start_time";// 投放周期
	public static final String ADVERT_END_TIME = "advert_end_time";// 投放截至日期
	public static final String ADVERT_GENDER = "advert_gender";// 投放性别
	public static final String ADVERT_AREA = "advert_area";// 投放学区

	/**
	 * 缓存step 2
	 * 
	 * @param sp
	 * @param maxCount
	 * @param dayCount
	 * @param startTime
	 * @param endTime
	 * @param area
	 * @param gender
	 */
	public static void saveStepTwo(SharedPreferences sp, int maxCount,
			int dayCount, String startTime, String endTime, String area,
			String gender) {
		// Uses the same single-editor commit as step one. All six fields are overwritten on every
		// call, including with null strings.
		SharedPreferences.Editor e = sp.edit();
		e.putInt(ADVERT_MAX_COUNT, maxCount);
		e.putInt(ADVERT_MAX_DAY_COUNT, dayCount);
		e.putString(ADVERT_START_TIME, startTime);
		e.putString(ADVERT_END_TIME, endTime);
		e.putString(ADVERT_AREA, area);
		e.putString(ADVERT_GENDER, gender);
		e.commit();
		e.clear();
	}

	/**
	 * Returns 0 when step two was never saved. A stored 0 cannot be told apart from that case.
	 */
	public static int getAdvertMaxCount(SharedPreferences sp) {
		return sp.getInt(ADVERT_MAX_COUNT, 0);
	}

	public static int getAdvertMaxDayCount(SharedPreferences sp) {
		return sp.getInt(ADVERT_MAX_DAY_COUNT, 0);
	}

	public static String getAdvertStartTime(SharedPreferences sp) {
		return sp.getString(ADVERT_START_TIME, null);
	}

	public static String getAdvertEndTime(SharedPreferences sp) {
		return sp.getString(ADVERT_END_TIME, null);
	}

	public static String getAdvertArea(SharedPreferences sp) {
		return sp.getString(ADVERT_AREA, null);
	}

	public static String getAdvertGender(SharedPreferences sp) {
		return sp.getString(ADVERT_GENDER, null);
	}
}
