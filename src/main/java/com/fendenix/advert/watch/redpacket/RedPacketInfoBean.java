package com.fendenix.advert.watch.redpacket;

public class RedPacketInfoBean {

	public long RedbagThrowCode; //红包编号
	public long AdvertCode; //广告编号
	public String Name; //名称
	public String PictureUrl; //图片路径
	public String EnterpriseName; //企业名称
	public double MoneyToEarn; //累计喵币
	public int ExpireDays; //过期天数
	/**
	 * This is held apart from ExpireDays; nothing here keeps the two in step.
	 */
	public String ExpireTimeDesc; //过期天数描述
	public boolean IsDirect; //是否直接进入详情
	public String RedbagDetailId;

}
