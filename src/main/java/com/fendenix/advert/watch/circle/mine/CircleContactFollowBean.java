/*
 * Data holder for one phone-book contact matched against circle users, with that contact's follow
 * status. The constructor sets Status to -1, which is distinct from 0, not followed.
 */
package com.fendenix.advert.watch.circle.mine;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;

public class CircleContactFollowBean extends BaseBean {
	private static final long serialVersionUID = 1415102570537423575L;
	
	public long UserCode;

	public String UserAccount;
	/**名称**/
	public String UserName;
	
	public String DisplayName;

	public long ContactId;
	
	public String PhoneNumber;
	
	public String PhotoUri;
	
	public String LogoUrl;
	
	public String PinyinName;

	public String ShortName;

	public String FirstChar;

	public long Time;
	
	public String[] NameCharArr;
	
	/**关注状态0:没有关注，1已关注单个好友，2:已关注单个商家，3:商家好友同时关注**/
	public int Status;
	
	public CircleContactFollowBean() {
		super();
		this.Status = -1;
	}
	
	@Override
	public boolean equals(Object obj) {
		// The other bean must have a non-empty DisplayName and PhoneNumber, and both must match
		// this bean's. A bean with an empty name or number never equals anything, not even itself.
		if(obj != null && obj instanceof CircleContactFollowBean) {
			CircleContactFollowBean bean = (CircleContactFollowBean) obj;
			if(!TextUtils.isEmpty(bean.DisplayName) && !TextUtils.isEmpty(bean.PhoneNumber)) {
				if(bean.DisplayName.equals(this.DisplayName) && bean.PhoneNumber.equals(this.PhoneNumber))
				   return true;
			}
		}
		return false;
	}
	
}
