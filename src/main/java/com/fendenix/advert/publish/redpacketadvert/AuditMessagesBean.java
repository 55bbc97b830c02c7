/*
 * Holds five error message strings, one each for name, description, slogan core word, picture and
 * other problems.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class AuditMessagesBean extends BaseBean {

	private static final long serialVersionUID = -1502009514711220552L;

	public String NameErrorMessage;
	public String DescriptionErrorMessage;
	public String SloganCoreWordErrmsg;
	public String PicErrmsg;
	public String OtherErrmsg;

}
