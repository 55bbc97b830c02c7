/*
 * Notified before a search record is removed, with whether others remain.
 */
package com.fendenix.advert.watch.categoryinfo;

public interface CategorySearchListener {

	public void onRecordRemoved(CategorySearchRecordBean bean, boolean hasOthers);
}
