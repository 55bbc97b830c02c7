/*
 * Data bean, extending BaseBean, that carries an advert's picture ids and picture links as two
 * single strings.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import com.mz.platform.base.BaseBean;

public class AdvertPictureBean extends BaseBean {


    private static final long serialVersionUID = 1832509706777948799L;
    //图片id
    public String PictureIds;
    //图片连接
    public String PictureUrls;

}
