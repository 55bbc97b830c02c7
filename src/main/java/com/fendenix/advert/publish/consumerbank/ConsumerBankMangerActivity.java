/*
 * Shows one of four consumer-bank screens, chosen by the status code in a BankIndexBean: opened
 * account, apply form, under review, or rejected. A normal user passes the bean in the launching
 * Intent, while a waiter passes an org code and the bean is fetched from the server.
 * addViewIntoContent reads the extras and either renders at once or requests the org detail, and
 * showBankStatusLayout then inflates the layout for the status and wires its views. The apply,
 * review and error views rewrite bankIndex.Status to move between screens. Screens that can change
 * balances or cashiers set needRefresh, so onResume reloads the data once on return.
 */
package com.fendenix.advert.publish.consumerbank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.IconTextView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.money.ApplyToWithdrawCashHomeActivity;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import org.json.JSONObject;

/** 本地银行管理
 */
public class ConsumerBankMangerActivity extends BaseActivity {
	/**
	 * Intent extra key under which the caller passes a serialized BankIndexBean.
	 */
	public static final String BANK_INDEX_BEAN = "bank_index_bean";
	/**
	 * Status and account data read by every view builder, so it must be non-null before
	 * showBankStatusLayout runs; it is replaced by requestOrgDetail and reloadBankIndex.
	 */
	BankIndexBean bankIndex;
	/**
	 * Waiter mode selects the org-detail request and the reduced opened-bank layout.
	 */
	boolean isWaiter;
	/**
	 * Stays -1 when the extra is absent, and requestOrgDetail only runs for positive values.
	 */
	private long orgCode;
	
	public static final int SUCCESS_CODE_ENTER = 100;
	public static final int ERROR_CODE_ENTER = 5001;
	/**
	 * Server error code that submitBankApply's onError checks to recover a referrer account from
	 * the error body.
	 */
	public static final int ERROR_CODE_SUBMIT = 5002;
	/**
	 * Kept as a field so onActivityResult can hide the referrer prompt; it is null until the
	 * opened-bank view has been built.
	 */
	private TextView referrerView;
	/**
	 * Set after launching a screen that may change the data; onResume consumes it once.
	 */
	boolean needRefresh;

	@Override
	public void addViewIntoContent() {
		Intent intent = getIntent();
		setTitle(R.string.b6r);
		if (intent != null) {
			bankIndex = (BankIndexBean)intent.getSerializableExtra(BANK_INDEX_BEAN);
			isWaiter = intent.getBooleanExtra("tag_bank_is_waiter", false);
			orgCode = IntentUtils.getLongOrIntExtra(intent, "tag_bank_org_code", -1L);
		}
		// In waiter mode any passed bean is ignored, and nothing is shown until the org detail
		// arrives, or ever if orgCode is not positive.
		if (isWaiter) {
			if (orgCode > 0) {
				requestOrgDetail(true);
			}
		} else {
			if (bankIndex != null) {
				showBankStatusLayout();
			}
		}
	}
	
	@OnClick({R.id.apf, R.id.apk})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();//退出
			break;
		case R.id.apk:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.CONSUMER_BANK_HELP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after one reload, so later resumes without a new launch do not
		// refetch.
		if (needRefresh) {
			if (isWaiter) {
				requestOrgDetail(false);
			} else {
				reloadBankIndex();
			}
			
			needRefresh = false;
		}
	}
	
	/**
	 * Fetches the org detail for orgCode, either behind a progress view keyed to the request or
	 * only registered through addRequestKey when refreshing silently.
	 */
	final void requestOrgDetail(final boolean showProgress) {
		String requestKey = ConsumerBankApi.requestOrgDetail(this, orgCode, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String message) {
				closeProgress();
				String errorMessage = BaseApiHelper.parseErrorMessage(message);
				ToastUtil.showText(ConsumerBankMangerActivity.this, errorMessage);
				// The failed view's retry repeats the request with the same showProgress choice.
				showFailedView(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestOrgDetail(showProgress);
					}
				});
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				if (response != null && !TextUtils.isEmpty(response.toString())) {
					bankIndex = ConsumerBankApi.parseBankIndex(response.toString());
					if (bankIndex != null) {
						// The org-detail response is forced to status 1 so it always renders the
						// opened-bank screen.
						bankIndex.Status = 1;
						showBankStatusLayout();
					}
				}
			}
		});
		
		if (showProgress) {
			showProgress(requestKey, false);
		} else {
			addRequestKey(requestKey);
		}
	}
	
	final void showBankStatusLayout() {
		// Statuses other than 1 to 4 add no view.
		switch (bankIndex.Status) {
		case 1://开通银行入口,开通银行和账户明细入口.
			addView(R.layout.c0);
			initOpenedBankView();
			break;
		case 2:
			addView(R.layout.bv);
			initApplyForm();
			break;
		case 3://审核中页面
			addView(R.layout.bw);
			showUnderReviewView();
			break;
		case 4://审核不通过
			addView(R.layout.bw);
			showErrorView();
			break;
		}
	}
	
	private void initOpenedBankView() {
		setRightTxt(R.string.amx);
		RelativeLayout orgContainer = (RelativeLayout) findViewById(R.id.kc);
		ImageView orgLogo = (ImageView) findViewById(R.id.sw);
		IconTextView orgName = (IconTextView) findViewById(R.id.sz);
		ImageView orgLevel = (ImageView) findViewById(R.id.sx);

		TextView titleText = (TextView) findViewById(R.id.t1);
		TextView amountText = (TextView) findViewById(R.id.t2);
		View divider = findViewById(R.id.t3);
		TextView cashBalanceText = (TextView) findViewById(R.id.t4);
		TextView frozenText = (TextView) findViewById(R.id.t6);
		TextView withdrawText = (TextView) findViewById(R.id.t8);
		Button cashierButton = (Button) findViewById(R.id.ta);
		Button withdrawButton = (Button) findViewById(R.id.tb);
		View actionDivider = findViewById(R.id.tc);
		referrerView = (TextView) findViewById(R.id.td);
		LinearLayout cashRecordLayout = (LinearLayout) findViewById(R.id.t5);
		LinearLayout withdrawLayout = (LinearLayout) findViewById(R.id.t7);
		
		RelativeLayout cashierLayout = (RelativeLayout) findViewById(R.id.t0);
		// A waiter sees the org header and TotalAmount, while the withdraw button and dividers are
		// hidden; the owner branch fills the four cash figures and the withdraw links.
		if (isWaiter) {//店员
			ViewGroup.LayoutParams layoutParams = cashierLayout.getLayoutParams();
			layoutParams.height = ResourceUtil.getDimensionPixelSize(R.dimen.fh);
			cashierLayout.setLayoutParams(layoutParams);
			cashierLayout.setBackgroundResource(R.drawable.gw);
			titleText.setTextColor(ResourceUtil.getColor(R.color.ap));
			amountText.setTextColor(ResourceUtil.getColor(R.color.y));
			actionDivider.setVisibility(View.GONE);
			withdrawButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			orgContainer.setVisibility(View.VISIBLE);
			LinearLayout orgInfoLayout = (LinearLayout) findViewById(R.id.t_);
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) orgInfoLayout.getLayoutParams();
			marginParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.e);
			orgInfoLayout.setLayoutParams(marginParams);
			
			orgContainer.setOnClickListener(new OnClickListener() {

				//企业详情
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ConsumerBankMangerActivity.this, BusinessDetailActivity.class);
					// Without OrgInfo the detail screen is started with no enterprise_id.
					if (bankIndex.OrgInfo != null) {
						intent.putExtra("enterprise_id", bankIndex.OrgInfo.OrgCode);
					}
					intent.putExtra("comefrom", 0);
					intent.putExtra("which_tab", 2);
					startActivity(intent);
				}
			});
			// The amount, logo, name and level icon are only filled when OrgInfo is present.
			if (bankIndex.OrgInfo != null) {
				amountText.setText(MoneyUtils.formatMoney(bankIndex.TotalAmount));//店员账户总额
				
				ImageLoader.getInstance(this)
				.displayImage(bankIndex.OrgInfo.OrgLogo, orgLogo, BitmapUtils.createOptionsForType(3024));//店铺logo
				
				orgName.setIconResIds(new int[]{R.drawable.nv, R.drawable.l2});//店铺名称
				orgName.setText(bankIndex.OrgInfo.OrgName);
				
				StatusIconUtils.setLevelIcon(bankIndex.OrgInfo.OrgLevel, orgLevel);//店铺等级图标
			}
		} else {
			amountText.setText(MoneyUtils.formatMoney(bankIndex.CashTotal));
			cashBalanceText.setText(MoneyUtils.formatMoney(bankIndex.CashBalance));
			frozenText.setText(MoneyUtils.formatMoney(bankIndex.CashFrozen));
			withdrawText.setText(MoneyUtils.formatMoney(bankIndex.CashWithdraw));
			// The referrer prompt is hidden once a referrer account exists; otherwise a tap opens
			// SupplyRefereeActivity with request code 101, matched in onActivityResult.
			if (!TextUtils.isEmpty(bankIndex.BankReferrerAccount)) {
				referrerView.setVisibility(View.GONE);
			} else {
				referrerView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ConsumerBankMangerActivity.this, SupplyRefereeActivity.class);
						startActivityForResult(intent, 101);
					}
				});
			}
			
			withdrawButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ConsumerBankMangerActivity.this, ApplyToWithdrawCashHomeActivity.class);
					intent.putExtra("money_balance", bankIndex.CashBalance);
					intent.putExtra("is_can_cash", bankIndex.Cashed);
					intent.putExtra("is_consumer_bank", true);
					startActivity(intent);
					// A withdrawal changes the balance, so the index is reloaded when this screen
					// resumes.
					needRefresh = true;
				}
			});
			
			// This row and the withdraw row below open the same record list.
			cashRecordLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ConsumerBankMangerActivity.this, ConsumerWithdrawCashRecordActivity.class);
					startActivity(intent);
				}
			});
			
			withdrawLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ConsumerBankMangerActivity.this, ConsumerWithdrawCashRecordActivity.class);
					startActivity(intent);
				}
			});
		}
		
		cashierLayout.setOnClickListener(new OnClickListener() {
			
			//收银员管理
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsumerBankMangerActivity.this, CashierListActivity.class);
				// A waiter takes the org code from OrgInfo, and an owner takes it from the
				// logged-in enterprise id; the extra is left out when either source is null.
				if (isWaiter) {
					if (bankIndex.OrgInfo != null)
						intent.putExtra("tag_bank_org_code", bankIndex.OrgInfo.OrgCode);
				} else {
					if (AppConfig.currentLogin != null)
					intent.putExtra("tag_bank_org_code", AppConfig.currentLogin.EnterpriseId);
				}
					
				intent.putExtra("tag_bank_is_waiter", isWaiter);
				startActivity(intent);
			}
		});
		
		cashierButton.setOnClickListener(new OnClickListener() {
			
			//开通店员账户
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsumerBankMangerActivity.this, CashierActivity.class);
				if (isWaiter) {
					if (bankIndex.OrgInfo != null) {
						intent.putExtra("tag_bank_org_name", bankIndex.OrgInfo.OrgName);
						intent.putExtra("tag_bank_org_code", bankIndex.OrgInfo.OrgCode);
						intent.putExtra("tag_bank_org_logo", bankIndex.OrgInfo.OrgLogo);
					}
				} else {
					if (AppConfig.currentLogin != null) {
						intent.putExtra("tag_bank_org_name", AppConfig.currentLogin.EnterpriseName);
						intent.putExtra("tag_bank_org_code", AppConfig.currentLogin.EnterpriseId);
						intent.putExtra("tag_bank_org_logo", AppConfig.currentLogin.EnterpriseLogoUrl);
					}
				}
				startActivity(intent);
				// Opening a cashier account may change the data shown here, so a refresh is
				// requested for onResume.
				needRefresh = true;
			}
		});
	}
	
	private void initApplyForm() {
		final EditTextDel accountInput = (EditTextDel) findViewById(R.id.s6);
		final CheckBox agreeCheckBox = (CheckBox) findViewById(R.id.s8);
		TextView agreementText = (TextView) findViewById(R.id.s9);
		final Button submitButton = (Button) findViewById(R.id.bx);
		
		// Looks up an existing referrer by enterprise name; when one is found it is filled in and
		// the field is locked. Errors only close the dialog.
		showProgressDialog(ConsumerBankApi.requestOrgByName(this, AppConfig.currentLogin.EnterpriseName, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String message) {
				closeProgressDialog();
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgressDialog();
				if (response != null) {
					ApplyBankResposeBean bean = ConsumerBankApi.parseApplyBankResponse(response.toString());
					if (bean != null) {
						if (!TextUtils.isEmpty(bean.BankReferrerAccount)) {
							accountInput.setText(bean.BankReferrerAccount);
							accountInput.setEnabled(false);
						}
					}
				}
			}
		}),true);
		
		KeyboardUtil.enlargeTouchArea(agreeCheckBox, 50);
		// Submit is enabled only while the agreement box is checked.
		agreeCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				submitButton.setEnabled(isChecked);
			}
		});
		
		submitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String account = accountInput.getText().toString().trim();
				// An empty account is allowed through, but a non-empty one must pass
				// isMobileNumber or the submit stops with a toast.
				if (!TextUtils.isEmpty(account)) {
					if (!BaseApiHelper.isMobileNumber(account)) {
						ToastUtil.showStringResource(ConsumerBankMangerActivity.this, R.string.cy);
						return;
					}
				}
				// Disabled until the response to block repeat submits; onError enables it again.
				submitButton.setEnabled(false);
				
				showProgress(ConsumerBankApi.submitBankApply(ConsumerBankMangerActivity.this, account, new ApiCallback<JSONObject>(ConsumerBankMangerActivity.this) {
					
					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						KeyboardUtil.hideSoftInput(ConsumerBankMangerActivity.this, accountInput.getWindowToken());
						// A successful submit switches locally to status 3, the under-review
						// screen, without refetching.
						bankIndex.Status = 3;
						showBankStatusLayout();
					}
					
					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						submitButton.setEnabled(true);
						int code = BaseApiHelper.parseErrorCode(message);
						// For ERROR_CODE_SUBMIT the error body is parsed as an apply response and
						// its referrer account is put into the field.
						if (code == ERROR_CODE_SUBMIT) {
							ApplyBankResposeBean bean = ConsumerBankApi.parseApplyBankResponse(message.toString());
							if (bean != null) {
								if (!TextUtils.isEmpty(bean.BankReferrerAccount)) {
									accountInput.setText(bean.BankReferrerAccount);
								}
							}
						}
						
						ToastUtil.showText(ConsumerBankMangerActivity.this, BaseApiHelper.parseErrorMessage(message));
					}
				}),false);
			}
		});
		
		// Set after the listener is attached, so the submit button follows this through
		// onCheckedChanged whenever it changes the box's state.
		agreeCheckBox.setChecked(true);
		
		String createAgreement = ResourceUtil.getString(R.string.b6u);
		String checkString = ResourceUtil.getString(R.string.b6v);
		int agreementColor = ResourceUtil.getColor(R.color.a2);
		
		// Makes the checkString part of the agreement text clickable in agreementColor, opening
		// the agreement web page.
		SpanUtils.setClickableText(agreementText, createAgreement, checkString, agreementColor,false,
				new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ConsumerBankMangerActivity.this, WebViewActivity.class);
						intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.CONSUMER_BANK_AGREEMENT);
						startActivity(intent);
					}
				});
	}
	
	private void showUnderReviewView() {
		// The review screen reuses the rejection layout with the submit area hidden and no error
		// details filled.
		hideSubmitButton();
	}
	
	private void showErrorView() {
		TextView errorText = (TextView) findViewById(R.id.dc);
		TextView errorMessageText = (TextView) findViewById(R.id.s_);
		Button retryButton = (Button) findViewById(R.id.sb);
		
		errorText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ou, 0, 0);
		errorText.setText(ResourceUtil.getString(R.string.b6x));
		
		errorMessageText.setText(bankIndex.ConsumerBankErrmsg);
		
		retryButton.setVisibility(View.VISIBLE);
		
		retryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//重试
				bankIndex.Status = 2;
				showBankStatusLayout();
			}
		});
		
		hideSubmitButton();
	}
	
	private void hideSubmitButton() {
		findViewById(R.id.sa).setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 is the referrer screen, and a successful result hides the prompt
		// without reloading the index.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			if (referrerView != null) {
				referrerView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Non-waiter refresh: bankIndex is replaced only when a non-null response parses, and errors
	 * are ignored.
	 */
	private void reloadBankIndex() {
		addRequestKey(ConsumerBankApi.requestBankIndex(this, new ApiCallback<JSONObject>(this) {
			
			@Override
			public void onSuccess(JSONObject response) {
				if (response == null) {
					return;
				}
				BankIndexBean bean = ConsumerBankApi.parseBankIndex(response.toString());
				if (bean != null) {
					bankIndex = bean;
					showBankStatusLayout();
				}
			}
			
			@Override
			public void onError(int errorCode, String message) {
				
			}
		}));
	}
	
	
}
