package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Handles the request started by deleteComment.
 */
class CommentOperationActivity$5 extends ApiCallback<JSONObject> {
CommentOperationActivity$5(CommentOperationActivity arg0, Object arg1) {
  super(arg1);
  this.activity=arg0;
 }


final CommentOperationActivity activity;

 @Override
			public void onSuccess(JSONObject response) {
				activity.closeProgress();
				ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
				Intent intent = new Intent();
				intent.putExtra("tag_position_in_list", activity.positionInList);
				// Result code 2 with tag_position_in_list lets the caller find the row; the
				// position is -1 when the opening intent had none.
				activity.setResult(2, intent);
				activity.finish();
			}


			@Override
			public void onError(int errorCode, String errorMessage) {
				activity.closeProgress();
				ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMessage));
			}


}
