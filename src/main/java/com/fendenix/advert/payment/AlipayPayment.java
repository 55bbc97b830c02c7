/*
 * Alipay payment option that runs the Alipay SDK on a worker thread and reports the outcome
 * through AlipayCallback. startPay passes the pay result string to a Handler on the main looper.
 * The handler extracts resultStatus with parseResult and reports true only for "9000" or "8000".
 */
package com.fendenix.advert.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fendenix.advert.R;

/**
 * 支付宝支付
 */
public class AlipayPayment extends PayMethodBase {

	Handler handler;

	public AlipayPayment(Activity context,
			final AlipayCallback callback) {
		super(context);
		handler = new Handler(this.context.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				// A null code, from a missing resultStatus segment or a parse error, matches
				// neither string and reports false.
				String errorCode = parseResult((String) msg.obj);
				switch (msg.what) {
				case 1:
					if (TextUtils.equals(errorCode, "9000")) {
						callback.onAlipayBack(true);
					} else if (TextUtils.equals(errorCode, "8000")) {
						callback.onAlipayBack(true); // 8000 同样按成功回调
					} else {
						callback.onAlipayBack(false);
					}
					break;
				default:
					break;
				}
				
			};
		};
	}
	
	// 提取 tag={...} 中的值
	private String extractField(String body, String tag) {
		String start = tag + "={";
		int begin = body.indexOf(start);
		// Returns the text between the tag's "={" and the segment's last "}", e.g.
		// "resultStatus={6001}" gives "6001".
		body = body.substring(begin + start.length(), body.lastIndexOf("}"));
		return body;
	}
	
	// 处理支付方法回调的数据
	final String parseResult(String string) {
		String errorCode = null;
		try {
			// 结果以分号分隔，逐段提取字段值
			String[] args = string.split(";");
			for (String s : args) {
				if (s.startsWith("resultStatus")) {
					errorCode = extractField(s, "resultStatus");
				}
				if (s.startsWith("result")) {
					string = extractField(s, "result");
				}
				if (s.startsWith("memo")) {
					string = extractField(s, "memo");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorCode;
	}

	@Override
	protected String getPayTypeCode() {
		return "alipay";
	}

	@Override
	protected int getTitleRes() {
		return R.string.v9;
	}

	@Override
	protected int getDescRes() {
		return R.string.v_;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.ix;
	}

	@Override
	protected boolean isDetailVisible() {
		return true;
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void startPay(final String payInfo) {
		final Runnable payRunnable = new Runnable() {
			public void run() {
				// PayTask.pay blocks until the payment ends, so it runs on this worker thread
				// rather than on the calling thread.
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		final Thread payThread = new Thread(payRunnable);
		payThread.start();
	};

}
