package com.fendenix.advert.watch.circle.trends;

import android.view.View;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.KeyboardUtil;

class TrendsHomeAdapter$6 implements View.OnClickListener {

	final TrendsHomeAdapter owner;
	final TrendsHomeListBean bean;
	final TrendsHomeViewHolder callback;

	TrendsHomeAdapter$6(TrendsHomeAdapter owner, TrendsHomeListBean bean,
			TrendsHomeViewHolder viewHolder) {
		this.owner = owner;
		this.bean = bean;
		this.callback = viewHolder;
	}

	@Override
	public void onClick(View v) {
		ShareRequestParamsBean shareParams = new ShareRequestParamsBean();
		String shareType = BaseApiHelper.emptyText27;
		// Type 1 uses the second share type, everything else the first.
		if (bean.MsgType == 1) {
			shareType = BaseApiHelper.emptyText28;
		}
		shareParams.msg_code = bean.MsgCode;
		// Reduces to !IsMine || IsForward. An own message that is not forwarded gets no custom
		// item.
		if (!bean.IsMine || bean.IsMine && bean.IsForward) {
			if (bean.IsForward) {
				// A live forward of someone else's message is shared as the original: its code and
				// its type replace this message's.
				if ((bean.ForwardStatus == 1) && (!bean.ForwardData.IsMine)) {
					shareParams.customItem = KeyboardUtil.buildCustomItem(
							bean.ForwardData.MsgInfo.MsgCode, owner.context, false);
					shareType = bean.ForwardData.MsgType == 1 ? BaseApiHelper.emptyText28
							: BaseApiHelper.emptyText27;
				}
			} else if (!bean.IsMine) {
				shareParams.customItem = KeyboardUtil.buildCustomItem(bean.MsgCode, owner.context, true);
			}
		}
		BaseApiHelper.submitShareRequest(owner.activity, shareType, 1010, shareParams, new TrendsHomeAdapter$6$1(this));
	}
}
