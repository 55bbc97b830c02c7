package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

/**
 * <p>Description: 消息对象Bean<p>
 *
 */
public class MsgBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String Description;
	private boolean IsUnRead;
	private String Link;
	private String MsgDate;
	private long MsgId;
	private String Title;
	private int Type;
	private RelatedDataInfoBean RelatedDataInfo;
	
	public String getDescription() {
		return Description;
	}
	public String getLink() {
		return Link;
	}
	public String getMsgDate() {
		return MsgDate;
	}
	public long getMsgId() {
		return MsgId;
	}
	public RelatedDataInfoBean getRelatedDataInfo () {
		return RelatedDataInfo;
	}
	public String getTitle() {
		return Title;
	}
	public int getType() {
		return Type;
	}
	public boolean isIsUnRead() {
		return IsUnRead;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setIsUnRead(boolean isUnRead) {
		IsUnRead = isUnRead;
	}
	public void setLink(String link) {
		Link = link;
	}
	public void setMsgDate(String msgDate) {
		MsgDate = msgDate;
	}
	public void setMsgId(long msgId) {
		MsgId = msgId;
	}
	public void setRelatedDataInfo(RelatedDataInfoBean relatedDataInfo) {
		RelatedDataInfo = relatedDataInfo;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setType(int type) {
		Type = type;
	}
	
}
