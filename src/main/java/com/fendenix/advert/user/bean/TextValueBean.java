/*
 * Pairs display text with a string value and has no other behavior.
 */
package com.fendenix.advert.user.bean;

public class TextValueBean {
	public String Text;
	public String Value;
}
