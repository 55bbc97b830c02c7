/*
 * Groups the orders that one list row shows and picks a row type: 19 for several orders and 0 for
 * a null or empty list. A single order gives 17 when isUp4_0 is false or PayCode is not positive,
 * 18 when it has a pay code and Status 101, and 20 otherwise.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import java.util.List;

public class MyExchangeOrderListItemBean {
	public List<MyExchangeOrderBean> items;

	/**
	 * 根据订单数量、是否4.0订单、支付码和状态得到列表项类型
	 */
	public int getType() {
		MyExchangeOrderBean item;
		int type = 0;
		if (items != null) {
			if (items.size() > 1) {
				type = 19;
			} else {
				if (items.size() == 1) {
					item = items.get(0);

					if (!item.isUp4_0()) {
						type = 17;
					} else {
						if (item.PayCode > 0) {
							if (item.Status == 101) {
								type = 18;
							} else {
								type = 20;
							}
						} else {
							type = 17;
						}
					}
				}
			}
		}

		return type;
	}
}
