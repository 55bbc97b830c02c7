/*
 * Serializable category record with a name, picture URL, industry id and parent id, listed in an
 * enterprise's industries.
 */
package com.fendenix.advert.publish.createmerchants;

import com.mz.platform.base.BaseBean;

public class CategoryBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String Name;
    public String PictureUrl;
    public int IndustryId;
    public int ParentId;

}
