/*
 * Holds one picture's URL together with its width and height.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class BussinessPicListBean extends BaseBean{
	
	/** Serializable */
	private static final long serialVersionUID = 8735422389312857752L;
	
	/**图片高度**/
	public int Height;
	/**图片宽度**/
	public int Width;
	/**图片资源**/
	public String PictureUrl;  
}
