package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

public class OrgMsgBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int PostOrderMsgCount;
	private int PostOrderMsgExist;
	private int LiveOrderMsgCount;
	private int LiveOrderMsgExist;
	private int ProductMsgCount;
	private int ProductMsgExist;
	private int AdvertMsgCount;
	private int AdvertMsgExist;
	private int OrgSystemMsgCount;
	private int OrgSystemMsgExist;
	
	public int getPostOrderMsgCount() {
		return PostOrderMsgCount;
	}
	public int getPostOrderMsgExist() {
		return PostOrderMsgExist;
	}
	public int getLiveOrderMsgCount() {
		return LiveOrderMsgCount;
	}
	public int getLiveOrderMsgExist() {
		return LiveOrderMsgExist;
	}
	public int getProductMsgCount() {
		return ProductMsgCount;
	}
	public int getProductMsgExist() {
		return ProductMsgExist;
	}
	public int getAdvertMsgCount() {
		return AdvertMsgCount;
	}
	public int getAdvertMsgExist() {
		return AdvertMsgExist;
	}
	public int getOrgSystemMsgCount() {
		return OrgSystemMsgCount;
	}
	public int getOrgSystemMsgExist() {
		return OrgSystemMsgExist;
	}
	public void setPostOrderMsgCount(int postOrderMsgCount) {
		this.PostOrderMsgCount = postOrderMsgCount;
	}
	public void setPostOrderMsgExist(int postOrderMsgExist) {
		this.PostOrderMsgExist = postOrderMsgExist;
	}
	public void setLiveOrderMsgCount(int liveOrderMsgCount) {
		this.LiveOrderMsgCount = liveOrderMsgCount;
	}
	public void setLiveOrderMsgExist(int liveOrderMsgExist) {
		this.LiveOrderMsgExist = liveOrderMsgExist;
	}
	public void setProductMsgCount(int productMsgCount) {
		this.ProductMsgCount = productMsgCount;
	}
	public void setProductMsgExist(int productMsgExist) {
		this.ProductMsgExist = productMsgExist;
	}
	public void setAdvertMsgCount(int advertMsgCount) {
		this.AdvertMsgCount = advertMsgCount;
	}
	public void setAdvertMsgExist(int advertMsgExist) {
		this.AdvertMsgExist = advertMsgExist;
	}
	public void setOrgSystemMsgCount(int orgSystemMsgCount) {
		this.OrgSystemMsgCount = orgSystemMsgCount;
	}
	public void setOrgSystemMsgExist(int orgSystemMsgExist) {
		this.OrgSystemMsgExist = orgSystemMsgExist;
	}
	
	
}
