/*
 * Identity and phone verification data: card number, front and back card picture URLs, name,
 * phone, review remark, and two int states.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

public class VerificationInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
    public String PictureCardUrl;
    public String BackPictureCardUrl;
    public String Phone;
    public String Name;
    /**
     * 审核备注
     */
    public String CheckRemark;
    public String CardNumber;
    public int IdentityIsVerified;
    public int PhoneIsVerified;
}
