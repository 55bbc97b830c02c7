/*
 * One selectable contact with its name, phone and picture URL, serializable through BaseBean with
 * a fixed serialVersionUID.
 */
package com.fendenix.advert.mine.silver;

import com.mz.platform.base.BaseBean;

public class SelectContactsBean extends BaseBean {

    private static final long serialVersionUID = -7632685614642266550L;

    public String Name;
    public String Phone;
    public String PictureUrl;

}
