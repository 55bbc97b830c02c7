/*
 * Transparent action sheet for one comment, set up entirely from intent extras read in
 * addViewIntoContent. The publish and ownership flags decide which of delete and reply stay
 * visible. Delete asks for confirmation and sends the reply id through CircleApi; reply requires a
 * verified phone and opens TrendsCommentActivity for a result. The caller learns the outcome from
 * the result code: 1 after a successful reply, 2 with the list position after a deletion, while
 * cancelling just finishes. Dialog buttons and the API callback are static nested classes that
 * hold the activity.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PhoneAuthActivity;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

/**
 * 评论的删除、回复操作选择页面
 * 
 */
public class CommentOperationActivity extends BaseActivity {
	@ViewInject(R.id.ano)
	private Button mCancel;
	@ViewInject(R.id.anp)
	private Button mDelete;
	@ViewInject(R.id.anq)
	private Button mReply;

	private boolean isPublishedByMyself;
	private boolean isMyComment;
	/**
	 * -1 when the extra is absent; passed on to the reply screen.
	 */
	private long msgCode;
	/**
	 * Returned with result code 2 after a delete; -1 when the extra is absent.
	 */
	int positionInList;
	private String atUser;// The user to be @
	/**
	 * Identifies the comment both for the delete request and for the reply screen.
	 */
	private String refReplyId;

	/**
	 * 选择回复状态控制
	 */
	private void updateButtonVisibility() {
		// Case by case: own message and own comment shows delete only; own message and another's
		// comment shows both; another's message and own comment shows delete only; another's
		// message and another's comment shows reply only. So reply shows only for others'
		// comments, and delete shows when either flag is set.
		if (isPublishedByMyself) {
			if (isMyComment) {
				mReply.setVisibility(View.GONE);
			}
		} else {
			if (isMyComment) {
				mReply.setVisibility(View.GONE);
			} else {
				mDelete.setVisibility(View.GONE);
			}
		}
	}

	private void showPhoneVerifyDialog() {
		final OptionDialog dialog = new OptionDialog(this, R.string.azz, R.string.azy);
		// The second button only dismisses; the first opens phone verification.
		dialog.setSecondButton(R.string.ah, new PhoneVerifyCancelListener(this, dialog));
		dialog.setFirstButton(R.string.asv, new PhoneVerifyConfirmListener(this, dialog));
		dialog.show();
	}

	private void showDeleteConfirmDialog() {
		final OptionDialog dialog = new OptionDialog(this, R.string.azt, R.string.azs);
		dialog.setSecondButton(R.string.ah, new DeleteCancelListener(this, dialog));
		dialog.setFirstButton(R.string.o, new DeleteConfirmListener(this, dialog));
		dialog.show();
	}

	/**
	 * Sends refReplyId through CircleApi.requestReply; on success DeleteCommentCallback
	 * returns result code 2 with the list position.
	 */
	final void deleteComment() {
		showProgress(CircleApi.requestReply(this, refReplyId, new DeleteCommentCallback(this, this)), false);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.g4);
		setHeadVisible(false);
		setBaseBg(android.R.color.transparent);

		Intent intent = getIntent();
		if (intent != null) {
			isPublishedByMyself = intent.getBooleanExtra("tag_is_publish_by_myself", false);
			isMyComment = intent.getBooleanExtra("tag_is_my_comment", false);
			msgCode = IntentUtils.getLongOrIntExtra(intent, "tag_msg_code", -1L);
			atUser = intent.getStringExtra("tag_comment_at_user");
			refReplyId = intent.getStringExtra("tag_comment_ref_reply_id");
			positionInList = intent.getIntExtra("tag_position_in_list", -1);
		}
		updateButtonVisibility();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 17 is the reply screen started from onClick; a successful reply becomes result code 1
		// for this sheet's caller, and any other outcome leaves the sheet open.
		case 17:
			if (resultCode == RESULT_OK) {
				setResult(1);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@OnClick({R.id.ann, R.id.ano, R.id.anp, R.id.anq })
	public void onClick(View v) {
		switch (v.getId()) {
		// Both this id and the cancel button close without setting a result.
		case R.id.ann:
		case R.id.ano:
			finish();
			break;
		case R.id.anp: {
			showDeleteConfirmDialog();
		}
		break;
		case R.id.anq: {
			// The flag is read on each tap, so after verifying, the user taps reply again to
			// continue.
			if (AppConfig.CustomerInfo.IsPhoneVerified) {
				Intent intent = new Intent(this, TrendsCommentActivity.class);
				// Comment type 2 plus the at-user, message code and reply id are handed to the
				// reply screen.
				intent.putExtra("tag_comment_type", 2);
				intent.putExtra("tag_comment_at_user", atUser);
				intent.putExtra("tag_msg_code", msgCode);
				intent.putExtra("tag_comment_ref_reply_id", refReplyId);
				startActivityForResult(intent, 17);
			} else {
				showPhoneVerifyDialog();
			}
		}
		break;
		}
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// Any animation passed in is replaced by none, so every transition routed through here
		// runs unanimated.
		super.overridePendingTransition(0, 0); // No transition animation
	}

	private static final class PhoneVerifyCancelListener implements ButtonListener {
	PhoneVerifyCancelListener(CommentOperationActivity activity, OptionDialog dialog) {
	  this.activity=activity;
	  this.dialog=dialog;
	 }


	final CommentOperationActivity activity;
	final OptionDialog dialog;

	 @Override
		public void onAction() {
			dialog.cancel();
		}


	}

	private static final class PhoneVerifyConfirmListener implements ButtonListener {
	PhoneVerifyConfirmListener(CommentOperationActivity activity, OptionDialog dialog) {
	  this.activity=activity;
	  this.dialog=dialog;
	 }


	final CommentOperationActivity activity;
	final OptionDialog dialog;

	 @Override
		public void onAction() {
			Intent intent = new Intent(activity, PhoneAuthActivity.class);
			// Started without a result, so coming back does not resume the reply.
			activity.startActivity(intent);
			dialog.cancel();
		}


	}

	private static final class DeleteCancelListener implements ButtonListener {
	DeleteCancelListener(CommentOperationActivity activity, OptionDialog dialog) {
	  this.activity=activity;
	  this.dialog=dialog;
	 }


	final CommentOperationActivity activity;
	final OptionDialog dialog;

	 @Override
		public void onAction() {
			dialog.cancel();
		}


	}

	private static final class DeleteConfirmListener implements ButtonListener {
	DeleteConfirmListener(CommentOperationActivity activity, OptionDialog dialog) {
	  this.activity=activity;
	  this.dialog=dialog;
	 }


	final CommentOperationActivity activity;
	final OptionDialog dialog;

	 @Override
		public void onAction() {
			// The request starts before the dialog closes; the progress shown in deleteComment
			// tracks it.
			activity.deleteComment();
			dialog.cancel();
		}


	}

	private static final class DeleteCommentCallback extends ApiCallback<JSONObject> {
	DeleteCommentCallback(CommentOperationActivity activity, Object tag) {
	  super(tag);
	  this.activity=activity;
	 }


	final CommentOperationActivity activity;

	 @Override
				public void onSuccess(JSONObject response) {
					activity.closeProgress();
					// The toast text is taken from the success response itself.
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
					Intent intent = new Intent();
					intent.putExtra("tag_position_in_list", activity.positionInList);
					// Result code 2 carries the position the caller supplied when it opened this
					// sheet.
					activity.setResult(2, intent);
					activity.finish();
				}


				@Override
				public void onError(int errorCode, String errorMessage) {
					activity.closeProgress();
					// On failure the sheet stays open with the error shown, so the user can retry.
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMessage));
				}


	}
}
