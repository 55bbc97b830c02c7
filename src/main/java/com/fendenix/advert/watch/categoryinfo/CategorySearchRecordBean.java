/*
 * One search-history entry; loadSearchRecords sets only its Value field.
 */
package com.fendenix.advert.watch.categoryinfo;

public class CategorySearchRecordBean {
	public String Value;
	public int Type;
}
