/*
 * Public-field picture record holding two id fields and two URL fields, with no logic.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

/**
 * 这是用户修改资料中的图片的javabean
 */
public class PictureBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public String PicId;

    public String PictureId;

    /** 图片地址 **/
    public String PictureUrl;

    public String PicUrl;
}
