package com.fendenix.setting.bean;

/**
 * Description 名片的字段的标签
 */
public class CardFieldsTag {
	// 对方的id
	public static final int TAG_customerId = 0;
	// 对方的模板id
	public static final int TAG_templateId = 1;
	// 对方的名片的id
	public static final int TAG_businessCardId = 2;
	// 照片图片id
	public static final int TAG_photo = 3;
	// 照片链接
	public static final int TAG_photoUrl = 4;
	// 姓名(名片中为真实姓名)
	public static final int TAG_trueName = 5;
	// 姓名拼音
	public static final int TAG_namePinYin = 6;
	// 工作(名片中为职位：Position)
	public static final int TAG_job = 7;
	// 电话(名片中为手机号：MobileNumber)
	public static final int TAG_phone = 8;
	// 电话(名片中为固定电话：TelNumber)
	public static final int TAG_tel = 9;
	// 邮箱(名片为Email)
	public static final int TAG_email = 10;
	// 地址(名片中为公司地址：CompanyAddr)
	public static final int TAG_address = 11;
	// 公司
	public static final int TAG_company = 12;
	// 部门
	public static final int TAG_dept = 13;
	// 公司介绍
	public static final int TAG_companyIntroduction = 14;
	// 传真
	public static final int TAG_fax = 15;
	// qq号码
	public static final int TAG_qq = 16;
	// 网址
	public static final int TAG_url = 17;
	// MSN
	public static final int TAG_MSN = 18;
	// 城市
	public static final int TAG_city = 19;
	// 行业
	public static final int TAG_industry = 20;
	// 宗教
	public static final int TAG_religion = 21;
	// 兴趣
	public static final int TAG_interest = 22;
	// 关系
	public static final int TAG_relationship = 23;
	// 禁忌
	public static final int TAG_taboo = 24;
	// 家庭地址(名片中为家庭住址HomeAddress)
	public static final int TAG_homeAddress = 25;
	// 性别
	public static final int TAG_sex = 26;
	// 生日
	public static final int TAG_birthday = 27;
	// 每年的纪念日
	public static final int TAG_memorialDay = 28;
	// 座右铭
	public static final int TAG_motto = 29;
	// 人生梦想
	public static final int TAG_lifeDream = 30;
	// 需求信息
	public static final int TAG_requirement = 31;
	// 供给信息
	public static final int TAG_supply = 32;
	// 招聘信息
	public static final int TAG_recruitment = 33;
	// 微博
	public static final int TAG_microBlog = 34;
	// 微信
	public static final int TAG_microMsg = 35;
	// 博客
	public static final int TAG_blog = 36;
	// 社会职位
	public static final int TAG_socialPosition = 37;
	// 用户ID
	public static final int TAG_userID = 38;
	
	// 活动职位
	public static final int TAG_activityField = 39;
	// 活动电话
	public static final int TAG_activityPhone = 40;
	// 活动公司座机
	public static final int TAG_activityTel = 41;
	// 活动公司名称
	public static final int TAG_activityCompany = 42;
	// 活动公司介绍
	public static final int TAG_activityCompanyIntroduction = 43;
	// 更新时间
	public static final int TAG_updatedDate = 44;

}
