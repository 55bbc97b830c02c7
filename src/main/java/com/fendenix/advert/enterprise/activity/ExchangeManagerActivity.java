/*
 * Serves as the hub for redeeming exchange codes: a code reaches ExchangeSenceAffirmActivity
 * either from the QR scanner through onActivityResult or from a manual-entry dialog, and both
 * paths send along the enterprise and address ids read from the launching Intent. onCreate must
 * load those ids in initData before initView runs, because initView hides the point-management and
 * worker-management entries whenever the address id is non-zero. The submitted and finished list
 * screens receive the same two ids, while the point and worker management screens are started with
 * no extras.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.dialog.ZditDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.zxing.CaptureActivity;

/**
 * One onClick switch keyed on view id handles every entry; initView registers this activity as the
 * listener for the back button and all six function entries.
 */
public class ExchangeManagerActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 扫一扫Activity请求码
	 * */
	private final static int mRequestCode = 24;

	/**
	 * 地址Id Key
	 * */
	public static final String ADDRESS_ID = "address_id";

	/**
	 * 企业Id Key
	 * */
	public static final String ENTERPRISE_ID = "enterprise_Id";

	/**
	 * 兑换券Key
	 * */
	public static final String EXCHANGE_CODE = "exchange_code";

	/**
	 * 地址Id
	 * */
	private int mAddressId = 0;

	/**
	 * 企业Id
	 * */
	private int mEnterpriseId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_manager_activity);
		initData();
		initView();
	}

	private void initData() {
		// Both ids fall back to 0 when the extra is absent, and an address id of 0 is what keeps
		// every management entry visible.
		mAddressId = getIntent().getIntExtra(ADDRESS_ID, 0);
		mEnterpriseId = getIntent().getIntExtra(ENTERPRISE_ID, 0);
	}

	private void initView() {
		// 标题栏初始化
		((TextView) findViewById(R.id.title))
				.setText(R.string.exchange_manager);
		findViewById(R.id.title_back).setOnClickListener(this);
		// 功能栏监听设置
		findViewById(R.id.exchange_manager_sweep_tv_ema).setOnClickListener(
				this);
		findViewById(R.id.exchange_manager_manual_tv_ema).setOnClickListener(
				this);
		findViewById(R.id.exchange_manager_func_submited_ll_ema)
				.setOnClickListener(this);
		findViewById(R.id.exchange_manager_func_finish_ll_ema)
				.setOnClickListener(this);
		findViewById(R.id.exchange_manager_func_point_ll_ema)
				.setOnClickListener(this);
		findViewById(R.id.exchange_manager_func_worker_ll_ema)
				.setOnClickListener(this);
		// For example, an address id of 5 hides the point and worker entries, leaving scan, manual
		// entry and the submitted and finished lists; with the default 0 all six entries stay
		// shown.
		if (mAddressId != 0) {
			findViewById(R.id.exchange_manager_func_point_ll_ema).setVisibility(
					View.GONE);
			findViewById(R.id.exchange_manager_func_worker_ll_ema)
					.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.exchange_manager_sweep_tv_ema:
			// 打开扫一扫Activity
			startActivityForResult(new Intent(this, CaptureActivity.class),
					mRequestCode);
			break;

		case R.id.exchange_manager_manual_tv_ema:
			// 弹出dialog 手动输入兑换码 点击确定跳转
			final ZditDialog dialog = new ZditDialog(this,
					R.string.input_exchange_code_string);
			// The dialog is final so both button listeners can dismiss it from inside their
			// callbacks.
			dialog.setPositiveButton(R.string.sure,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							// An empty code only shows a toast and leaves the dialog open for
							// another try; the dialog is dismissed only after a non-empty code has
							// been forwarded.
							if (TextUtils.isEmpty(firstText)) {
								ToastUtil
										.showToast(
												ExchangeManagerActivity.this,
												R.string.please_input_exchange_code_string,
												1);
							} else {
								// 跳转到确认兑换情景界面，需要的数据为企业Id、地址Id、兑换券
								Intent intent = new Intent(
										ExchangeManagerActivity.this,
										ExchangeSenceAffirmActivity.class);
								// The extras use this class's public key constants, so the confirm
								// screen can read them back with the same keys.
								intent.putExtra(ExchangeManagerActivity.ENTERPRISE_ID,
										mEnterpriseId);
								intent.putExtra(ExchangeManagerActivity.ADDRESS_ID,
										mAddressId);
								intent.putExtra(
										ExchangeManagerActivity.EXCHANGE_CODE,
										firstText);
								startActivity(intent);

								// 关闭弹窗
								dialog.dismiss();
							}
						}
					});
			dialog.setNegativeButton(R.string.cancel,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
						}
					});
			dialog.setInputNum(103);
			dialog.setFirstHint(R.string.please_input_exchange_code_string);
			dialog.show();
			break;

		case R.id.exchange_manager_func_submited_ll_ema:
			// 打开兑换提交列表Activity，需要的数据为地址Id、企业Id
			Intent intent = new Intent(this, ExchangeSubmitedActivity.class);
			intent.putExtra(ADDRESS_ID, mAddressId);
			intent.putExtra(ENTERPRISE_ID, mEnterpriseId);
			startActivity(intent);
			break;

		case R.id.exchange_manager_func_finish_ll_ema:
			Intent intent1 = new Intent(this, ExchangeFinishActivity.class);
			intent1.putExtra(ADDRESS_ID, mAddressId);
			intent1.putExtra(ENTERPRISE_ID, mEnterpriseId);
			startActivity(intent1);
			break;

		// Unlike the two list screens, these management screens are launched without the
		// enterprise or address id.
		case R.id.exchange_manager_func_point_ll_ema:
			startActivity(new Intent(this, ExchangePointsManageActivity.class));
			break;

		case R.id.exchange_manager_func_worker_ll_ema:
			startActivity(new Intent(this, ExchangeWorkerManagerActivity.class));
			break;
		}
	}

	/**
	 * Only a result for mRequestCode with result code 10010 and non-null data is handled as a
	 * scan; the text in the scanResultKey extra becomes the exchange code, and every other result
	 * goes to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 接收来自扫一扫Activity的二维码扫描结果
		if (requestCode == mRequestCode && resultCode == 10010 && data != null) {
			// 跳转到确认兑换情景界面，需要的数据为企业Id、地址Id、兑换券
			Intent intent = new Intent(this, ExchangeSenceAffirmActivity.class);
			intent.putExtra(ENTERPRISE_ID, mEnterpriseId);
			intent.putExtra(ADDRESS_ID, mAddressId);
			intent.putExtra(EXCHANGE_CODE,
					data.getStringExtra("scanResultKey"));
			startActivity(intent);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
