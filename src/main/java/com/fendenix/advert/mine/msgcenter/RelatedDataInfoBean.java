package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

/**
 * Data carried with a message: MsgCenterAdapter shows it and MsgClickRouter picks the screen from
 * it. OrderCode is a string that MsgClickRouter parses as a long.
 */
public class RelatedDataInfoBean extends BaseBean {

    private static final long serialVersionUID = 5160424893305046601L;

    public int MsgType;
    public String Name;
    public String Question;
    public String Reply;
    public String EarlyReply;
    public String PictureUrl;
    public String ProductName;
    public int ProductType;
    public int ProductStatus;
    public double TotalPrice;
    public String OrderCode;
    public int AdvertStatus;
    public String EndUserName;// 商户名
    public int Number;// 圈存数
}
