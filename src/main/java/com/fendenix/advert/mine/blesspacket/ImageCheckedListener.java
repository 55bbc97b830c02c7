/*
 * Callback receiving the picture URL, picture id, content and template code of a tapped sub-type.
 */
package com.fendenix.advert.mine.blesspacket;

/**
 * @Description: 选中之后 回调
 *
 */
public interface ImageCheckedListener {
	void onImageChecked(String imgUrl,String imageid,String Content,long TPCode);
	
}
