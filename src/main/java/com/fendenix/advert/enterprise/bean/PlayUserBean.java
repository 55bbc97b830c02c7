/*
 * Holds one user who played an advert, with lower-case field names unlike the other beans.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class PlayUserBean extends BaseBean{
    public int userId;
    public int playCount;
    public String userName;
    public String iconUrl;
    public String phoneNum;
    public String playTime;
}
