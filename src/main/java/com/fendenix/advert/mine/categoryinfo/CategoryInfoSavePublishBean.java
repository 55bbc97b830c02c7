/*
 * Publish payload: the base bean's fields plus an Images string list and a PayPwd value.
 */
package com.fendenix.advert.mine.categoryinfo;

import java.util.List;

public class CategoryInfoSavePublishBean extends CategoryInfoBaseBean {
    private static final long serialVersionUID = -1231759962981146274L;
    public List<String> Images;
    public String PayPwd;
}
