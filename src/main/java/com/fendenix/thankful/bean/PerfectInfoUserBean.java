/*
 * Holds one card's details; the adapter shows CardImage, CardUserName, Count12, NotAllCount0To11
 * and their sum.
 */
package com.fendenix.thankful.bean;

import com.fendenix.base.BaseBean;

public class PerfectInfoUserBean extends BaseBean {

    public int CardId;
    public int Count12;
    public int NotAllCount0To11;
    public String CardUserName;
    public String CardPhone;
    public String CardCompany;
    public String CardJob;
    public String CardImage;
    public String CreateDate;
    
    
}
