/*
 * Single callback that redraws a VIP screen from its present state.
 */
package com.fendenix.advert.watch.uservip;

public interface VipRefresher {
	void refresh();
}
