/*
 * Holds the address code that the server returns after an address is saved.
 */
package com.fendenix.advert.watch.store.mine;

import com.mz.platform.base.BaseBean;

/**
 * 添加地址结果的javabean对象
 *
 */
public class AddAddrBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public long AddressCode;
}
