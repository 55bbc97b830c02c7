/*
 * Lets the user write an optional comment and forward an existing trends message as a new post.
 * During setup, addViewIntoContent reads the forwarded message code from the Intent and then
 * starts two requests: one loads the original message for the preview, and one loads the posting
 * quota shown under the input. The send button works through setRightTxtEnable. A zero quota or a
 * failed quota request disables it, and sending disables it until the post fails or succeeds.
 * After a successful post, sendBroadcast may send the original message's counts out so other
 * screens can update before this activity finishes.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseEmotionActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PhoneAuthActivity;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.view.TrendsPubForwardView;

import java.util.List;

import org.json.JSONObject;

public class TrendsForwardActivity extends BaseEmotionActivity {

	/**
	 * Intent extra key for the code of the message being forwarded; a long or an int value is
	 * accepted.
	 */
	public static final String TAG_FORWARD_MSG_CODE = "tag_forward_msg_code";
	
	@ViewInject(R.id.anr)
	private EditText		mInput;
	@ViewInject(R.id.ans)
	private TrendsPubForwardView			mForwardView;
	
	@ViewInject(R.id.anc)
	private TextView			mLimit;
	@ViewInject(R.id.ant)
	private TextView			mRemain;
	
	
	/**
	 * Character limit passed to the emotion input binding and used for the remaining-characters
	 * hint.
	 */
	private final int maxLength = 250;
	
	/**
	 * Set from the Intent in addViewIntoContent and sent as MsgCode and ForwardMsgCode; it is -1
	 * when the extra is missing.
	 */
	private long forwardMsgCode;
	
	/**
	 * Read from the "tag_is_first_forward" extra; sendBroadcast only runs when it is true.
	 */
	private boolean isFirstForward;
	
	/**
	 * Filled when the detail request succeeds; stays null if that request fails or returns
	 * nothing.
	 */
	TrendsDetailBean trendsDetail;
	
	/**
	 * Filled by loadConfig; only its first entry is read, in updateRemain.
	 */
	List<CreatingMsgConfigBean> configList;
	
	/**
	 * Built on first use and then reused, so its button listeners are attached only once.
	 */
	OptionDialog verifyDialog;
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String input = s.toString();
			if(input != null) {
				int length = input.length();
				String remain;
				// The count never goes below zero. For example, 40 characters gives "210", and 250
				// or more gives "0".
				if(length >=0 && length < maxLength) {
					remain = Integer.toString(maxLength - length);
				} else {
					remain = Integer.toString(0);
				}
				
				showLimitText(remain);
			}
		}
	};
	
	
	private void showLimitText(String remain) {
		// The count is inserted into a format string and then coloured within the text. The label
		// is only replaced when the span helper returns a result.
		String text = ResourceUtil.getFormattedString(R.string.b1v, remain);
		CharSequence chars = SpanUtils.highlightText(text, remain, ResourceUtil.getColor(R.color.a6));
		if(chars != null) {
			mLimit.setText(chars);
		}
	}
	
	
	/**
	 * Loads the message being forwarded and shows it in the preview view, with a progress dialog
	 * that is not cancelable. Error 4002 shows a failed view with no retry. Any other error shows
	 * a toast and a failed view whose click runs this request again.
	 */
	final void adjustEmotionHeight() {
		RequestParams params = new RequestParams();
		params.put("MsgCode", forwardMsgCode);
		
		String requestKey = CircleApi.postRequest(this, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errCode, String errDesp) {
				closeProgressDialog();
				int code = BaseApiHelper.parseErrorCode(errDesp);
				String msg = BaseApiHelper.parseErrorMessage(errDesp);
				
				if(code == 4002) {
					showFailedView(R.drawable.wk, ResourceUtil.getString(R.string.b01));
				} else {
					ToastUtil.showText(TrendsForwardActivity.this, msg);
					showFailedView(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							adjustEmotionHeight();
						}
					});
				}
			}

			@Override
			public void onSuccess(JSONObject data) {
				closeProgressDialog();
				// A detail that is empty or cannot be parsed leaves the preview blank, and
				// trendsDetail stays null.
				if(!TextUtils.isEmpty(data.toString())) {
					trendsDetail = CircleApi.parseTrendsDetail(data.toString());
					if(trendsDetail != null) {
						showDetail();
					}
				}
			}
		});
		showProgressDialog(requestKey, false);
	}
	
	final void showDetail() {
		mForwardView.display(trendsDetail);
	}
	
	/**
	 * An unverified phone only opens the verify dialog and leaves the quota text unchanged.
	 * Otherwise only the first entry of configList is read, and an empty list changes nothing.
	 */
	final void updateRemain() {
		if(!isPhoneVerified()) {
			showPhoneVerifyDialog();
		} else if(!configList.isEmpty()) {
			CreatingMsgConfigBean configBean = configList.get(0);
			if(configBean.Remain <= 0) {
				setRightTxtEnable(false);
			}
			String remain = ResourceUtil.getFormattedString(R.string.b06, configBean.Remain);
			mRemain.setText(remain);
		}
	}
	
	/**
	 * Fetches the posting settings in the background, with no progress dialog. A failure disables
	 * the send button, because the quota cannot be checked.
	 */
	private void loadConfig() {
		String requestKey = CircleApi.requestSettings(this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errCode, String errDesp) {
				setRightTxtEnable(false);
			}

			@Override
			public void onSuccess(JSONObject data) {
				configList = CircleApi.parseCreatingMsgConfigs(data.toString());
				// updateRemain is only called when parsing gives a list, so configList is never
				// null inside it.
				if (configList != null) {
					updateRemain();
				}
			}
		});
		addRequestKey(requestKey);
	}
	
	/**
	 * Asks for confirmation only when the input has text, including text that is only spaces; an
	 * empty input closes the screen at once. In the dialog, the second button just closes the
	 * dialog and the first button closes the screen.
	 */
	private void confirmExit() {
		String text = mInput.getText().toString();
		if(!TextUtils.isEmpty(text)) {
			final OptionDialog dialog = new OptionDialog(this, R.string.b2t, 0);
			dialog.setSecondButton(R.string.ah, new ButtonListener() {
				
				@Override
				public void onAction() {
					dialog.cancel();
				}
			});
			dialog.setFirstButton(R.string.o, new ButtonListener() {
				
				@Override
				public void onAction() {
					finish();
				}
			});
			dialog.show();
		} else {
			this.finish();
		}
	}
	
	
	/**
	 * Builds the post from the trimmed input plus the forwarded message code and sends it as a
	 * JSON body. The send button stays disabled while the request runs, so it cannot be sent
	 * twice.
	 */
	private void sendForward() {
		setRightTxtEnable(false);
		hideSoftKeyboard();
		
		CreateMsgBean msg = new CreateMsgBean();
		msg.MsgContent = mInput.getText().toString().trim();
		msg.MsgType = 1;
		msg.ForwardMsgCode = forwardMsgCode;

		RequestParams params = new RequestParams();
		Gson gson = new Gson();
		params.addJsonBody(gson.toJson(msg));
		
		String requestKey = CircleApi.postRecord(this, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errCode, String errDesp) {
				closeProgress();
				String msg = BaseApiHelper.parseErrorMessage(errDesp);
				ToastUtil.showText(TrendsForwardActivity.this, msg);
				
				// The send button is only turned back on after a failure, so the user can retry.
				setRightTxtEnable(true);
			}

			@Override
			public void onSuccess(JSONObject data) {
				closeProgress();
				// The toast text on success is taken from the response through the same helper
				// used to read error messages.
				String msg = BaseApiHelper.parseErrorMessage(data);
				ToastUtil.showText(TrendsForwardActivity.this, msg);
				// The broadcast is sent before finish, while trendsDetail still holds the counts
				// that were loaded.
				sendBroadcast();
				
				finish();
			}
		});
		showProgress(requestKey, false);
	}
	
	private void showPhoneVerifyDialog() {
		if (verifyDialog == null) {
			verifyDialog = new OptionDialog(this, R.string.b29, ResourceUtil.getString(R.string.b28));
			verifyDialog.setFirstButton(R.string.qa, new ButtonListener() {

				@Override
				public void onAction() {
					verifyDialog.dismiss();
					Intent intent = new Intent(TrendsForwardActivity.this, PhoneAuthActivity.class);
					startActivity(intent);
				}
			});
			verifyDialog.setSecondButton(R.string.ah, new ButtonListener() {

				@Override
				public void onAction() {
					verifyDialog.dismiss();
				}
			});
		}
		verifyDialog.show();
	}
	
	private boolean isPhoneVerified() {
		// A missing login counts as unverified.
		return AppConfig.currentLogin != null && AppConfig.currentLogin.IsPhoneVerified;
	}
	
	

	@Override
	public void addViewIntoContent() {
		super.addViewIntoContent();
		
		inflateLayout(R.layout.g5);
		setTitle(R.string.b2u);
		setLeftText(R.string.ah);
		setRightTxt(R.string.azc);
		
		// The input must be bound before the initial hint is drawn, so the watcher keeps the hint
		// in sync as the user types.
		mEmotionView.bindInput(mInput, textWatcher, maxLength);
		
		showLimitText(Integer.toString(maxLength));
		
		Intent intent = this.getIntent();
		if(intent != null) {
			// The message code must be read before adjustEmotionHeight, because that request sends
			// it.
			forwardMsgCode = IntentUtils.getLongOrIntExtra(intent, TAG_FORWARD_MSG_CODE, -1L);
			isFirstForward = intent.getBooleanExtra("tag_is_first_forward", false);
		}
		
		adjustEmotionHeight();
		
		loadConfig();
	}
	
	@Override
	protected int getEmotionInputMode() {
		return 1;
	}
	
	@Override
	protected EditText getEmotionEditText() {
		return mInput;
	}
	
	@OnClick({R.id.aph, R.id.apk})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aph:
			confirmExit();
			break;
		case R.id.apk:
			sendForward();
			break;
		default:
			break;
		}
	}

	/**
	 * Only sent when this is a first forward and the original message has loaded. The share count
	 * is raised by one to include this forward, so 7 becomes 8. The second putExtra on
	 * "tag_trends_broadcast_from" replaces the first, so receivers read 5.
	 */
	public void sendBroadcast() {
		if(isFirstForward && trendsDetail != null && trendsDetail.MsgInfo != null) {
			Intent intent = new Intent();
			intent.setAction("com.fendenix.advert.watch.circle.trends.action");
			intent.putExtra("tag_trends_broadcast_from", 3);
			
			TrendsReturnBean returnBean = new TrendsReturnBean();
			returnBean.msgCode = trendsDetail.MsgInfo.MsgCode;
			returnBean.resultDiggNum = trendsDetail.MsgInfo.LikeCount;
			returnBean.resultCommentNum = trendsDetail.MsgInfo.CommentCount;
			returnBean.resultShareNum = trendsDetail.MsgInfo.ShareCount + 1;
			returnBean.resultIsDigg = trendsDetail.MsgInfo.Liked;
			
			intent.putExtra("tag_trends_broadcast_from", 5);
			intent.putExtra("tag_personal_trends_return_bean", returnBean);
			sendBroadcast(intent);
		}
	}
}
