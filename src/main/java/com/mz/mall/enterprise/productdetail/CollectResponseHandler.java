package com.mz.mall.enterprise.productdetail;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to the collect toggle: the collect state flips and the button shows it.
 */
class CollectResponseHandler extends ApiCallback<JSONObject> {

	private final ProductFragment fragment;

	CollectResponseHandler(ProductFragment fragment, Object context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(fragment.getActivity(), BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		fragment.isCollected = !fragment.isCollected;
		if (fragment.productDetail != null) {
			fragment.productDetail.IsCollect = fragment.isCollected;
		}
		fragment.refreshCollectButton();
		ToastUtil.show(fragment.getActivity(),
				fragment.isCollected ? R.string.collection_success : R.string.cancel_collection_success);
	}
}
