/*
 * Plain data holder with public fields for a user code, name, gender, photo URL and RedIndex
 * array.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class CirclePersonBean extends BaseBean {

	private static final long serialVersionUID = -5539491497597286776L;
	public long UserCode;
    public String UserName;
    public int Gender;
    public int[] RedIndex;
    public String PhotoUrl;
    
}
