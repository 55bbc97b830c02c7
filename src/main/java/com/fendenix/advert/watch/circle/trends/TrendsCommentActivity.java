/*
 * Runs a transparent, headerless popup for writing a comment (replyType 1) or a reply (replyType
 * 2) on the circle message identified by msgCode. Intent extras read in addViewIntoContent choose
 * the title and the request fields. A text watcher bound through the emotion panel tracks the
 * length for the remaining-count label (maximum 120) and makes OK clickable only for non-empty
 * text. submitComment posts the content and finishes with RESULT_OK on success.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseEmotionActivity;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

public class TrendsCommentActivity extends BaseEmotionActivity {
    // widget
    @ViewInject(R.id.qb)
    Button mOk;
    @ViewInject(R.id.qe)
    private LinearLayout mCommentInputHead;
    @ViewInject(R.id.qd)
    private TextView mLeftLength;
    @ViewInject(R.id.qa)
    private TextView mTitle;
    @ViewInject(R.id.q_)
    private Button mCancel;
    @ViewInject(R.id.qc)
    private EditText mContent;

    /**
     * -1 when the extra is missing; sent as MsgCode.
     */
    private long msgCode;
    /**
     * Any value other than 1 or 2 leaves the title unchanged, and only 2 adds RefReplyId to the
     * request.
     */
    private int replyType;
    private String atUserName, refReplyId;

    /**
     * Kept in step with the editor by the watcher and subtracted from maxLength for the label.
     */
    int textLength = 0;
    private final int maxLength = 120;

    @Override
    public void addViewIntoContent() {
        super.addViewIntoContent();
        inflateLayout(R.layout.bm);
        setHeadVisible(false);
        setBaseBg(android.R.color.transparent);
        Intent intent = getIntent();
        if (null != intent) {
            msgCode = IntentUtils.getLongOrIntExtra(intent, "tag_msg_code", -1L);
            // 1 - comment, 2 - reply
            replyType = intent.getIntExtra("tag_comment_type", -1);

            atUserName = intent.getStringExtra("tag_comment_at_user");
            // Only sent for a reply
            refReplyId = intent.getStringExtra("tag_comment_ref_reply_id");
        }
        // set title
        if (replyType == 1) {
            mTitle.setText(R.string.azf);
        } else if (replyType == 2) {
            mTitle.setText(R.string.azg);
        }

        // OK stays unclickable until the watcher sees text.
        mOk.setClickable(false);
        adjustEmotionHeight();
    }

    @OnClick({R.id.q9, R.id.qb, R.id.q_, R.id.qf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.q_:
            case R.id.q9:
                closeAndFinish();
                break;
            case R.id.qb:
                submitComment();
                break;
            case R.id.qf:
                hideSoftKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getEmotionInputMode() {
        return 1;
    }

    @Override
    protected EditText getEmotionEditText() {
        return mContent;
    }

    @Override
    protected boolean shouldKeepEmotionOpen() {
        return true;
    }

    /**
     * Ties the input header's visibility to the emotion panel being shown or hidden.
     */
    @Override
    protected void onBeforeShow() {
        mCommentInputHead.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBeforeHide() {
        mCommentInputHead.setVisibility(View.GONE);
    }

    private void adjustEmotionHeight() {
        // Shows the full 120 first, since textLength is still 0.
        updateLeftLength();
        mEmotionView.bindInput(mContent, new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example 20 characters make OK clickable in its active colour and the label
                // shows 100; clearing the text greys OK out again.
                if (!TextUtils.isEmpty(s)) {
                    textLength = s.length();
                    mOk.setTextColor(ResourceUtil.getColorStateList(R.drawable.bv));
                    mOk.setClickable(true);
                } else {
                    textLength = 0;
                    mOk.setTextColor(ResourceUtil.getColorStateList(R.color.b6));
                    mOk.setClickable(false);
                }
                updateLeftLength();
            }

        }, maxLength);
    }

    final void updateLeftLength() {
        // The formatted string is parsed as HTML so markup in the string resource renders.
        mLeftLength.setText(Html.fromHtml(ResourceUtil.getFormattedString(R.string.ale, maxLength - textLength)));
    }

    private void submitComment() {
        // 评论或回复
        String content = mContent.getText().toString();
        // The text is not trimmed, so whitespace-only content is still posted.
        if (!TextUtils.isEmpty(content)) {
            RequestParams params = new RequestParams();
            params.put("MsgCode", msgCode);

            params.put("ReplyType", replyType);
            // RefReplyId is sent only for replies.
            if (replyType == 2)
                params.put("RefReplyId", refReplyId);
            params.put("ReplyContent", content);
            showProgress(CircleApi.postStatus(this, params, new ApiCallback<JSONObject>(this) {

                @Override
                public void onError(int statusCode, String error) {
                    closeProgress();
                    ToastUtil.showText(TrendsCommentActivity.this, BaseApiHelper.parseErrorMessage(error));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    closeProgress();
                    ToastUtil.showText(TrendsCommentActivity.this, BaseApiHelper.parseErrorMessage(response));
                    setResult(RESULT_OK);
                    finish();
                }
            }), false);
        }
    }

    private void closeAndFinish() {
        // Hides the keyboard through the focused view's window token before finishing.
        DeviceUtils.hideSoftInput(this, getCurrentFocus().getWindowToken());
        finish();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Every transition request is replaced with no animation.
        super.overridePendingTransition(0, 0);
    }

    @Override
    protected boolean shouldHideInputTop() {
        return true;
    }

    @Override
    protected boolean isTouchDismissEnabled() {
        return false;
    }
}
