/*
 * Data holder read from a response's Data object: a status code, a download URL, content text and
 * a clear-cache flag.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;

public class UpdateBean extends BaseBean{
    private static final long serialVersionUID = 6365983590177724786L;

    public int Status;

    public String Downurl;
    public String Content;
    public boolean clearCache;
}
