/*
 * One template entry: code, name, content text, picture id and URL, and type. BlessThrowBean has
 * TpCode, PictureId and TpType fields of the same names.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

public class SubTypeListBean extends BaseBean {
    private static final long serialVersionUID = -5151574989729824986L;

    public long TpCode;
    public String TpName;
    public String Content;
    public String PictureId;
    public String PictureUrl;
    public int TpType;
}
