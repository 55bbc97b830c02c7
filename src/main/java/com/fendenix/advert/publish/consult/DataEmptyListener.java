/*
 * Callback through which the hosting Context learns whether list data came back empty.
 */
package com.fendenix.advert.publish.consult;

public interface DataEmptyListener {
	public void onDataEmpty(boolean isEmpty);
}
