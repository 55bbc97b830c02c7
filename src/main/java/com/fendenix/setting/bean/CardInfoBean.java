package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *           卡片的bean类
 */
public class CardInfoBean extends BaseBean {

	/**
	 * Public field names are the JSON keys Gson reads from Result. saveToDb and getBeanFromValues
	 * copy most of these fields to and from UserInfoTable.
	 */
	private static final long serialVersionUID = 1L;

	// 客户Id
	public int CustomerId;
	// 名片Id
	public int BusinessCardId;

	// 头像Id用于上传名片的头像图片的id
	public int PhotoPictureId;
	// 照片图片路径
	public String PhotoUrl;
	// 真实姓名
	public String TrueName;
	// 姓名拼音
	public String Letters;
	// 性别
	public String Sex;
	// 生日
	public String Birthday;
	// 纪念日
	public String MemorialDay;
	// 座右铭
	public String Motto;
	// 兴趣
	public String Interest;
	// 特长
	public String Specialty;
	// 手机号
	public String Phone;
	// 固话
	public String Tel;
	// qq
	public String QQ;
	// 邮箱
	public String Email;
	// 网址
	public String Url;
	// MSN
	public String MSN;

	// 职位
	public String Job;
	// 公司
	public String Company;
	// 扩展字段
	public String Extend;
	// 公司介绍
	public String CompanyIntroduction;
	// 传真
	public String Fax;
	// 地址
	public String Address;

	// 社会职位
	public String SocialPosition;
	// 所在地区
	public String City;
	// 家庭地址
	public String HomeAddress;
	// 禁忌
	public String Taboo;
	// 宗教
	public String Religion;
	// 所属行业
	public String Industry;
	// 人生梦想
	public String LifeDream;

	// 微信号
	public String MicroMsg;
	// 微博
	public String MicroBlog;
	// 博客
	public String Blog;
	/**
	 * saveToDb never writes this field, so a bean from getBeanFromValues has it at 0.
	 */
	public int BusinessCardType;

}
