/*
 * Holds one parsed consult detail: contact fields, the Type and related ids that decide the source
 * link, the favorite flag, and ContentList, the message thread that locally sent replies are
 * appended to.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

/**
 * (商家资讯详情)
 */
public class MerchantConsultDetailInfoBean extends BaseBean {

	public long CounselId;
	public String CustomerName;
	public String PhotoUrl;
	public int VipLevel;
	public String QQ;
	public String Phone;
	public String Email;
	public int Type;
	public long AdvertId;
	public long ProductId;
	public long BiddingId;
	public String RelatedTitle;
	public boolean IsFavorite;
	public String CounselTime;
	public ArrayList<ConsultContentBean> ContentList;
	
	public static class ConsultContentBean {
		public int Type;
		public String CounselTime;
		public String Content;
	}
}
