package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

public class MessageCenterFragmentBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int leftImage;
	private int leftText;
	private int rightText;
	private int type;
	private int[] flags;
	private boolean isExist; 
	
	public MessageCenterFragmentBean(){
	}
	public MessageCenterFragmentBean(int leftImage, int leftText,
			int rightText, int type, int[] flags, boolean isExist){
		this.leftImage = leftImage;
		this.leftText = leftText;
		this.rightText = rightText;
		this.type = type;
		this.flags = flags;
		this.isExist = isExist;
	}
	public int[] getFlags() {
		return flags;
	}
	public int getLeftImage() {
		return leftImage;
	}
	public int getLeftText() {
		return leftText;
	}
	public int getRightText() {
		return rightText;
	}
	public int getType() {
		return type;
	}
	public boolean isExist() {
		return isExist;
	}
	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}
	public void setFlags(int[] flags) {
		this.flags = flags;
	}
	public void setLeftImage(int leftImage) {
		this.leftImage = leftImage;
	}
	public void setLeftText(int leftText) {
		this.leftText = leftText;
	}
	public void setRightText(int rightText) {
		this.rightText = rightText;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
