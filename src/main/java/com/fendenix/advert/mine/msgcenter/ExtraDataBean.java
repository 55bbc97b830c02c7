/*
 * Plain data holder for a user code, a merchant code, a user type and a picture URL.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class ExtraDataBean extends BaseBean {

    private static final long serialVersionUID = 101333055747842149L;

    public long UserCode;// 用户编码

    public long OrgCode;// 商户编码

    public int UserType;// 用户类型

    public String PictureUrl;// 图片url
}
