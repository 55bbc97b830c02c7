/*
 * Data for one favourite consult. The label screen reads only CounselId for its requests and
 * LabelName to pre-fill the field.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.base.BaseBean;

public class MerchantFavoriteConsultBean extends BaseBean {

    public int Type;

    public boolean isSelect;

    public String Content;

    public String CustomerName;

    public String FavoriteTime;

    public String LabelName;

    public long CounselId;

}
