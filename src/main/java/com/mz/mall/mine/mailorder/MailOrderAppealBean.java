/*
 * Holds one appeal entry: a source code, text content, a time string and attached pictures, all as
 * public fields.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

public class MailOrderAppealBean extends BaseBean
{
	private static final long serialVersionUID = -3560108016823548808L;
	
	/* 来源 */
    public int From;
    /* 内容 */
    public String Content;
    /* 时间 */
    public String Time;
    /* 照片 */
    public List<PictureBean> Pictures;
    
}
