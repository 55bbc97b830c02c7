/*
 * Holds one category info list entry as plain public fields with no behaviour.
 */
package com.fendenix.advert.watch.categoryinfo;

public class CategoryInfoListBean {
	public String Title;
	public String Company;
	public int IdentityType;
	public int PraiseQty;
	public String ImageUrl;
	public long PostBoardCode;
	public String Address;
	public String Category;
}
