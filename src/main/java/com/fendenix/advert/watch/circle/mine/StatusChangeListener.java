package com.fendenix.advert.watch.circle.mine;

/**
 * Told through CircleListenerHub when a follow state changed somewhere. code is a set of bits that
 * each listener reads its own way (2: the follow counts changed, 0x10: other lists need a reload).
 */
public interface StatusChangeListener {
	void onStatusChange(boolean hasChange, int code);
}
