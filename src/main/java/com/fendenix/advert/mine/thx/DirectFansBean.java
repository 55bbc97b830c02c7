/*
 * Data holder for one direct downline fan: customer id, VIP level, avatar URL, verification flag,
 * verified and unverified counts, nickname and phone, all as public fields.
 */
package com.fendenix.advert.mine.thx;

import com.mz.platform.base.BaseBean;

/**
 * 直接下线
 */
public class DirectFansBean extends BaseBean {

    private static final long serialVersionUID = 817159325961606310L;

    public long CustomerId;
    
    public int VipLevel;// 贵宾等级

    public String IconUrl;

    public boolean IsVerified;// 是否已认证 

    public int VerifyCount;// 认证个数 
    
    public int UnVerifyCount;// 未认证个数 
    
    public String Name;// 昵称 
    
    public String Phone;// 电话

}
