/*
 * One follow search result: a follow status code (0 to 3 as documented), distance text, person and
 * business info, and each one's label list.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

public class CircleFollowSearchBean extends BaseBean{

	private static final long serialVersionUID = 3320969526419946952L;
	
	/**
	 * 状态
	 * 0:没有关注，1已关注单个好友，2:已关注单个商家
	 * 3:商家好友同时关注
	 * **/
	public int FollowStatus;
	
	public int FirstShow;
	
	/**距离**/
	public String Distance;
	
	/**个人信息**/
	public PersonInfoBean PersonInfo;
	
	/**商家信息**/
	public OrgInfoBean OrgInfo;
	
	/**个人标签标签信息**/
	public List<LabelInfoBean> PersonCustomizeLabel;
	
	/**商家标签标签信息**/
	public List<LabelInfoBean> OrgCustomizeLabel;
	

}
