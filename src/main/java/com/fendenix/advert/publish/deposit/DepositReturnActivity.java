/*
 * Refund request screen for the deposit. loadAccounts requests the refund accounts, and
 * refreshAccountView lists them, enabling confirm only when there is at least one account and
 * allowing additions only while there are fewer than two. Adding or editing opens
 * AddAccountActivity with the deposit that DepositMainActivity passed in, and a successful return
 * reloads the list. Confirming goes through payment password entry; when that reports success,
 * this screen sets RESULT_OK and closes, which makes DepositMainActivity reload.
 */
package com.fendenix.advert.publish.deposit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;

import java.util.List;

/**
 * @ClassName: DepositReturnActivity
 * @Description: 申请提现
 */
public class DepositReturnActivity extends BaseActivity {
	
	/**
	 * Request codes for the three child screens; onActivityResult acts on the add-account and
	 * confirm-password codes.
	 */
	private final int requestCodeAddAccount = 300;
	private final int requestCodeConfirmPwd = 301;
	private final int requestCodeSetPwd = 302;
	/**
	 * Refund accounts read by refreshAccountView, openAddAccount and onItemClick, so all of them
	 * need it to be set by the account load first.
	 */
	List<DepositAccountBean> accountList;
	private AccountListAdapter accountAdapter;
	@ViewInject(R.id.account_list)
	private AdapterListView mListView;
	
	/**
	 * 请求提现账户
	 */
	final void loadAccounts(){
		showProgress(DepositApi.loadAccounts(this, new AccountsCallback(this, this)), false);
	}
	
	/**
	 * 刷新账户界面
	 */
	final void refreshAccountView(){
		// The adapter is created only here and only for a non-empty list. Confirm is enabled in
		// the same case, which startPaymentVerify relies on when it asks the adapter for the
		// selection.
		if(accountList.size() > 0){
			findViewById(R.id.account_view).setVisibility(View.VISIBLE);
			
			accountAdapter = new AccountListAdapter(this, accountList);
			mListView.setAdapter(accountAdapter);
			findViewById(R.id.confirm).setEnabled(true);
		}
		else{
			// 没有提现账户
			findViewById(R.id.confirm).setEnabled(false);
		}
		
		// Two or more accounts disable and grey out the add row; with zero or one account it is
		// restored.
		if(accountList.size() > 1){
			findViewById(R.id.add_account_view).setEnabled(false);
			findViewById(R.id.add_account_view).setBackgroundColor(ResourceUtil.getColor(R.color.layout_grey4));
			((TextView)findViewById(R.id.add_account_view_tip)).setTextColor(ResourceUtil.getColor(R.color.grey_light_font));
		}
		else{
			findViewById(R.id.add_account_view).setEnabled(true);
			findViewById(R.id.add_account_view).setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.white_grey_selector));
			((TextView)findViewById(R.id.add_account_view_tip)).setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
		}
	}
	
	/**
	 * 输入支付密码
	 */
	private void startPaymentVerify(){
		// SetPayPwdStatus 1 means a payment password exists. In that case the password screen gets
		// typeFlag 1004 plus the chosen account's id, type and bank; with no selection the params
		// go empty. Otherwise the user is sent to set a password first.
		if(AppConfig.currentLogin.SetPayPwdStatus==1){// 判断是否设置支付密码
			Intent intent = new Intent(this, ConfirmPaymentPwdActivity.class);
			intent.putExtra("typeFlag", 1004);
		    DepositAccountBean selectAccount = accountAdapter.getSelectedAccount();
			RequestParams COrderPara = new RequestParams();
			if (selectAccount!=null) {
				COrderPara.put("AccountId", selectAccount.AccountId);
				COrderPara.put("AccountType", selectAccount.AccountType);
				COrderPara.put("BankType", selectAccount.BankType);
			}
			intent.putExtra("pay_request_bean", COrderPara);
			startActivityForResult(intent, requestCodeConfirmPwd);// 设置支付密码
		}
		else{
			// 提示设置
	    	Intent intent=new Intent(this,BeforeSetPaymentPwdActivity.class);
			startActivityForResult(intent, requestCodeSetPwd);// 设置支付密码			
		}
	}
	/**
	 * 打开添加账户
	 */
	private void openAddAccount(){
		// Decides what may be added: with no accounts yet both kinds are offered, with one the
		// other kind is offered, and with two or more the request is refused with a tip. For
		// example, a single enterprise account (type 2) allows a personal one only when
		// IdentityStatus is 1.
		Intent intent2=null;
		// 没有账户，显示两种账户
		if(accountList.size() == 0){
			intent2 = new Intent(this, AddAccountActivity.class);
			intent2.putExtra(AddAccountActivity.BEAN_DATA, getIntent().getSerializableExtra(AddAccountActivity.BEAN_DATA));
			intent2.putExtra(AddAccountActivity.ADD_TYPE, AddAccountActivity.ADD_TYPE_TWO);
		}
		else if(accountList.size() == 1){
			// 只有一个账户，显示另一种账号
			intent2 = new Intent(this, AddAccountActivity.class);
			intent2.putExtra(AddAccountActivity.BEAN_DATA, getIntent().getSerializableExtra(AddAccountActivity.BEAN_DATA));
			// AccountType 1 is personal, so the missing kind is enterprise; any other type is
			// treated as enterprise.
			if(accountList.get(0).AccountType==1){// 个人
				intent2.putExtra(AddAccountActivity.ADD_TYPE, AddAccountActivity.ADD_TYPE_ONE_ENTERPRISE);
			}
			else{// 企业
				// 不是可用的
				if(AppConfig.currentLogin == null || AppConfig.currentLogin.IdentityStatus != 1){
					ToastUtil.show(this, R.string.deposit_add_account_tip1);
					return;
				}
				intent2.putExtra(AddAccountActivity.ADD_TYPE, AddAccountActivity.ADD_TYPE_ONE_PERSONAL);
			}
		}
		else{
			// 做多添加两个账户
			ToastUtil.show(this, R.string.deposit_add_account_tip1);
			return;
		}
		
		if(intent2 != null){
			startActivityForResult(intent2, requestCodeAddAccount);
		}
	}
	
	@OnClick({ R.id.left_view, R.id.add_account_view, R.id.confirm })
	private void onClick(View v){
		switch (v.getId()) {
			// 返回
			case R.id.left_view:
				finish();
				break;
			// 添加账户
			case R.id.add_account_view:
				openAddAccount();
				break;
			case R.id.confirm:// 确定每，输入支付密码
		    	startPaymentVerify();
				break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_deposit_return);
		setTitle(R.string.deposit_return);
		loadAccounts();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful add or edit reloads the list, and a confirmed password entry ends this
		// screen with RESULT_OK for DepositMainActivity.
		if (resultCode == Activity.RESULT_OK && requestCode==requestCodeAddAccount) {
			loadAccounts();
		}
		else if(requestCode == requestCodeConfirmPwd && resultCode == Activity.RESULT_OK){
	    	setResult(RESULT_OK);
			finish();
		}
	}

	@OnItemClick(R.id.account_list)
	public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
		// Editing passes the tapped account under EDIT_DATA with no ADD_TYPE, so
		// AddAccountActivity takes its edit branch and locks the name row.
		Intent intent2 = new Intent(this, AddAccountActivity.class);
		intent2.putExtra(AddAccountActivity.EDIT_DATA, accountList.get(index));
		intent2.putExtra(AddAccountActivity.BEAN_DATA, getIntent().getSerializableExtra(AddAccountActivity.BEAN_DATA));
		intent2.putExtra(AddAccountActivity.TITLE_DATA, ResourceUtil.getString(R.string.deposit_add_account_title_edit));
		startActivityForResult(intent2, requestCodeAddAccount);
	}
}
