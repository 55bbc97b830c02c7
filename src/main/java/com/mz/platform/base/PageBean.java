/*
 * Carries one page of D items plus its index, size and extra data.
 */
package com.mz.platform.base;

import java.util.List;

public class PageBean<D> extends BaseBean {

	private static final long serialVersionUID = 1L;
	public int PageIndex;
	public int PageSize;
	public Object ExtraData;
	public List<D> PageData;
}
