/*
 * Plain field holder for one favorited item: its id, favorite time, title, logo URL and integer
 * type.
 */
package com.fendenix.advert.watch.postboard;

import com.mz.platform.base.BaseBean;

public class PostBoardFavItemBean extends BaseBean {
	public String Id;
	public String FavoriteTime;
	public String Title;
	public String LogoUrl;
	public int Type;
}
