/*
 * Finishes the org-detail request sent by followOrg. The progress dialog is closed on both
 * outcomes. An error toasts the parsed server message, and success toasts string ar2 and dismisses
 * the row at the position captured when followOrg ran.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

class OrgFollowCallback extends ApiCallback<JSONObject> {
	final int position;
	final MsgCenterAdapter outerAdapter;

	OrgFollowCallback(MsgCenterAdapter adapter, Object cancelKey,
			int pos) {
		super(cancelKey);
		outerAdapter = adapter;
		position = pos;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		((BaseActivity) outerAdapter.context).closeProgressDialog();
		ToastUtil.showText(outerAdapter.context, BaseApiHelper.parseErrorMessage(errorMessage));
	}

	@Override
	public void onSuccess(JSONObject response) {
		((BaseActivity) outerAdapter.context).closeProgressDialog();
		ToastUtil.showStringResource(outerAdapter.context, R.string.ar2);
		outerAdapter.dismissItem(position);
	}
}
