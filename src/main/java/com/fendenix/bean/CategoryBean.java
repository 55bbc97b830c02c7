/*
 * Public fields for a category's id, name and parent id.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

/**
 * 分类
 */
public class CategoryBean extends BaseBean
{
	public int Id;
	public String Name;
	public int ParentId;

}
