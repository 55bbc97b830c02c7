/*
 * Holds one order's product lines and derives a numeric display type for the order from them.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 订单列表Bean（一个订单可以有多个商品）
 */

public class MyPostOrderListItemBean extends BaseBean {
    private static final long serialVersionUID = -2576991242271796185L;


    public List<MyMailOrderListItemBean> items; // 商品列表

    /**
     * Returns 0 for a null or empty list, 19 for more than one line, and 17, 18 or 20 for a single
     * line. For example, one line with isUp4_0 true, PayCode 3 and Status 101 gives 18; the same
     * line with Status 102 gives 20.
     */
    public int getItemType() {

        int type = 0;

        if (items != null) {
            if (items.size() > 1) {
                type = 19;
            } else if (items.size() == 1) {
                MyMailOrderListItemBean itemBean = items.get(0);
                if (itemBean.isUp4_0()) {
                    if (itemBean.PayCode > 0) {
                        if (itemBean.Status == 101) {
                            type = 18;
                        } else {
                            type = 20;
                        }
                    } else {
                        // A single line with PayCode 0 or below gets the same 17 as a line whose
                        // isUp4_0 is false.
                        type = 17;
                    }
                } else {
                    type = 17;
                }
            }
        }

        return type;
    }
}
