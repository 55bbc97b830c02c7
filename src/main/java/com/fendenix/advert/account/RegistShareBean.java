/*
 * Holds the text, picture URL, click URL and title of a shareable item as public fields.
 */
package com.fendenix.advert.account;

import com.mz.platform.base.BaseBean;

public class RegistShareBean extends BaseBean {
    public String Content;
    public String PictureUrl;
    public String ClickUrl;
    public String Title;
}
