/*
 * Holds a user's profile page as public fields: follow status, organization code, custom labels,
 * the user's details as a PersonInfoBean, and the album picture list.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

/**
 * 个人主页信息
 */
public class ProfilePageBean extends BaseBean {
	private static final long serialVersionUID = 3113881292165941296L;

	/**
	 * 关注状态（0 未关注；1：已关注；2：被关注；3：互相关注）
	 */
	public int FollowStatus;

	/**
	 * 组织编号
	 */
	public long OrgCode;

	/**
	 * 自定义标签
	 */
	public List<LabelInfoBean> PersonCustomizeLabel;

	/**
	 * 用户信息
	 */
	public PersonInfoBean PersonInfo;

	/**
	 * 相册
	 */
	public List<PictureBean> MsgPicList;

}
