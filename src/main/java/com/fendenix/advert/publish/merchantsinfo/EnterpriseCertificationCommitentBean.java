/*
 * Serializable holder for a type, a name and two picture URLs, exposed as public fields that are
 * assigned and read directly.
 */
package com.fendenix.advert.publish.merchantsinfo;

import com.mz.platform.base.BaseBean;

public class EnterpriseCertificationCommitentBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public int Type;
    public String CertificationPicUrl;
    public String Name;
    public String ExchangePromisePicUrl;
}
