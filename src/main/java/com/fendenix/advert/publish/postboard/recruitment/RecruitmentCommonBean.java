/*
 * Data holder for one posted recruitment row: its id, title, time text, selection flag and
 * refreshed flag.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseBean;

public class RecruitmentCommonBean extends BaseBean {
    public String Id;
    public String Title;//发布的标题名字
    public String TimeDesc;//发布时间
    public boolean isCheck;//是否选中
    public boolean IsRefreshed;//是否刷新
}
