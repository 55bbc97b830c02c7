package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

/**
 * 朋友圈动态列表实体类
 */
public class TrendsHomeListBean {
		
	/**
	 * Filled by Gson from a page of these (see TrendsHomeAdapter.TrendsPageTypeToken), so field
	 * names act as the keys read from the response.
	 */
	public long MsgCode;                                          // 消息编码
	public long UserCode;                                      // 用户编码
	public long OrgCode;                                       // 商家编码
	public String ShowName;                                     // 显示名称
	public String ShowLogo;                                     // 显示logo
	public String MsgContent;                                   // 内容
	public String PublishTime;                                // 发表时间
	/**
	 * A value of 1 makes sharing use the second share type; any other value uses the first.
	 */
	public int MsgType;                                               // 类型
	public List<PictureBean>  Pictures;           // 图片地址列表
	public boolean IsMine;                                            // 是否是注册用户自己
	public int Gender;                                                // 性别
	public boolean AllowComment;                              // 动态是否允许评论
	public int CommentCount;                                          // 评论数
    public int LikeCount;                                         // 点赞数
	public int ShareCount;                                            // 分享数
	public boolean IsRecommend;                                     // 是否推荐， true： 已推荐
	public boolean IsFollowing;                                       // 是否关注， true： 已关注
	public List<LabelInfoBean> Labels;                           // 标签集合
	public List<TrendsGoodsBean> Products;  // 商品集合
	/**
	 * Flipped only after a like request returns, together with the LikeCount change.
	 */
	public boolean Liked;                                         // 是否已赞
	public boolean IsForward;                                         // 是否是被转发的消息
	/**
	 * Only 1 lets the forwarded original be opened or shared under its own code.
	 */
	public int ForwardStatus;                                         // 被转发消息状态
	public String PublishTimeStr;
	/**
	 * Read only when ForwardStatus is 1; the click-to-open path also checks it and MsgInfo for
	 * null.
	 */
	public TrendsForwardDataBean ForwardData; 
}
