/*
 * Builds the screen for asking another user for points: the user types or picks a phone number,
 * the matching name is looked up and shown, and a count and optional message are sent with the
 * request. Phone suggestions come from the history file that SendSilverFragment writes, and the
 * broadcast it sends after refreshing that file makes this fragment rebuild its suggestion list.
 * The text watcher and the suggestion click share isSelected, so a picked entry fills the name
 * locally instead of starting a network lookup. Submitting checks the phone and count first, then
 * sends one request behind a progress dialog.
 */
package com.fendenix.advert.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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

public class RequestSilverFragment extends Fragment implements View.OnClickListener 
{
	
	/**
	 * Phone field with suggestions; its text changes drive the name lookup through mWatcher.
	 */
	private AutoCompleteTextView mAutoPhone;
	private TextView mTvName;
	private EditTextDel mEtCount, mEtMsg;
	
	/**
	 * Set true when a suggestion is picked, before its phone is written into the field, so the
	 * watcher skips the lookup for that text; cleared whenever the text length leaves 11.
	 */
	private boolean isSelected = false;
	/**
	 * Last phone passed to the name lookup; the watcher appends it to the request address it
	 * cancels.
	 */
	private String mPhone;
	
	/**
	 * Rebuilds the suggestions once SendSilverFragment has saved fresh history to the cache file
	 * and broadcast ACTION_HESTORY_SUCCESS.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			setAutoAdapter();
		}
	};
	
	private TextWatcher mWatcher = new TextWatcher() 
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			// Only an 11-character entry that passes checkPhoneNum is looked up; typing the 11th
			// digit fires one lookup, and deleting one digit clears the name again.
			if (s.length() == 11) 
			{
				if (BaseBusiness.checkPhoneNum(s.toString())) 
				{
					if (!isSelected) 
					{
						getNameByPhone(s.toString());
					}
				}
			} 
			else 
			{
				// Any other length means the shown name no longer matches the field, so the name,
				// the selection flag and the pending request are all cleared.
				mTvName.setText("");
				isSelected = false;
				
				HttpUtil.getInstance(getActivity()).cancelRequests("http://service.example/api/adv22customer-askGift" + 
						"?phone=" + mPhone, true);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Registered on the host activity here and removed in onDestroy, so the receiver lives for
		// the whole fragment rather than only its view, and the two calls must stay paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction(SendSilverFragment.ACTION_HESTORY_SUCCESS);
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.layout_request_silver, null);
		mAutoPhone = (AutoCompleteTextView) view.findViewById(R.id.request_auto_phone);
		mTvName = (TextView) view.findViewById(R.id.request_auto_name);
		mEtCount = (EditTextDel) view.findViewById(R.id.request_silver_count);
		mEtMsg = (EditTextDel) view.findViewById(R.id.request_msg);
		
		// Suggestions appear after two typed characters.
		mAutoPhone.setThreshold(2);
		mAutoPhone.addTextChangedListener(mWatcher);
		// Fills suggestions from whatever history is already cached; the broadcast refreshes them
		// later.
		setAutoAdapter();
		
		view.findViewById(R.id.request_submit).setOnClickListener(this);
		
		return view;
	}
	
	/**
	 * 设置填入值自动提示
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setAutoAdapter()
	{
		// Reads the path held in SendSilverFragment.SEND_CACHE_INFO, which is a full per-customer
		// path only between that fragment's onCreate and onDestroy; an empty result leaves the
		// current adapter as it is.
		String cache = FileUtil.readFileByLines(SendSilverFragment.SEND_CACHE_INFO);
		if (!TextUtils.isEmpty(cache)) 
		{
			final List<UserInfoBean> list = UserInfoBusiness.parseReponse(cache);
			// Each history entry becomes a map whose NAME and PHONE keys the SimpleAdapter binds
			// to the two text views of a row.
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
			
			mAutoPhone.setAdapter(adapter);
			mAutoPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					Object item = adapter.getItem(position);
					if (item != null && item instanceof Map) 
					{
						// Set before setText because setText runs the watcher, which then sees the
						// flag and keeps the name taken from the row instead of querying the
						// server.
						isSelected = true;
						Map<String, String> temp = (Map<String, String>) item;
						mAutoPhone.setText(temp.get("PHONE"));
						mTvName.setText(temp.get("NAME"));
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.request_submit:
				getInputData();
				break;

			default:
				break;
		}
	}

	/**
	 * 根据电话获取姓名
	 * 
	 * @param phone
	 */
	private void getNameByPhone(String phone)
	{
		mPhone = phone;
		
		// The reply's Value field holds the name, and a missing field shows an empty name; a
		// failure only shows a toast and leaves the name blank.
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
	 * 获取输入的值
	 */
	private void getInputData()
	{
		// Stops at the first invalid field with a toast; the notes are optional and may be empty,
		// and unlike sending no captcha is needed.
		SendInfoBean bean = new SendInfoBean();
		bean.customerId = SystemBase.customerId;
		
		String temp = mAutoPhone.getText().toString().trim();
		if (TextUtils.isEmpty(temp) || !BaseBusiness.checkPhoneNum(temp)) 
		{
			ToastUtil.showToast(getActivity(), R.string.input_right_phone_num, Toast.LENGTH_LONG);
			return;
		} 
		else 
		{
			bean.Phone = temp;
		}
		
		temp = mEtCount.getText().toString().trim();
		if (TextUtils.isEmpty(temp)) 
		{
			ToastUtil.showToast(getActivity(), R.string.input_silver_count, Toast.LENGTH_LONG);
			return;
		} 
		else 
		{
			// Only emptiness is checked above, so parseInt rejects non-digits or values beyond the
			// int range.
			try 
			{
				bean.Amount = Integer.parseInt(temp);
			} 
			catch (NumberFormatException e) 
			{
				ToastUtil.showToast(getActivity(), R.string.input_silver_count, Toast.LENGTH_LONG);
				return;
			}
		}
		
		bean.Notes = mEtMsg.getText().toString().trim();
		
		requestSilver(bean);
	}
	
	/**
	 * 索取积分网络请求
	 */
	private void requestSilver(SendInfoBean bean)
	{
		// The progress dialog is closed in both callbacks; success shows a dismissible message and
		// failure a plain one, each with the server's text from getResponseMsg.
		BaseView.showProgressDialog(getActivity(), "");
		SendInfoBusiness.requestSilver(getActivity(), bean, new JsonHttpResponseHandler() 
		{
			@Override
			public void onSuccess(JSONObject response) 
			{
				BaseView.CloseProgressDialog();
				((BaseActivity)getActivity()).showCancelableMsg(
						BaseBusinessFor2.getResponseMsg(getActivity(), response.toString()), 
						R.string.request_success_title);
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

}
