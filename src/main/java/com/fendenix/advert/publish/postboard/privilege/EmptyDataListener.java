package com.fendenix.advert.publish.postboard.privilege;

/**
 * Told after each load whether the privilege list is empty.
 */
interface EmptyDataListener {
	void onEmptyDataListener(boolean isEmpty);
}
