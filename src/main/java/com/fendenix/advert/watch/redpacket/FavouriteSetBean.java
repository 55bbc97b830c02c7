/*
 * Holds a preference entry's id, name and checked flag.
 */
package com.fendenix.advert.watch.redpacket;

/**
 * 喜好设置Bean
 */

public class FavouriteSetBean {
	public int id;
	public String name;
	public boolean isCheck;
}
