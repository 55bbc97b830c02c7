/*
 * Holds one collected advert as public fields; when a single collection is cancelled, the activity
 * copies its Code and Type into an Items record for the request.
 */
package com.fendenix.advert.watch.collectads;

import com.mz.platform.base.BaseBean;

public class AdverCollectBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public long Code;
    public int Type;
    public String PostBoardGuid;
    public String Name;
    public String EnterpriseName;
    public boolean IsVip;
    public boolean IsSilver;
    public double FirstPrice;
    public double SecondPrice;
    public String PictureUrl;
    public String CollectDate;
    public boolean IsExpired;
    public boolean isCheck;
}
