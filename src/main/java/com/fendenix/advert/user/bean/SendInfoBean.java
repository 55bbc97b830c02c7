/*
 * Data for a gift transfer: int amount, receiving customer id, login name, real name, phone,
 * captcha and payment note.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

public class SendInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public int Amount;  //赠送订单金额
    public int customerId; //赠送用户Id
    public String UserName; //登录用户名
    public String TrueName; //真实姓名
    public String Phone; //手机号
    public String Captcha; //验证码
    public String Notes;   //支付备注
}
