/*
 * Carries a picture's id and URL as two public string fields, with a fixed serialVersionUID.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

/**
 * 图片实体类
 */
public class PictureBean extends BaseBean {
    private static final long serialVersionUID = -4531764989055982757L;

    public String PictureId;
    public String PictureUrl;
}
