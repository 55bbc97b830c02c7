/*
 * Plain data holder for a manager carried with a place: id, name, phone and card id.
 */
package com.fendenix.advert.publish.exchangeplace;

import com.mz.platform.base.BaseBean;

/**
 * @描述：	名片(携带)
 */
public class ExchangeManagerInfo extends BaseBean {
	
    public int Id;
    public String Name;
    public String Phone;
    public int BusinessCardId;

}
