/*
 * Pairs an int key with a String value, both public and mutable.
 */
package com.fendenix.advert.user.bean;

public class KeyValueBean {
	public String value;
	public int key;
}
