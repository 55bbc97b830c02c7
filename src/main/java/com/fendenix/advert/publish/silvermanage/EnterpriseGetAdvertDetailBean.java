/*
 * Holds the full detail of one advert: content, pictures, audit outcome, schedule, targeting (age,
 * sex, income, regions, per-user and daily limits) and the publishing enterprise. PictureIds,
 * PushRegionals, SilverProducts, Pictures, AuditMessage and EnterpriseBasicInfo start as empty
 * instances, so they are non-null until reassigned. PictureAuditMessages, PutAnnualIncomes and
 * PutAnnualIncomeOptions start null. Target age defaults to 0 through 100, because PutMinAge is
 * left at zero and PutMaxAge is set to 100. Income appears twice, as YearlyIncome bounds with
 * display names and as PutMin/MaxAnnualIncome with OptionsBean and integer option lists.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.consts.PicturesErrmsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 广告详情 
 */
public class EnterpriseGetAdvertDetailBean extends BaseBean{
	private static final long serialVersionUID = 8262503438812793325L;

	/**
	 * 广告ID
	 */
	public long Id;
	
	/**
	 * 广告类型
	 */
	public int Type;
	
	/**
	 * 广告标题
	 */
	public String Title;
	
	/**
	 * 广告内容
	 */
	public String Content;
	
	/**
	 * 广告图片Id列表
	 */
	public List<String> PictureIds = new ArrayList<String>();
	
	/**
	 * 广告图片错误信息列表
	 */
	public List<PicturesErrmsgBean> PictureAuditMessages;
	
	/**
	 * 审核状态
	 */
	public int VerifyState;
	
	/**
	 * 审核时间
	 */
	public String Verifytime;
	
	/**
	 * 广告审核未通过时，若有审核意见则返回
	 */
	public AuditMessageBean AuditMessage = new AuditMessageBean();;
	
	/**
	 * 开始时间
	 */
	public String StartTime;
	
	/**
	 * 结束时间
	 */
	public String EndTime;
	
	/**
	 * 推送状态
	 */
	public int PutState;
	
	/**
	 * 发布用户最小年龄
	 */
	public int PutMinAge;
	
	/**
	 * 发布用户最大年龄
	 */
	public int PutMaxAge = 100;
	
	/**
	 * 发布用户性别
	 */
	public int PutSex;
	
	/**
	 * 单个用户发布次数
	 */
	public int SingleUserPutNumber;
	
	/**
	 * 每天可发布次数
	 */
	public int EveryDayPutNumber;
	
	/**
	 * 推送区域
	 */
	public List<AreaBean> PushRegionals = new ArrayList<AreaBean>();
	
	/**
	 * 一按钮名
	 */
	public String SloganCoreWord;
	
	/**
	 * 一按钮名大写
	 */
	public String SloganCoreWordSpell;
	
	/**
	 * Slogan参数表达式 #表示点赞图标
	 */
	public String Slogan;
	
	/**
	 * 收件人电话
	 */
	public String Tel;
	
	/**
	 * 收件地址省
	 */
	public String Province;
	
	/**
	 * 收件地址市
	 */
	public String City;
	
	/**
	 * 收件地址区
	 */
	public String District;
	
	/**
	 * 收件地址
	 */
	public String Address;
	
	/**
	 * Kept as an unparsed string, like the other time fields here.
	 */
	public String SubmitVerifyTime;
	
	/**
	 * 最小年收入
	 */
	public int YearlyIncomeMin;
	
	/**
	 * 最大年收入
	 */
	public int YearlyIncomeMax;
	
	/**
	 * 最小年收入名称
	 */
	public String YearlyIncomeMinName;
	
	/**
	 * 最大年收入名称
	 */
	public String YearlyIncomeMaxName;
	
	/**
	 * 广告类型
	 */
	public int AdvertType;
	
	/**
	 * 企业名称
	 */
	public String EnterpriseName;
	
	/**
	 * 企业电话
	 */
	public String EnterpriseTel;
	
	/**
	 * 企业地址
	 */
	public String EnterpriseAddress;
	
	/**
	 * 要求最小年收入
	 */
	public int PutMinAnnualIncome;
	
	/**
	 * 要求最大年收入
	 */
	public int PutMaxAnnualIncome;
	
	/**
	 * 年收入列表
	 */
	public List<OptionsBean> PutAnnualIncomes;
	
	/**
	 * 年收入选项
	 */
	public List<Integer> PutAnnualIncomeOptions;
	
	/**
	 * Creation and update times are also raw strings.
	 */
	public String AddTime;
	
	public String UpdatedTime;
	
	/**
	 * 企业id
	 */
	public long EnterpriseId;
	
	/**
	 * 是否和我收藏
	 */
	public boolean IsCollect;
	
	/**
	 * 是否显示电话
	 */
	public boolean IsShowTel;
	
	/**
	 * 是否显示地址
	 */
	public boolean IsShowAddress;
	
	/**
	 * Reads false until set, like the other boolean flags.
	 */
	public boolean IsPay;
	
	/**
	 * 推送产品列表
	 */
	public List<SilverProductBean> SilverProducts = new ArrayList<SilverProductBean>();
	
	/**
	 * 企业基本信息
	 */
	public EnterpriseBasicInfoBean EnterpriseBasicInfo = new EnterpriseBasicInfoBean();
	
	/**
	 * 广告图片bean列表
	 * 广告图片支持: id、gif、图片说明、缓存地址等信息，此结构是图片bean列表
	 */
	public List<PictureBean> Pictures = new ArrayList<PictureBean>();
	
	/**
	 * 广告链接
	 */
    public String LinkUrl;
	
}
