/*
 * Serializable data holder for a phone check result: a status integer and a security code.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

public class CheckPhoneBean extends BaseBean{

		private static final long serialVersionUID = -3604138534989656371L;
		//状态
		public int Status;
		public String SecurityCode;

}
