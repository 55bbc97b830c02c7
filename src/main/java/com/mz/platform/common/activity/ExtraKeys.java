package com.mz.platform.common.activity;

/**
 * Intent extras read by {@link AdvertComplainActivity}.
 */
public class ExtraKeys {
	/** 被投诉广告的编码 (long) */
	public static final String ADVERT_CODE = "advert_code";
	/** 被投诉广告的类型 (int) */
	public static final String ADVERT_TYPE = "advert_type";
	/** Advert type sent with complaints about a bless red packet */
	public static final int ADVERT_TYPE_BLESS_RED_PACKET = 21;
}
