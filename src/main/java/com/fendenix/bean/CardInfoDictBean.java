package com.fendenix.bean;

/**
 * 名片字典项
 */
public class CardInfoDictBean
{
	/**
	 * Public fields with no checks; maxItem is not enforced here.
	 */
	public String key;// key
	public int maxItem;// 最多个数
}
