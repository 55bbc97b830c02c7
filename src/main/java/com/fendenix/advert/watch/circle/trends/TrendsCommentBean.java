/*
 * Plain data holder for one comment or reply on a circle post: who wrote it, which object it
 * references, its text and time, and flags about the viewer.
 */
package com.fendenix.advert.watch.circle.trends;

public class TrendsCommentBean {
    public long ObjectCode;
    public String ReplyId;
    public int ObjectType;
    public String ObjectName;
    public String ShowLogo;
    public long RefObjectCode;
    public int RefObjectType;
    public String RefObjectName;
    public long UserCode;
    public String CommentTime;
    public String ReplyContent;
    /** 是否是本人发的 */
    public boolean IsMine;
    /** 是否已关注 */
    public boolean IsFollowing;
    /** 点评类型 */
    public int ReplyType;
}
