/*
 * Plain data holder for a user's codes, display name, avatar, gender and two label lists, read
 * directly through public fields.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

//微博用户的名字，头像，标签
public class UserInfoBean {
	public long UserCode;                 // 用户编码
	public long OrgCode;                  // 商家编码
	public String ShowName;               // 用户显示名称
	public String ShowLogo;               // 用户显示头像
	public int Gender;                    // 用户性别
	public List<LabelInfoBean> Labels;       // 个人标签
	public List<LabelInfoBean> LabelList;
	
}
