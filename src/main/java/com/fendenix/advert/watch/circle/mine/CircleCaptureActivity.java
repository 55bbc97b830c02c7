/*
 * Scan screen built on the base capture activity that also offers a button showing the user's own
 * QR code in a dialog. Each decoded value is passed on, as is, as the user_account extra to
 * CircleDetailsActivity.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.zxing.CaptureActivity;
import com.fendenix.advert.R;

/**
 * 扫描二维码activity
 */
public class CircleCaptureActivity extends CaptureActivity {
	
	@ViewInject(R.id.lj)
	private TextView mTvQRCode;
	
	private QrCodeDialog qrCodeDialog;
	
	//初始化
	@Override
	public void init() {
		super.init();
		setTitle(R.string.ce);
		mTvQRCode.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.lj, R.id.apf})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lj:// 点击显示自己的二维码
				// An existing dialog is reused only after its image has loaded; otherwise a new
				// dialog replaces it.
				if(qrCodeDialog == null || !qrCodeDialog.isImageLoaded()) {
					qrCodeDialog = new QrCodeDialog(this);
				}
				qrCodeDialog.show();
				break;
			case R.id.apf:// 退出
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void thanks(String decodeValue, int from) {
		// The scan result reaches the details page only as an account, so that page's user_code
		// stays at its -1 default.
		startActivity(new Intent(this, CircleDetailsActivity.class).putExtra("user_account", decodeValue));
	}

}
