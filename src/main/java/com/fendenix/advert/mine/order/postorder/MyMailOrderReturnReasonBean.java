/*
 * Data holder pairing a return reason's integer Code with its Content text.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;

public class MyMailOrderReturnReasonBean extends BaseBean {
    private static final long serialVersionUID = 1076413760774048573L;
    public int Code;
    public String Content;
}
