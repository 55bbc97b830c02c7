/*
 * Handles the reply to a request sent from the consultation list. In both outcomes it closes the
 * progress dialog. It then shows either an error toast, or a confirmation toast followed by
 * dismissal of the row.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

class DeleteCallback extends ApiCallback<JSONObject> {
    final ConsultListAdapter2 adapter;
	/**
	 * Row index captured when the request was sent; the row at this index is dismissed on success.
	 */
	int position;

    DeleteCallback(ConsultListAdapter2 adapter, Object context, int position) {
        super(context);
        this.adapter = adapter;
		this.position=position;
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        ((BaseActivity)adapter.context).closeProgressDialog();
        ToastUtil.showIconToast(adapter.context, -1, BaseApiHelper.parseErrorMessage(errorDesc), 1);
    }

    @Override
    public void onSuccess(JSONObject data) {

        ((BaseActivity)adapter.context).closeProgressDialog();

		ToastUtil.showIconTextToast(adapter.context, -1, R.string.a3q, 1);

         adapter.dismissItem(position);

    }
}
