/*
 * Plain field holder pairing a certificate count with a certificate URL.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class TEnterpriseCert extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int CertCount;
	public String CertUrl;
}
