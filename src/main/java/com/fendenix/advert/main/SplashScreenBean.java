/*
 * Data holder with four public string fields: picture URL, link URL, start time and end time.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;

public class SplashScreenBean extends BaseBean {
    public String PictureUrl;
    public String LinkUrl;
    public String StartTime;
    public String EndTime;
}
