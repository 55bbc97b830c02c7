/*
 * Holds a web content entry as a ContentType code paired with its ContentText, both public fields.
 */
package com.fendenix.advert.common;

import com.fendenix.advert.base.BaseBean;

/**
 * 网页类型
 */
public class WebTypeBean extends BaseBean {
    
	private static final long serialVersionUID = -2114450960015338254L;

    public int    ContentType;
    
    public String ContentText;
}
