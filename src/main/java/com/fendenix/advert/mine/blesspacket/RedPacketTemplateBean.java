/*
 * A template category: type name, picture URL, type code, and its sub-templates as SubTypeListBean
 * entries.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class RedPacketTemplateBean extends BaseBean {
    private static final long serialVersionUID = 6670854966537744230L;

    public String TypeName;
    public String PictureUrl;
    public int TpType;
    public List<SubTypeListBean> TpList;
}
