/*
 * Empty serializable base type for the app's data beans.
 */
package com.fendenix.advert.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = -3487370318362864922L;
}
