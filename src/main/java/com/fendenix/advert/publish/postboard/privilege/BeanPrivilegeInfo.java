package com.fendenix.advert.publish.postboard.privilege;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fendenix.advert.watch.postboard.details.DiscountInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家特权（优惠）信息：用户端看到的优惠信息，加上发布时提交的图片 Id、审核意见与列表行的显示字段。
 */
public class BeanPrivilegeInfo extends DiscountInfoBean {

	private static final long serialVersionUID = 6180553310472286432L;

	/** 优惠凭证图片 Id */
	public String VoucherPicId;
	/** 宣传图片 Id，按显示顺序 */
	public ArrayList<String> PropagandaPicIds;
	/** 审核意见（违规下线的原因） */
	public String AuditInfo;
	/** 列表上显示的时间说明 */
	public String TimeDesc;
	/** 今天是否已刷新 */
	public boolean IsRefreshed;

	/**
	 * A deep copy (through JSON), so later edits to either side do not reach the other.
	 */
	public BeanPrivilegeInfo copy() {
		return new Gson().fromJson(new Gson().toJson(this), BeanPrivilegeInfo.class);
	}

	/**
	 * Whether what the publish form edits is the same in both: title, content, online days,
	 * discount dates, voucher and picture ids. Times, status and the like are not compared.
	 */
	public boolean compareWith(BeanPrivilegeInfo other) {
		if (other == null) {
			return false;
		}
		return same(Title, other.Title) && same(Content, other.Content) && OnlineDayCount == other.OnlineDayCount
				&& HasDiscountDate == other.HasDiscountDate && same(DiscountStartDate, other.DiscountStartDate)
				&& same(DiscountEndDate, other.DiscountEndDate) && IsNeedVoucher == other.IsNeedVoucher
				&& same(VoucherPicId, other.VoucherPicId) && sameList(PropagandaPicIds, other.PropagandaPicIds);
	}

	/** null and "" count as the same */
	private static boolean same(String a, String b) {
		return TextUtils.isEmpty(a) ? TextUtils.isEmpty(b) : a.equals(b);
	}

	private static boolean sameList(List<String> a, List<String> b) {
		if (a == null || a.isEmpty()) {
			return b == null || b.isEmpty();
		}
		return a.equals(b);
	}
}
