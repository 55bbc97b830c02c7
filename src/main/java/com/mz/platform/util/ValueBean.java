/*
 * Holds a text, a number and an extra string in public fields.
 */
package com.mz.platform.util;

/**
 * 用一个bean保存text和number
 */
public class ValueBean {
	public String text;
	public int number;
	public String extra;
}
