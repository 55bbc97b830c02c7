package com.mz.platform.common;

/**
 * Who a product consultation goes to.
 */
public class MallConstants {
	/** 咨询商家 */
	public static final int CONSULT_USER = 1;
	/** 咨询宝贝 */
	public static final int CONSULT_PRODUCT = 2;
}
