/*
 * Serializable bean carrying a user's label lists as LabelInfoBean entries: the personal list, the
 * suggested push list, and OrgLabelList.
 */
package com.fendenix.advert.mine.label;

import com.mz.platform.base.BaseBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

// 标签列表
public class LabelBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 个人标签
     */
    public ArrayList<LabelInfoBean> UserLabelList;

    /**
     * 建议推送的标签
     */
    public ArrayList<LabelInfoBean> PushLabelList;

    public ArrayList<LabelInfoBean> OrgLabelList;

}
