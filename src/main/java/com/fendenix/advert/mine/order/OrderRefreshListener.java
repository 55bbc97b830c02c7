/*
 * Callback to refresh order counts or a typed list; Serializable, so storable in a Bundle.
 */
package com.fendenix.advert.mine.order;

import java.io.Serializable;

public interface OrderRefreshListener extends Serializable {
	public void refreshCount();
	public void refreshList(int type);
}
