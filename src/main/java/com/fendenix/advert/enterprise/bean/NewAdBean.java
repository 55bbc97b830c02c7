/*
 * Describes one advert of either kind, precise or direct, with its text, schedule, contact and
 * display flags, audience targeting, product lists, placement areas, audit state and enterprise
 * contact details. Some fields apply to only one advert kind, as the section comments mark. clone
 * delegates to the superclass. When that reaches Object's clone, the copy shares every list and
 * nested object with the original.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

public class NewAdBean extends BaseBean implements Cloneable {
	/**
	 * ID
	 */
	public int Id;

	/**
	 * 广告标题
	 */
	public String Title;
	/**
	 * 广告简述
	 */
	public String Slogan;

	/**
	 * 广告类型 0 精准 1 直投
	 */
	public int AdvertType;

	public String Content;
	/**
	 * 广告发布时间
	 */
	public String AddTime;
	/**
	 * 广告更新时间
	 */
	public String UpdatedTime;
	/**
	 * 广告开始时间
	 */
	public String StartTime;
	/**
	 * 广告结束时间
	 */
	public String EndTime;

	public String LinkUrl;

	/**
	 * 联系电话
	 */
	public String Tel;
	/**
	 * 是否显示联系电话
	 */
	public int IsShowTel;
	/**
	 * 是否显示联系地址
	 */
	public int IsShowAddress;
	/**
	 * 放入地址
	 */
	public String Address;
	/**
	 * 放入省份
	 */
	public String Province;
	/**
	 * 放入城市
	 */
	public String City;
	/**
	 * 放入区域
	 */
	public String District;
	/**
	 * 放入性别
	 */
	public int PutSex = -1;

	/**
	 * 企业ID
	 */
	public int EnterpriseId;
	public String SubmitVerifyTime;
	public String DeadlineTime;
	/** 产品数量 **/
	public int Total;
	/**
	 * SloganCoreWordSpell is stored beside SloganCoreWord and is not computed from it here.
	 */
	public String SloganCoreWord;
	public String SloganCoreWordSpell;

	/** 广告产品列表 **/
	public List<GoodsBean<PictureBean>> ScreenAdvertProducts;

	/** 审核状态 0待审核 1 不通过 2 通过 **/
	public int Isverify = -1;

	/**
	 * 单个人投放次数
	 */
	public int SingleUserPutNumber;

	/**
	 * 兑换积分总数
	 */
	public int ExchangeTotal;
	public String Verifytime;
	/** 是否收藏 0否 1是 **/
	public int Iscollect;
	/** 生成积分 **/
	public int GenerateIntegral;
	/** 每日获得积分 **/
	public int GameGenerateIntegral;
	/** 每日发放次数 **/
	public int EveryDayPutNumber;

	/** 关联的商家名称 **/
	public String EnterpriseName;
	/** 关联的商家电话 **/
	public String EnterprisePhone;
	/** 关联的商家地址 **/
	public String EnterpriseAddress;
	public String EnterpriseTel;
	
	//以下为 商业金字塔  相关字段
	public String AdEnterprisePhone;
	/**
	 * AdEnterprisePhone and AdEnterpriseAddress are kept apart from EnterprisePhone and
	 * EnterpriseAddress, and nothing here copies one pair into the other.
	 */
	public String AdEnterpriseAddress;

	/** 剩余兑换量 **/
	public int RemainExchangeTotal;
	/**
	 * ServiceCharge has no initializer, so it reads 0.0 until set.
	 */
	public double ServiceCharge;

	// 以下为直投广告所特有****************************************************
	/** 关联商品列表 **/
	public List<DirectGoodsBean> BuyProducts;
	/** 0 商家承担 1买家包邮 **/
	public int IsPay = -1;

	/****************** 以下为精准广告所特有 *******************************************/
	/** 生效点位列表 **/
	public List<AreaBean> PushRegionals;
	public List<AuditItemBean> ExchangePromise;
	public List<PictureBean> EnterpriseScreenAdvertPictures;
	public String ExchangePromisePictureUrl;
	/**
	 * ExchangePromisePictureId starts at 0. The single picture URL and id sit beside the
	 * ExchangePromise list and are not derived from it.
	 */
	public int ExchangePromisePictureId = 0;
	public List<AuditItemBean> Certifications;

	/**屏显广告是否审核过**/
	public boolean IsScreenAdvertVerified;
	/***绑定品是否审核过**/
	public boolean IsBoundProductVerified;
	/**广告品是否审核过**/
	public boolean IsEnterpriseVerified;

	/** 不通过原因 **/
	public String EnterpriseVerifiedComment;
	public String ScreenAdvertVerifiedComment;
	public String BoundProductVerifiedComment;

	// !!!!!!!!!!!!!!!!!广告审核状态START~~~~~~~~~~~~~~~~~~~~~~~
	/** 屏显广告审核中 **/
	public String CheckRemark;
	// !!!!!!!!!!!!!!!!!广告审核状态END~~~~~~~~~~~~~~~~~~~~~~~
	public int PutState;
	/******************* 以上为精准广告所特有字段 ********************************************/
	
	/**
	 * 放入最小年龄
	 */
	public int PutMinAge = -1;
	/**
	 * 放入最大年龄
	 */
	public int PutMaxAge = -1;
	/**
	 * isAgreeLicence starts at 0, and the annual income bounds start at -1, like PutMinAge,
	 * PutMaxAge, PutSex, IsPay and Isverify, which also use -1 before a value is set.
	 */
	public int isAgreeLicence = 0;	
    public double PutMinAnnualIncome = -1;
    public double PutMaxAnnualIncome = -1;
	
	/**
	 * The public override lets code outside the class hierarchy copy an advert. Implementing
	 * Cloneable is what keeps Object's clone from throwing CloneNotSupportedException.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object's clone copies field values only. For example, after copy.PushRegionals.add(x)
		// the original also sees x because both share the list, while primitives such as Isverify
		// change independently.
		return super.clone();
	}
}
