/*
 * Plain data for one message: code, content, publish-time text, like, comment and share counts,
 * liked flag, products and pictures.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.common.consts.PictureBean;

import java.util.List;

public class MsgInfoBean {
	public long MsgCode;
	public String MsgContent;
	public String PublishTimeStr;
	public int LikeCount;
	public int CommentCount;
	public int ShareCount;
	public boolean Liked;
	public List<TrendsGoodsBean> Products;
	public List<PictureBean> Pictures;
}
