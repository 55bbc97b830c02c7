/*
 * Describes one enterprise: its ids, logo and picture URLs, contact details, province, city and
 * district names with their ids, industries, and lists of direct-buy goods, exchange promises,
 * certifications and adverts. Location ids and AdvertId are strings, while Id, EnterpriseId and
 * PictureId are ints.
 */
package com.fendenix.bean;

import com.fendenix.advert.enterprise.bean.AuditItemBean;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.user.bean.EnterpriseDetailAdvertBean;
import com.fendenix.base.BaseBean;

import java.util.List;

/**
 * 企业对象
 */
public class EnterpriseBean extends BaseBean {

	private static final long serialVersionUID = 1826490573312691482L;
	public int Id;   // Id
	public List<DirectGoodsBean> DirectBuyProducts;
	public int EnterpriseId;// 企业ID
	public int PictureId;// 图片ID
	public String Name;// 企业名称
	public String LogoUrl;// Logo图标地址
	public boolean IsVip;// 是否vip
	public String PictureUrl;// 代表图片地址
	public String Description;// 描述
	public String AdvertId;// 招商信息id
	public String CompanyIntroduction;// 公司简介
	public String Phone;// 手机号码
	public String Tel;// 电话号码
	public String Address;// 地址
	public String ServicePersonnelNumber;// 服务人员数量
	public String District;// 区
	public String DistrictId;// 地区id
	public String City;// 城市名
	public String CityId;// 城市id
	public String Province;// 省名
	public String ProvinceId;// 省的id
	
	/**
	 * 兑换数量
	 */
	public int TotalExchanges;
	
	public List<CategoryBean> Industrys;
	
	/**
	 * 企业行业
	 */
	public int[] IndustrysIds;
	/**
	 * Industry names sit in a string array beside the int id array and the CategoryBean list;
	 * nothing in this class keeps the three in step.
	 */
	public String[] IndustryNames;
	
	public List<AuditItemBean> ExchangePromise;
	public List<AuditItemBean> Certifications;
	
	public List<EnterpriseDetailAdvertBean> Adverts;	
}
