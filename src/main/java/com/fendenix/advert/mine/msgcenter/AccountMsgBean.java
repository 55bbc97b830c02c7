/*
 * Empty bean for the AccountMsg entry of IndexBean; it adds no fields.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class AccountMsgBean extends BaseBean {

    private static final long serialVersionUID = 1095961687119434799L;
}
