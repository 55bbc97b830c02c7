package com.fendenix.advert.mine.msgcenter;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;

import org.json.JSONObject;

/**
 * Result of clearing a row's message types. Both outcomes close the progress dialog; on success
 * the row goes from the list, at its current place if rows moved since the request.
 */
class ItemTypeCallback extends ApiCallback<JSONObject> {
	final PullToRefreshListAdapter<?, ?> outerAdapter;
	final int position;
	final Object item;

	ItemTypeCallback(PullToRefreshListAdapter<?, ?> adapter, Object cancelKey, int pos, Object item) {
		super(cancelKey);
		outerAdapter = adapter;
		position = pos;
		this.item = item;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		((BaseActivity) outerAdapter.context).closeProgressDialog();
		ToastUtil.showText(outerAdapter.context, BaseApiHelper.parseErrorMessage(errorMessage));
	}

	@Override
	public void onSuccess(JSONObject response) {
		((BaseActivity) outerAdapter.context).closeProgressDialog();
		ToastUtil.showStringResource(outerAdapter.context, R.string.msg_kind_deleted);
		int current = outerAdapter.getItems().indexOf(item);
		outerAdapter.dismissItem(current >= 0 ? current : position);
	}
}
