package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

/**
 * Serializable advert data carrying both normal and direct throw settings. Pictures appear as id
 * and url arrays alongside the Pictures list.
 */
public class ThrowBean extends BaseBean {
	private static final long serialVersionUID = -2212836734166320193L;
	public long AdvertCode;
	/**
	 * true,passed the first step.
	 */
	public boolean isStepOneComplete;
	/**
	 * true,passed the second step.
	 */
	public boolean isStepTwoComplete;
	/**
	 * 标题
	 */
	public String Name;
	/**
	 * 广告详细描述
	 */
	public String Description;
	/**
	 * Slogan核心词
	 */
	public String SloganCoreWord;
	/**
	 * 拼音的首字母 Slogan核心词
	 */
	public String SloganCoreWordSpell;
	/**
	 * 广告剩余次数
	 */
	public int Remain;
	/**
	 * 红包类型
	 */
	public int RedbagThrowType;
	/**
	 * 普通红包广告信息
	 */
	public NormalThrowBean NormalRedbagThrow;
	/**
	 * 定投红包广告信息
	 */
	public DirectThrowBean DirectRedbagThrow;

	/**
	 * 企业信息
	 */
	public EnterpriseBean EnterpriseInfo;
	/**
	 * Ids of the pictures
	 */
	public String[] PictureIds;

	/**
	 * Urls of the pictures
	 */
	public String[] PictureUrls;

	/**
	 * 审核意见对象
	 */
	public AuditMessagesBean AuditMessages;

    /**
     * 广告图片
     */
    public List<PictureBean> Pictures;
}
