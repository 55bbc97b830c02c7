/*
 * Loads red packet templates through BlessRedPacketApi and shows them in a grid via
 * RedPacketTemplateAdapter, which also receives the entry flag read from the starting intent. A
 * load error or a null parse result shows a failed view whose click retries the request. When a
 * RESULT_OK result with data arrives, the activity either forwards the data to its caller or opens
 * BlessRedPacketMineActivity, and then finishes.
 */
package com.fendenix.advert.mine.blesspacket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 发祝福红包图案选择
 * 
 */
public class SendBlessRedPacketActivity extends BaseActivity {

	/**
	 * Null until a successful parse; showTemplates hands it to the adapter.
	 */
	List<RedPacketTemplateBean> templates;
	private boolean blessRedPacketFrom;

	@ViewInject(R.id.ajm)
	private GridView mBlessPacket;

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.b3_);

		setRightTxt(R.string.b48);
		addView(R.layout.fj);
        // Defaults to true when the extra is absent, so a caller that wants the in-app path must
        // pass false, as ReciverRedPacketActivity does.
        blessRedPacketFrom =  getIntent().getBooleanExtra("bless_red_packet_from", true);
		requestTemplates();

	}

	final void requestTemplates() {
		showProgress(BlessRedPacketApi.getBlessTemplates(this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int resultCode, String message) {
				closeProgress();
				showFailedView(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						requestTemplates();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				// A null parse result is treated like a network error and offers the same retry.
				templates = BlessRedPacketApi.parseTemplateList(result.toString());
				if (templates != null) {
					showTemplates();
				} else {
					showFailedView(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestTemplates();
						}
					});
				}
			}
		}), false);
	}

	@OnClick({R.id.apf, R.id.apk})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.apk:
				Intent intent2 = new Intent(this, WebViewActivity.class);
				// apk opens the web page selected by WebKeys.checksumKey70.
				intent2.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey70);
				startActivity(intent2);
				break;
		}
	}

	final void showTemplates() {
		RedPacketTemplateAdapter adapter = new RedPacketTemplateAdapter(
				templates,blessRedPacketFrom, this);
		mBlessPacket.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any RESULT_OK result that carries data takes this path;
		// other results only reach super.
		if (resultCode == Activity.RESULT_OK && data != null) {
			boolean isTreatmentStatus = data.getBooleanExtra("payment_treatment_key", false);
            // This local is read from the returned data with a default of false. It shadows the
            // field and decides the routing.
            boolean blessRedPacketFrom = data.getBooleanExtra("bless_red_packet_from", false);
			// When payment_treatment_key is true, the mine screen opens at position 1; otherwise
			// it opens with no position extra. On the external entry path, both branches forward
			// the data through setResult instead.
			if(isTreatmentStatus){// 支付处理中，跳转至我的红包
                if(blessRedPacketFrom){ //从外部悬浮窗进入
                    setResult(RESULT_OK, data);
                }else{ //从红包界面进入
                    Intent intent = new Intent(this, BlessRedPacketMineActivity.class);
                    intent.putExtra("bless_red_packet_type_position", 1);
                    startActivity(intent);
                }
			}else{
                if(blessRedPacketFrom){  //从外部悬浮窗进入
                    setResult(RESULT_OK, data);
                }else { //从红包界面进入
                    startActivity(new Intent(this, BlessRedPacketMineActivity.class));
                }
            }
            // Finishes in every RESULT_OK branch, so a forwarded result reaches the caller.
            finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
