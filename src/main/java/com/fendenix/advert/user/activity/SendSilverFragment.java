/*
 * Builds the screen for giving points to another user, with a phone field that suggests past
 * recipients, a name lookup, an amount, a message and a verification code fetched on demand. Past
 * recipients are shown from the cached history file first, then refreshed from the server; the
 * fresh list is written back to the file and announced with ACTION_HESTORY_SUCCESS so
 * RequestSilverFragment can reload it. SEND_CACHE_INFO is static, becomes a per-customer path in
 * onCreate and returns to its bare name in onDestroy, so other classes reading it depend on this
 * lifecycle. Requesting a code disables its button and starts a one-second countdown through
 * mTimeHandler, and a bean passed to setSendBean before the view is built pre-fills the form.
 */
package com.fendenix.advert.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.SendInfoBean;
import com.fendenix.advert.user.bean.UserInfoBean;
import com.fendenix.advert.user.business.SendInfoBusiness;
import com.fendenix.advert.user.business.UserInfoBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.EditTextDel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发积分界面
 *
 */
public class SendSilverFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Shared between fragments; holds a bare name until onCreate prefixes the cache directory and
	 * customer id, as DATA_CACHE_PATH + customerId + "sendCacheInfo".
	 */
	public static String SEND_CACHE_INFO = "sendCacheInfo";
	/**
	 * Broadcast action sent after the history has been fetched and written to the cache file.
	 */
	public static String ACTION_HESTORY_SUCCESS = "com.fendenix.action.hestory.success";
	
	/**
	 * Serves both as the countdown length in ticks and as the what code of the countdown message.
	 */
	private final int MAX_COUNT_TIME = 120;
	/**
	 * Ticks left before the code button is enabled again; reset to MAX_COUNT_TIME each time a code
	 * is sent.
	 */
	private int mCurrentCount = 120;
	private boolean isSelected = false;
	
	private Button mBtnCode;
	private AutoCompleteTextView mAutoTvPhone;
	private TextView mTvName;
	private EditTextDel mEtSilver;
	private EditTextDel mEtMsg;
	private EditTextDel mEtCode;
	
	/**
	 * Optional prefill from setSendBean; while the field holds its phone, its TrueName is shown
	 * without a lookup.
	 */
	private SendInfoBean mBean;
	private String mPhone;
	
	private TextWatcher mWatcher = new TextWatcher() 
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) 
		{
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			String temp = s.toString().trim();
			// The prefilled recipient is already known, so its name is reused and the lookup below
			// is skipped.
			if (mBean != null && mBean.Phone.equals(temp)) 
			{
				mTvName.setText(mBean.TrueName);
				return;
			}
			
			if (s.length() == 11) 
			{
				if (BaseBusiness.checkPhoneNum(temp)) 
				{
					if (!isSelected) 
					{
						getNameByPhone(temp);
					}
				}
			} 
			else 
			{
				mTvName.setText("");
				
				// Cancels any lookup still pending for the last queried phone, built from the same
				// address with mPhone appended.
				HttpUtil.getInstance(getActivity()).cancelRequests("http://service.example/api/adv22customer-getNameByPhone" + 
						"?phone=" + mPhone, true);
				
				isSelected = false;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before getHistoryPhone reads or writes the cache; onDestroy undoes it.
		SEND_CACHE_INFO = SystemBase.DATA_CACHE_PATH + SystemBase.customerId + SEND_CACHE_INFO;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.layout_send_silver, null);
		
		view.findViewById(R.id.send_submit).setOnClickListener(this);
		
		mBtnCode = (Button) view.findViewById(R.id.send_get_code);
		mBtnCode.setOnClickListener(this);
		
		mAutoTvPhone = (AutoCompleteTextView) view.findViewById(R.id.send_auto_phone);
		mTvName = (TextView) view.findViewById(R.id.send_auto_name);
		mEtSilver = (EditTextDel) view.findViewById(R.id.send_silver_count);
		mEtMsg = (EditTextDel) view.findViewById(R.id.send_msg);
		mEtCode = (EditTextDel) view.findViewById(R.id.send_normal_code);
		
		// Needs setSendBean before the view is created; the fields are filled before the watcher
		// is attached, so this prefill starts no lookup.
		if (mBean != null) 
		{
			mAutoTvPhone.setText(mBean.Phone);
			mTvName.setText(mBean.TrueName);
			mEtSilver.setText(mBean.Amount + "");
		}
		
		mAutoTvPhone.setThreshold(2);
		mAutoTvPhone.addTextChangedListener(mWatcher);
		
		getHistoryPhone();
		
		return view;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Drops any queued tick and nulls the handler; getCode's success callback checks for null
		// to learn the screen is gone.
		mTimeHandler.removeMessages(MAX_COUNT_TIME);
		mTimeHandler = null;
		
		// Restores the bare name so the next onCreate builds the path from scratch instead of
		// prefixing an already full path.
		SEND_CACHE_INFO = "sendCacheInfo";
	}
	
	public void setSendBean(SendInfoBean bean)
	{
		mBean = bean;
	}
	
	/**
	 * 根据电话获取姓名
	 * 
	 * @param phone
	 */
	private void getNameByPhone(String phone)
	{
		mPhone = phone;
		SendInfoBusiness.getName(getActivity(), phone, new JsonHttpResponseHandler() 
		{
			@Override
			public void onSuccess(JSONObject response) 
			{
				String name = response.optString("Value", "");
				mTvName.setText(name);
			}
			
			@Override
			public void onFailure(String responseBody, Throwable error) 
			{
				ToastUtil.showToast(getActivity(), 
						BaseBusinessFor2.getResponseMsg(getActivity(), responseBody), Toast.LENGTH_LONG);
			}
		});
		
	}
	
	/**
	 * 获取历史号码记录
	 */
	private void getHistoryPhone()
	{
		// Cached history is shown at once and the network reply replaces it; without a cache only
		// the reply fills the list.
		final String cache = FileUtil.readFileByLines(SEND_CACHE_INFO);
		if (!TextUtils.isEmpty(cache)) 
		{
			setAutoAdapter(cache);
		}
		UserInfoBusiness.getHistory(getActivity(), new JsonHttpResponseHandler() 
		{
			@Override
			public void onSuccess(JSONObject response) 
			{
				// Written to the file before the broadcast so receivers that reread the file get
				// the new list.
				FileUtil.cacheStringToFile(response.toString(), SEND_CACHE_INFO);
				setAutoAdapter(response.toString());
				
				Intent intent = new Intent();
				intent.setAction(ACTION_HESTORY_SUCCESS);
				// Listeners such as RequestSilverFragment rebuild their suggestions from the file
				// on this action.
				getActivity().sendBroadcast(intent);
			}
			
			@Override
			public void onFailure(String responseBody, Throwable error) 
			{
				ToastUtil.showToast(getActivity(), 
						BaseBusinessFor2.getResponseMsg(getActivity(), responseBody), Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * 设置填入值自动提示
	 * 
	 * @param data
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setAutoAdapter(String data)
	{
		// Each entry becomes a NAME/PHONE map bound to the two text views of a row.
		final List<UserInfoBean> list = UserInfoBusiness.parseReponse(data);
		List<Map<String, String>> map = new ArrayList<Map<String,String>>();
		for (int i = 0; i < list.size(); i++) 
		{
			UserInfoBean bean = list.get(i);
			Map<String, String> temp = new HashMap<String, String>();
			temp.put("NAME", bean.Name);
			temp.put("PHONE", bean.Phone);
			map.add(temp);
		}
		
		final SimpleAdapter adapter = new SimpleAdapter(getActivity(), map, R.layout.layout_auto_list_item, 
				new String[] {"NAME", "PHONE"}, new int[] {R.id.auto_name, R.id.auto_phone});
		
		mAutoTvPhone.setAdapter(adapter);
		mAutoTvPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Object item = adapter.getItem(position);
				if (item != null && item instanceof Map) 
				{
					// Set before setText so the watcher run by that call skips the server lookup.
					isSelected = true;
					Map<String, String> temp = (Map<String, String>) item;
					mAutoTvPhone.setText(temp.get("PHONE"));
					mTvName.setText(temp.get("NAME"));
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.send_get_code:
				// Disabled at once to block repeated taps; failure enables it again, while on
				// success the countdown enables it when it ends.
				mBtnCode.setEnabled(false);
				getCode();
				break;
			case R.id.send_submit:
				getInputData();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 发送验证码
	 */
	private void getCode()
	{
		BaseView.showProgressDialog(getActivity(), "");
		BaseBusinessFor2.getCode(getActivity(), 101, new JsonHttpResponseHandler() 
		{
			@Override
			public void onSuccess(JSONObject response) 
			{
				BaseView.CloseProgressDialog();
				// The screen is gone (onDestroy cleared the handler): nothing to show or count.
				if (mTimeHandler == null) 
				{
					return;
				}
				ToastUtil.showToast(getActivity(), 
						BaseBusinessFor2.getResponseMsg(getActivity(), response), Toast.LENGTH_LONG);
				
				// Restarts the countdown from 120; the first tick arrives one second later.
				mCurrentCount = MAX_COUNT_TIME;
				mTimeHandler.sendEmptyMessageDelayed(MAX_COUNT_TIME, 1000);
			}
			
			@Override
			public void onFailure(String responseBody, Throwable error) 
			{
				BaseView.CloseProgressDialog();
				mBtnCode.setEnabled(true);
				((BaseActivity) getActivity()).showMsg(
						BaseBusinessFor2.getResponseMsg(getActivity(), responseBody), R.string.tip);
			}
		});
	}
	
	/**
	 * 获取输入的值
	 */
	private void getInputData()
	{
		// Checks phone, amount and captcha in that order, stopping at the first problem with a
		// toast; the notes may be empty.
		SendInfoBean bean = new SendInfoBean();
		bean.customerId = SystemBase.customerId;
		
		String temp = mAutoTvPhone.getText().toString().trim();
		if (TextUtils.isEmpty(temp) || !BaseBusiness.checkPhoneNum(temp)) 
		{
			ToastUtil.showToast(getActivity(), R.string.input_right_phone_num, Toast.LENGTH_LONG);
			return;
		} 
		else 
		{
			bean.Phone = temp;
		}
		
		temp = mEtSilver.getText().toString().trim();
		if (TextUtils.isEmpty(temp)) 
		{
			ToastUtil.showToast(getActivity(), R.string.input_silver_count, Toast.LENGTH_LONG);
			return;
		} 
		else 
		{
			try 
			{
				// For example "12a" or "3000000000" fails to parse and gets the same prompt as an
				// empty field.
				bean.Amount = Integer.parseInt(temp);
			} 
			catch (NumberFormatException e) 
			{
				ToastUtil.showToast(getActivity(), R.string.input_silver_count, Toast.LENGTH_LONG);
				return;
			}
		}
		
		bean.Notes = mEtMsg.getText().toString().trim();
		
		temp = mEtCode.getText().toString().trim();
		if (TextUtils.isEmpty(temp)) 
		{
			ToastUtil.showToast(getActivity(), R.string.input_all_code, Toast.LENGTH_LONG);
			return;
		} 
		else 
		{
			bean.Captcha = temp;
		}
		
		sendSilver(bean);
	}

	/**
	 * 发积分网络请求
	 */
	private void sendSilver(SendInfoBean bean)
	{
		BaseView.showProgressDialog(getActivity(), "");
		SendInfoBusiness.sendSilver(getActivity(), bean, new JsonHttpResponseHandler() 
		{
			@Override
			public void onSuccess(JSONObject response) 
			{
				BaseView.CloseProgressDialog();
				
				// Marks the host activity's result as OK so whoever started it can see that a send
				// went through.
				getActivity().setResult(Activity.RESULT_OK);
				
				((BaseActivity)getActivity()).showCancelableMsg(
						BaseBusinessFor2.getResponseMsg(getActivity(), response.toString()), R.string.tip);
			}
			
			@Override
			public void onFailure(String responseBody, Throwable error) 
			{
				BaseView.CloseProgressDialog();
				((BaseActivity)getActivity()).showMsg(
						BaseBusinessFor2.getResponseMsg(getActivity(), responseBody), R.string.tip);
			}
		});
	}
	
	private Handler mTimeHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case MAX_COUNT_TIME:
					// Trace from 120: each tick takes one off and shows it, so ticks 1 to 120 show
					// 119 down to 0, and tick 121, about 121 seconds after the code was sent,
					// restores the button and its text.
					if (mCurrentCount <= 0) 
					{
						mBtnCode.setEnabled(true);
						mBtnCode.setText(R.string.get_code_again);
					} 
					else 
					{
						mBtnCode.setEnabled(false);
						mCurrentCount--;
						mBtnCode.setText(String.format(
								getString(R.string.get_code_again_timer), mCurrentCount));
						mTimeHandler.sendEmptyMessageDelayed(MAX_COUNT_TIME, 1000);
					}
					break;

				default:
					break;
			}
		};
	};

}
