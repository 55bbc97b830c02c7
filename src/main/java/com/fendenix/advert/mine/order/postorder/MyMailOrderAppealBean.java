/*
 * Data bean for one message in an order's appeal thread, filled from JSON: the text, time, sender
 * code and pictures.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

/** 申诉 **/
public class MyMailOrderAppealBean extends BaseBean
{

    private static final long serialVersionUID = -3560108016823548808L;
    /** 申诉信息内容 **/
    public String Content;
    /** 申诉时间 **/
    public String Time;
    /** 0=配送员 1=企业 2=我 **/
    public int From;
    /** 申诉图片 **/
    public List<PictureBean> Pictures;
}
