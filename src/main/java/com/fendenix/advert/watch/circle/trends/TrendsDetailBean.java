/*
 * Plain data holder for one circle post: its type and content, its author, forwarding details,
 * flags about the viewer and the comments attached to it.
 */
package com.fendenix.advert.watch.circle.trends;

import java.util.List;

/**
 * 圈子的动态的实体类
 *
 */
public class TrendsDetailBean {
    /** 动态类型 */
    public int MsgType;
    /** 动态信息 */
    public MsgInfoBean MsgInfo;
    /** 用户信息 */
    public UserInfoBean UserInfo;
    /** 是否为转发动态 */
    public boolean IsForward;
    /** 是否已经关注 */
    public boolean IsFollowing;
    /** 是否是本人发的 */
    public boolean IsMine;
    public int ForwardStatus;
    public TrendsForwardDataBean ForwardData;
    public List<TrendsCommentBean> Comments;
}
