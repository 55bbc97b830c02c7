/*
 * Holds one page of results: its index, size, items of type D and any extra data.
 */
package com.fendenix.advert.base;

import java.util.List;

public class PageBean<D> extends BaseBean
{
	private static final long serialVersionUID = 1L;
	public int PageIndex;
	public int PageSize;
	public List<D> PageData;
	public Object ExtraData;
}
