/*
 * Plain holder pairing a value with its index and a selected flag.
 */
package com.mz.platform.widget;

class SelectionState
{
	Object value;
	int index;
	boolean selected;
}
