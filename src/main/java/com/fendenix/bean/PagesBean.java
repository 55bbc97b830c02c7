/*
 * One page of a list, with totals and navigation flags; PagedList and Value start as empty
 * ArrayLists, not null.
 */
package com.fendenix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页类型
 * 
 * @param <T>
 * 
 */
public class PagesBean<T> implements Serializable {
	public List<T> PagedList = new ArrayList<T>();
	public List<T> Value = new ArrayList<T>();

	public int TotalCount;
	public int TotalPages;
	public int PageIndex;
	public int PageSize;
	public boolean HasNextPage;
	public boolean HasPreviousPage;
}
