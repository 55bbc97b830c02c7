/*
 * Builds two static lookup tables of business-card fields from a CardInfoBean, and writes edited
 * extension values back out as JSON. createCardBaseInfoFromBean fills mBaseDataMap with one entry
 * per known key, holding its value, its localized label, its group and some edit hints, and then
 * calls parseExtendInfoFromString. That call rebuilds mExtendDataMap, a list of extra values per
 * key, from the card's JSON extension string, and keeps the parsed object in jObjectExtend.
 * getExtendInfoString later copies the lists back into that same jObjectExtend and serialises it,
 * so it relies on a prior parse. All three fields are static and shared, so each parse replaces
 * what the previous card left.
 */
package com.fendenix.setting.bean;

import android.content.Context;

import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片信息实体
 */
public class CardInfoBaseData {
	//名片分组
	public static final int GROUP_BASE = 0;		// 基本组 常用
	/**
	 * The five group values 0 to 4 go only into each field's groupTag. Both maps are keyed by
	 * field name, so grouping is a per-entry attribute rather than a map structure.
	 */
	public static final int GROUP_EXTEND = 1;	// 扩展组
	public static final int GROUP_COMPANY = 2;	// 公司组
	public static final int GROUP_BELIEF = 3;	// 信念组
	public static final int GROUP_SOCIAL = 4;	// 社交组
	//基本信息Key
	public static final String KEY_SEX = "Sex";		// 性别
	/**
	 * Each KEY_ string has three roles: key in mBaseDataMap, key in mExtendDataMap, and property
	 * name in the extension JSON. Renaming a value therefore changes the stored JSON format and
	 * stops older strings from being parsed under that key.
	 */
	public static final String KEY_BIRTHDAY = "Birthday";	// 生日
	public static final String KEY_CITY = "City";
	public static final String KEY_SOCIALPOSITION = "SocialPosition";	// 社交职务
	public static final String KEY_MEMORIALDAY = "MemorialDay";	// 纪念日
	//公司信息
	public static final String KEY_COMPANYINTRODUCTION = "CompanyIntroduction";	// 公司介绍
	/**
	 * The company address uses the plain name "Address" and is read from bean.Address. It is
	 * distinct from KEY_HOMEADDRESS, which is stored as "HomeAddress".
	 */
	public static final String KEY_COMPANYADDRESS = "Address";			// 公司地址
	public static final String KEY_FAX = "Fax";				// 传真
	public static final String KEY_URL = "Url";				// 公司网址
	public static final String KEY_INDUSTRY = "Industry";			// 所在行业
	//个人信念
	public static final String KEY_MOTTO = "Motto";				// 自我座右铭
	public static final String KEY_LIFEDREAM = "LifeDream";		// 人生梦想
	public static final String KEY_INTEREST = "Interest";			// 个人兴趣
	public static final String KEY_RELIGION = "Religion";			// 个人信仰
	public static final String KEY_TABOO = "Taboo";				// 个人禁忌
	//社交方式
	public static final String KEY_MSN = "MSN";				// MSN
	public static final String KEY_MICROBLOGY = "MicroBlog";	// 微博
	public static final String KEY_MICROMSG = "MicroMsg";		// 微信
	public static final String KEY_BLOG = "Blog";				// 个人博客 
	// 家庭住址
	public static final String KEY_HOMEADDRESS = "HomeAddress";
	public static final String KEY_TEL = "Tel";
	public static final String KEY_QQ = "QQ";
	public static final String KEY_EMAIL = "Email";

	/**
	 * Phone is the first base entry built and the only base entry whose isCanDelele is set, to
	 * false. In the extension lists, Phone entries are the only ones set deletable.
	 */
	public static final String KEY_PHONE = "Phone";
	/** Map<key, CardInfoFieldsBean>: 每个Key对应的基本信息 */
	public static Map<String, CardInfoFieldsBean> mBaseDataMap;
	/** Map<key, List<CardInfoFieldsBean>>: 每个Key对应的扩展信息列表 */
	public static Map<String, List<CardInfoFieldsBean>> mExtendDataMap;
	/**
	 * Starts as an empty object and is replaced on every parse. getExtendInfoString then mutates
	 * it in place, so it keeps any properties of the parsed string that the map does not cover,
	 * including unknown keys.
	 */
	public static JSONObject jObjectExtend = new JSONObject();
	//从名片bean中解析基本信息
	public static void createCardBaseInfoFromBean(Context context, CardInfoBean  bean){
		// A null bean does nothing: both maps keep the previous card's contents, or stay null if
		// nothing was built yet.
		if(bean != null){
			// A new map is created on every call, so no field from an earlier card survives. Code
			// still holding the old map reference keeps seeing the old data.
			mBaseDataMap = new HashMap<String, CardInfoFieldsBean>();

			CardInfoFieldsBean PhoneBean = new CardInfoFieldsBean();
			PhoneBean.key = KEY_PHONE;
			// A null bean field becomes "", so readers of value never get null from the base map.
			// Every field below follows the same pattern.
			PhoneBean.value = bean.Phone == null? "" : bean.Phone;
			// displayValue holds the localized label from string resources, not the card's data.
			// The context must therefore resolve these card_ strings.
			PhoneBean.displayValue = context.getString(R.string.card_mobile_phone);
			PhoneBean.groupTag = GROUP_BASE;
			PhoneBean.isCanDelele = false;
			mBaseDataMap.put(KEY_PHONE, PhoneBean);
			
			CardInfoFieldsBean TelBean = new CardInfoFieldsBean();
			TelBean.key = KEY_TEL;
			TelBean.value = bean.Tel == null? "" : bean.Tel;
			TelBean.displayValue = context.getString(R.string.card_tel);
			PhoneBean.groupTag = GROUP_BASE;
			mBaseDataMap.put(KEY_TEL, TelBean);
			
			//QQ
			CardInfoFieldsBean QQBean = new CardInfoFieldsBean();
			QQBean.key = KEY_QQ;
			QQBean.value = bean.QQ == null? "" : bean.QQ;
			QQBean.displayValue = context.getString(R.string.card_qq);
			QQBean.groupTag = GROUP_BASE;
			mBaseDataMap.put(KEY_QQ, QQBean);
			
			//Email
			CardInfoFieldsBean EmailBean = new CardInfoFieldsBean();
			EmailBean.key = KEY_EMAIL;
			EmailBean.value = bean.Email == null? "" : bean.Email;
			EmailBean.displayValue = context.getString(R.string.card_email);
			PhoneBean.groupTag = GROUP_BASE;
			mBaseDataMap.put(KEY_EMAIL, EmailBean);
			//公司介绍
			CardInfoFieldsBean CompanyIntroductionBean = new CardInfoFieldsBean();
			CompanyIntroductionBean.key = KEY_COMPANYINTRODUCTION;
			CompanyIntroductionBean.value = bean.CompanyIntroduction == null? "" : bean.CompanyIntroduction;
			CompanyIntroductionBean.displayValue = context.getString(R.string.card_company_introduce);
			CompanyIntroductionBean.groupTag = GROUP_COMPANY;
			mBaseDataMap.put(KEY_COMPANYINTRODUCTION, CompanyIntroductionBean);
			//公司地址  
			CardInfoFieldsBean CompanyAddressBean = new CardInfoFieldsBean();
			CompanyAddressBean.key = KEY_COMPANYADDRESS;
			CompanyAddressBean.value = bean.Address == null? "" : bean.Address;
			CompanyAddressBean.displayValue = context.getString(R.string.card_company_address);
			CompanyAddressBean.groupTag = GROUP_COMPANY;
			mBaseDataMap.put(KEY_COMPANYADDRESS, CompanyAddressBean);
			//公司传真
			CardInfoFieldsBean FaxBean = new CardInfoFieldsBean();
			FaxBean.key = KEY_FAX;
			FaxBean.value = bean.Fax == null? "" : bean.Fax;
			FaxBean.displayValue = context.getString(R.string.card_fax);
			FaxBean.groupTag = GROUP_COMPANY;
			mBaseDataMap.put(KEY_FAX, FaxBean);
			//公司网址
			CardInfoFieldsBean UrlBean = new CardInfoFieldsBean();
			UrlBean.key = KEY_URL;
			UrlBean.value = bean.Url == null? "" : bean.Url;
			UrlBean.displayValue = context.getString(R.string.card_url);
			UrlBean.groupTag = GROUP_COMPANY;
			mBaseDataMap.put(KEY_URL, UrlBean);
			//所在行业
			CardInfoFieldsBean IndustryBean = new CardInfoFieldsBean();
			IndustryBean.key = KEY_INDUSTRY;
			IndustryBean.value = bean.Industry == null? "" : bean.Industry;
			IndustryBean.displayValue = context.getString(R.string.card_company_indutrys);
			IndustryBean.groupTag = GROUP_COMPANY;
			// The uiType values set in this method are 1 for Industry and City, 2 for Sex, and 3
			// for Birthday and MemorialDay. Every other entry keeps the bean's default.
			IndustryBean.uiType = 1;
			mBaseDataMap.put(KEY_INDUSTRY, IndustryBean);
			
			CardInfoFieldsBean CityBean = new CardInfoFieldsBean();
			CityBean.key = KEY_CITY;
			CityBean.value = bean.City == null? "" : bean.City;
			CityBean.displayValue = context.getString(R.string.card_city);
			// City is placed in GROUP_EXTEND with the personal fields, even though it is built
			// right after the company fields. The extension parser uses the same group for it.
			CityBean.groupTag = GROUP_EXTEND;
			CityBean.uiType = 1;
			mBaseDataMap.put(KEY_CITY, CityBean);
			
			//家庭住址
			CardInfoFieldsBean HomeAddressBean = new CardInfoFieldsBean();
			HomeAddressBean.key = KEY_HOMEADDRESS;
			HomeAddressBean.value = bean.HomeAddress == null? "" : bean.HomeAddress;
			HomeAddressBean.displayValue = context.getString(R.string.card_homeaddress);
			HomeAddressBean.groupTag = GROUP_EXTEND;
			mBaseDataMap.put(KEY_HOMEADDRESS, HomeAddressBean);
			//性别
			CardInfoFieldsBean SexBean = new CardInfoFieldsBean();
			SexBean.key = KEY_SEX;
			SexBean.value = bean.Sex == null? "" : bean.Sex;
			SexBean.displayValue = context.getString(R.string.card_sex);
			SexBean.groupTag = GROUP_EXTEND;
			// Only Sex and Birthday get maxCount 1. MemorialDay shares uiType 3 with Birthday but
			// leaves maxCount at its default.
			SexBean.maxCount =1;
			SexBean.uiType = 2;
			mBaseDataMap.put(KEY_SEX, SexBean);
			//生日
			CardInfoFieldsBean BirthdayBean = new CardInfoFieldsBean();
			BirthdayBean.key = KEY_BIRTHDAY;
			BirthdayBean.value = bean.Birthday == null? "" : bean.Birthday;
			BirthdayBean.displayValue = context.getString(R.string.card_birthday);
			BirthdayBean.groupTag = GROUP_EXTEND;
			BirthdayBean.maxCount =1;
			BirthdayBean.uiType = 3;
			mBaseDataMap.put(KEY_BIRTHDAY, BirthdayBean);
			//纪念日
			CardInfoFieldsBean MemorialDayBean = new CardInfoFieldsBean();
			MemorialDayBean.key = KEY_MEMORIALDAY;
			MemorialDayBean.value = bean.MemorialDay == null? "" : bean.MemorialDay;
			MemorialDayBean.displayValue = context.getString(R.string.card_memorialday);
			MemorialDayBean.groupTag = GROUP_EXTEND;
			MemorialDayBean.uiType = 3;
			mBaseDataMap.put(KEY_MEMORIALDAY, MemorialDayBean);
			
			//社交职务
			CardInfoFieldsBean SocialPositionBean = new CardInfoFieldsBean();
			SocialPositionBean.key = KEY_SOCIALPOSITION;
			SocialPositionBean.value = bean.SocialPosition == null? "" : bean.SocialPosition;
			SocialPositionBean.displayValue = context.getString(R.string.card_social_position);
			SocialPositionBean.groupTag = GROUP_EXTEND;
			mBaseDataMap.put(KEY_SOCIALPOSITION, SocialPositionBean);
			
			//自我座右铭
			CardInfoFieldsBean MottoBean = new CardInfoFieldsBean();
			MottoBean.key = KEY_MOTTO;
			MottoBean.value = bean.Motto == null? "" : bean.Motto;
			MottoBean.displayValue = context.getString(R.string.card_motto);
			MottoBean.groupTag = GROUP_BELIEF;
			mBaseDataMap.put(KEY_MOTTO, MottoBean);
			//人生梦想
			CardInfoFieldsBean LifeDreamBean = new CardInfoFieldsBean();
			LifeDreamBean.key = KEY_LIFEDREAM;
			LifeDreamBean.value = bean.LifeDream == null? "" : bean.LifeDream;
			LifeDreamBean.displayValue = context.getString(R.string.card_life_dream);
			LifeDreamBean.groupTag = GROUP_BELIEF;
			mBaseDataMap.put(KEY_LIFEDREAM, LifeDreamBean);
			//个人兴趣
			CardInfoFieldsBean InterestBean = new CardInfoFieldsBean();
			InterestBean.key = KEY_INTEREST;
			InterestBean.value = bean.Interest == null? "" : bean.Interest;
			InterestBean.displayValue = context.getString(R.string.card_interest);
			InterestBean.groupTag = GROUP_BELIEF;
			mBaseDataMap.put(KEY_INTEREST, InterestBean);
			//个人信仰
			CardInfoFieldsBean ReligionBean = new CardInfoFieldsBean();
			ReligionBean.key = KEY_RELIGION;
			ReligionBean.value = bean.Religion == null? "" : bean.Religion;
			ReligionBean.displayValue = context.getString(R.string.card_religion);
			ReligionBean.groupTag = GROUP_BELIEF;
			mBaseDataMap.put(KEY_RELIGION, ReligionBean);
			//个人禁忌
			CardInfoFieldsBean TabooBean = new CardInfoFieldsBean();
			TabooBean.key = KEY_TABOO;
			TabooBean.value = bean.Taboo == null? "" : bean.Taboo;
			TabooBean.displayValue = context.getString(R.string.card_taboo);
			TabooBean.groupTag = GROUP_BELIEF;
			mBaseDataMap.put(KEY_TABOO, TabooBean);
			//MSN
			CardInfoFieldsBean MSNBean = new CardInfoFieldsBean();
			MSNBean.key = KEY_MSN;
			MSNBean.value = bean.MSN == null? "" : bean.MSN;
			MSNBean.displayValue = context.getString(R.string.card_msn);
			MSNBean.groupTag = GROUP_SOCIAL;
			mBaseDataMap.put(KEY_MSN, MSNBean);
			//微博
			CardInfoFieldsBean MicroBlogBean = new CardInfoFieldsBean();
			MicroBlogBean.key = KEY_MICROBLOGY;
			MicroBlogBean.value = bean.MicroBlog == null? "" : bean.MicroBlog;
			MicroBlogBean.displayValue = context.getString(R.string.card_microblog);
			MicroBlogBean.groupTag = GROUP_SOCIAL;
			mBaseDataMap.put(KEY_MICROBLOGY, MicroBlogBean);
			//微信
			CardInfoFieldsBean MicroMsgBean = new CardInfoFieldsBean();
			MicroMsgBean.key = KEY_MICROMSG;
			MicroMsgBean.value = bean.MicroMsg == null? "" : bean.MicroMsg;
			MicroMsgBean.displayValue = context.getString(R.string.card_micromsg);
			MicroMsgBean.groupTag = GROUP_SOCIAL;
			mBaseDataMap.put(KEY_MICROMSG, MicroMsgBean);
			//个人博客
			CardInfoFieldsBean BlogBean = new CardInfoFieldsBean();
			BlogBean.key = KEY_BLOG;
			BlogBean.value = bean.Blog == null? "" : bean.Blog;
			BlogBean.displayValue = context.getString(R.string.card_blog);
			BlogBean.groupTag = GROUP_SOCIAL;
			mBaseDataMap.put(KEY_BLOG, BlogBean);
			//扩展属性
			try {
				// Extension parsing runs last, after every base entry is in place. A JSONException
				// is only printed, so the base map stays complete. mExtendDataMap then holds
				// whatever keys were parsed before the failure: none if the string itself is not
				// valid JSON.
				parseExtendInfoFromString(bean.Extend);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	// 电子名片字符串转扩展属性
	public static void parseExtendInfoFromString(String extendStr) throws JSONException{
		// The map is reset before the empty check, so null or blank input leaves an empty map.
		// jObjectExtend is reset too, so nothing from the previous parse is kept.
		mExtendDataMap = new HashMap<String, List<CardInfoFieldsBean>>();
		// Reset together with the map. After a blank input, getExtendInfoString finds an empty map
		// and returns "" instead of reusing an earlier card's object.
		jObjectExtend = new JSONObject();
		if(extendStr == null || extendStr.trim().length() == 0)return;
		//扩展属性 需要根据约定的Key(String extendStr) 进行解析
		// 获得jObjectExtend
		jObjectExtend = new JSONObject(extendStr);
		// jsonArray and fildsBeansList are reused by every key block below. Each block assigns
		// them afresh, so nothing carries over from one key to the next.
		JSONArray jsonArray;
		List<CardInfoFieldsBean> fildsBeansList;
		//电话(手机号)
		if(jObjectExtend.has(KEY_PHONE)){
			jsonArray = jObjectExtend.optJSONArray(KEY_PHONE);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_PHONE;
				// Entries are added in array order, so the list order matches the JSON order.
				// getExtendInfoString writes them back in that same order.
				fieldBean.value = jsonArray.getString(i);
				fieldBean.groupTag = GROUP_BASE;
				// currentCount is the array index, so it always equals the entry's position in the
				// list at the moment it is built.
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isCanDelele = true;	// 可删除
				// Marks the entry as coming from the extension string. This keeps it apart from
				// the single base entry of the same key in mBaseDataMap.
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			// put replaces any earlier list for the key, but each key is parsed only once per
			// call. Keys absent from the JSON get no list at all, not an empty one.
			mExtendDataMap.put(KEY_PHONE, fildsBeansList);
		}
		// Tel, QQ and Email follow the Phone pattern in GROUP_BASE. They differ only in not
		// setting isCanDelele.
		if(jObjectExtend.has(KEY_TEL)){
			jsonArray = jObjectExtend.optJSONArray(KEY_TEL);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_TEL;
				fieldBean.value = jsonArray.getString(i);
				fieldBean.groupTag = GROUP_BASE;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_TEL, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_QQ)){
			jsonArray = jObjectExtend.optJSONArray(KEY_QQ);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_QQ;
				fieldBean.value = jsonArray.getString(i);
				fieldBean.groupTag = GROUP_BASE;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_QQ, fildsBeansList);
		}
		//继续解析邮箱 Email
		if(jObjectExtend.has(KEY_EMAIL)){
			jsonArray = jObjectExtend.optJSONArray(KEY_EMAIL);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_EMAIL;
				fieldBean.value = jsonArray.getString(i);
				fieldBean.groupTag = GROUP_BASE;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_EMAIL, fildsBeansList);
		}
		// 公司介绍
		if(jObjectExtend.has(KEY_COMPANYINTRODUCTION)){
			jsonArray = jObjectExtend.optJSONArray(KEY_COMPANYINTRODUCTION);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_COMPANYINTRODUCTION;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_COMPANY;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_COMPANYINTRODUCTION, fildsBeansList);
		}
		// The JSON property read here is "Address", the company address, not the home address
		// handled further down.
		if(jObjectExtend.has(KEY_COMPANYADDRESS)){
			jsonArray = jObjectExtend.optJSONArray(KEY_COMPANYADDRESS);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_COMPANYADDRESS;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_COMPANY;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_COMPANYADDRESS, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_FAX)){
			jsonArray = jObjectExtend.optJSONArray(KEY_FAX);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_FAX;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_COMPANY;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_FAX, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_URL)){
			jsonArray = jObjectExtend.optJSONArray(KEY_URL);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_URL;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_COMPANY;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_URL, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_INDUSTRY)){
			jsonArray = jObjectExtend.optJSONArray(KEY_INDUSTRY);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_INDUSTRY;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_COMPANY;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_INDUSTRY, fildsBeansList);
		}
		// City entries go to GROUP_EXTEND, consistent with the base City entry.
		if(jObjectExtend.has(KEY_CITY)){
			jsonArray = jObjectExtend.optJSONArray(KEY_CITY);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_CITY;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_EXTEND;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_CITY, fildsBeansList);
		}
		// 住址
		if(jObjectExtend.has(KEY_HOMEADDRESS)){
			jsonArray = jObjectExtend.optJSONArray(KEY_HOMEADDRESS);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_HOMEADDRESS;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_EXTEND;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_HOMEADDRESS, fildsBeansList);
		}
		// 性别 生日 纪念日
		if(jObjectExtend.has(KEY_SEX)){
			jsonArray = jObjectExtend.optJSONArray(KEY_SEX);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_SEX;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_EXTEND;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_SEX, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_BIRTHDAY)){
			jsonArray = jObjectExtend.optJSONArray(KEY_BIRTHDAY);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_BIRTHDAY;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_EXTEND;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_BIRTHDAY, fildsBeansList);
		}
		// The MemorialDay block follows the same pattern in GROUP_EXTEND, and so does
		// SocialPosition after it.
		if(jObjectExtend.has(KEY_MEMORIALDAY)){
			jsonArray = jObjectExtend.optJSONArray(KEY_MEMORIALDAY);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_MEMORIALDAY;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_EXTEND;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_MEMORIALDAY, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_SOCIALPOSITION)){
			jsonArray = jObjectExtend.optJSONArray(KEY_SOCIALPOSITION);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_SOCIALPOSITION;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_EXTEND;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_SOCIALPOSITION, fildsBeansList);
		}
		// 信念
		if(jObjectExtend.has(KEY_MOTTO)){
			jsonArray = jObjectExtend.optJSONArray(KEY_MOTTO);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_MOTTO;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_BELIEF;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_MOTTO, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_LIFEDREAM)){
			jsonArray = jObjectExtend.optJSONArray(KEY_LIFEDREAM);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_LIFEDREAM;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_BELIEF;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_LIFEDREAM, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_INTEREST)){
			jsonArray = jObjectExtend.optJSONArray(KEY_INTEREST);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_INTEREST;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_BELIEF;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_INTEREST, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_RELIGION)){
			jsonArray = jObjectExtend.optJSONArray(KEY_RELIGION);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_RELIGION;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_BELIEF;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_RELIGION, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_TABOO)){
			jsonArray = jObjectExtend.optJSONArray(KEY_TABOO);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_TABOO;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_BELIEF;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_TABOO, fildsBeansList);
		}
		// 社交相关
		if(jObjectExtend.has(KEY_MSN)){
			jsonArray = jObjectExtend.optJSONArray(KEY_MSN);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_MSN;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_SOCIAL;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_MSN, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_MICROBLOGY)){
			jsonArray = jObjectExtend.optJSONArray(KEY_MICROBLOGY);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_MICROBLOGY;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_SOCIAL;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_MICROBLOGY, fildsBeansList);
		}
		if(jObjectExtend.has(KEY_MICROMSG)){
			jsonArray = jObjectExtend.optJSONArray(KEY_MICROMSG);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_MICROMSG;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_SOCIAL;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_MICROMSG, fildsBeansList);
		}
		// Blog is the last known key. Any other property in the string gets no list, but it
		// remains in jObjectExtend and is written out unchanged later.
		if(jObjectExtend.has(KEY_BLOG)){
			jsonArray = jObjectExtend.optJSONArray(KEY_BLOG);
			fildsBeansList = new ArrayList<CardInfoFieldsBean>();
			for(int i=0;i<jsonArray.length();i++){
				CardInfoFieldsBean fieldBean = new CardInfoFieldsBean();
				fieldBean.key = KEY_BLOG;
				fieldBean.value = jsonArray.getString(i);;
				fieldBean.groupTag = GROUP_SOCIAL;
				fieldBean.currentCount = i;		// 当前记录数
				fieldBean.isFromExtend = true;
				fildsBeansList.add(fieldBean);
			}
			mExtendDataMap.put(KEY_BLOG, fildsBeansList);
		}
	}
	// 获得扩展属性字符串
	public static String getExtendInfoString(){
		// Returns "" when no parse has happened yet (map null) or the map is empty. This holds
		// even if jObjectExtend still has properties.
		if(mExtendDataMap == null || mExtendDataMap.size() < 1){
			return "";
		}
		JSONArray jArray;
		Set<String> keySet = mExtendDataMap.keySet();
		// Every key present in the map is rewritten. A key with an empty list becomes an empty
		// JSON array rather than being dropped.
		for(String key : keySet){
			// 创建用于保存数据的jsonArray
			List<CardInfoFieldsBean> beans = mExtendDataMap.get(key);
			// A fresh array per key is built only from each bean's current value, in list order.
			// currentCount and the other bean fields do not affect the output.
			jArray = new JSONArray();
			for(CardInfoFieldsBean bean : beans){
				jArray.put(bean.value);
			}
			try {
				if(jObjectExtend != null){
					// put overwrites that key's previous array, and properties the map lacks are
					// never removed. For example, with a parsed {"QQ":["x"],"Foo":1} and QQ edited
					// to "y", the result holds "QQ":["y"] and "Foo":1.
					jObjectExtend.put(key, jArray);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Serialises the whole object, including properties carried over from the parsed string.
		// Repeated calls without a new parse build on the same object.
		return jObjectExtend == null ? "" : jObjectExtend.toString();
	}
}
