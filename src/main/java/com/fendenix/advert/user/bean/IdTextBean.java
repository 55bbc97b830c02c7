/*
 * Pairs an integer id with display text and has no other behavior.
 */
package com.fendenix.advert.user.bean;

public class IdTextBean {
	public int Id;
	public String Text;
}
