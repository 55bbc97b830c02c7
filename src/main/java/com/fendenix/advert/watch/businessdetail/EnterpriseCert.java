/*
 * Holds a certificate count and a certificate image URL.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class EnterpriseCert extends BaseBean{

	private static final long serialVersionUID = 1L;

	//资质数量
	public int CertCount;
	
	//声明资质图片列表
	public String CertUrl;
}
