/*
 * Plain data holder for a validation reply: name, phone, card id and an IsValid flag.
 */
package com.fendenix.advert.publish.exchangeplace;

import com.mz.platform.base.BaseBean;

/**
 * @类描述：验证返回值类
 */
public class ExchangeManagerValidateBean extends BaseBean {
	
	public String Name;
	public String Phone;
	public int BusinessCardId;
    public boolean IsValid;

}
