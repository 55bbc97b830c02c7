package com.fendenix.advert.watch.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 订单评价：给订单中的商品打分并写评语，提交成功后以RESULT_OK关闭
 */
public class OrderCommentActivity extends BaseActivity {

	@ViewInject(R.id.order_comment_img)
	private ImageView mProductImg;
	@ViewInject(R.id.order_comment_score)
	private RatingBar mScore;
	@ViewInject(R.id.order_comment_content)
	private EditText mContent;

	private long orderCode;
	private long productCode;
	private int orderType;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_order_comment);
		setTitle(R.string.comment);
		Intent intent = getIntent();
		if (intent != null) {
			orderCode = IntentUtils.getLongOrIntExtra(intent, "orderCode", -1L);
			productCode = IntentUtils.getLongOrIntExtra(intent, "productCode", -1L);
			orderType = intent.getIntExtra("orderType", 0);
			ImageLoader.getInstance(this).displayImage(intent.getStringExtra("orderProductPicUrl"), mProductImg,
					BitmapUtils.createOptionsForType(3005));
		}
	}

	@OnClick({ R.id.order_comment_submit, R.id.left_view })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_comment_submit:
			submitComment();
			break;
		case R.id.left_view:
			finish();
			break;
		}
	}

	private void submitComment() {
		String content = mContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, R.string.please_input_reason);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		params.put("OrderType", orderType);
		params.put("ProductCode", productCode);
		params.put("Score", (int) mScore.getRating());
		params.put("Content", content);
		showProgress(RequestManager.getInstance(this).postJson(ApiUrls.ADD_COMMENT_EXCHANGE, params,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String msg) {
						closeProgress();
						ToastUtil.show(OrderCommentActivity.this, BaseApiHelper.parseErrorMessage(msg));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						setResult(RESULT_OK);
						finish();
					}
				}), false);
	}
}
