/*
 * Data holder for one bless red packet: step-one content (names, wish words, picture, keyword,
 * template code and type), completion flags and the step-two ThrowInfo.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

public class BlessThrowBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public boolean isStepOneComplete;
	public boolean isStepTwoComplete;
	public long AdvertCode;
	public long TpCode;

	public String FromName;
	public String ToName;
	public String WishWords;
	public String PictureId;
	public String PictrueUrl;
	public String KeyWord;
	public int TpType;

	public BlessThrowInfoBean ThrowInfo;
}
