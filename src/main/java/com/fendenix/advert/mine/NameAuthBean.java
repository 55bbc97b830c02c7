/*
 * Holds one identity-verification record: name, identity number, front and back photo ids and
 * URLs, a Status code, and optional audit messages whose OtherErrmsg NameAuthActivity shows for
 * status 2.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

public class NameAuthBean extends BaseBean {
    private static final long serialVersionUID = -1121100154735091181L;
    public String TrueName;
    public String IdentityNo;
    public String FrontPicId;
    public String FrontPicUrl;
    public String BackPicId;
    public String BackPicUrl;
    public int Status;
    public Error AuditMessages;

    class Error {
        public String OtherErrmsg;
    }
}
