package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

public class ScreenAdvertAnalysisDetailsBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	public int Id;
	public int EnterpriseId; //企业Id
	public String Title;    //标题
	public String Slogan; //口号
	public String Content; //内容
	public String SloganCoreWord; //口号核心字
	public String SloganCoreWordSpell; //口号拼音
	public int SingleUserPutNumber; //单用户播放限制
	public int EveryDayPutNumber; //每天播放次数
	public String PutSex;   //投放性别
	public int PutMinAge;  	//投放最小年龄
	public int PutMaxAge;  	//投放最大年龄
	public int ConsumptionIntegral; //消耗积分
	public int BindingIntegral;   // 绑定积分
	/**
	 * Only 1 and 0 are defined; with 0, BindingAdvertProducts holds the chosen screens.
	 */
	public int PutState;   //是否用所有屏投放(1是所有屏,0:指定屏)
	public int IsPay;		//	是否支付（0、待支付，1、已支付）
	/**
	 * Rejected is -1, so test each state by equality, not by sign.
	 */
	public int Isverify;	//1、待审核,2,通过,-1不通过)
	/**
	 * Times stay strings as received; nothing here parses them.
	 */
	public String AddTime;   //添加时间
	public String UpdatedTime;  //修改时间
	public String StartTime;   //开始时间
	public String EndTime;  //结束时间
	public int ServiceCharge;  //服务费

	public List<BindingAdvertProductBean> BindingAdvertProducts; //投放屏
	public List<PictureBean> EnterpriseScreenAdvertPictures;//广告图片
}
