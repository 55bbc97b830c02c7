/*
 * Shows the about screen: the app version, a tappable customer-service number, and a QR code built
 * from the saved user name. The qualification entry opens a list of certificate images. onClick
 * first tries a file cache whose path is set in onCreate, and otherwise calls getData, which
 * downloads, caches and hands the JSON to viewCertificates. viewCertificates parses that JSON and
 * either starts ImageViewActivity with the image list or shows a data-error toast.
 */
package com.fendenix.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.mz.platform.common.ImageViewActivity;
import com.fendenix.utils.CodeUtil;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.PhoneUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 关于智递
 */
public class AboutZditActivity extends BaseActivity implements
		OnClickListener {

	private ImageView mImgQRCode;//二维码
	/**
	 * Holds only the file name until onCreate prefixes it with the cache directory; onClick and
	 * getData rely on the full path.
	 */
	private String CATIFICATE_CACHE = "catificateCache";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_zdit);

		// Must run before any click, because onClick reads the cache from this path.
		CATIFICATE_CACHE = SystemBase.DATA_CACHE_PATH + CATIFICATE_CACHE;

		initView();
		initData();
	}

	public void initView()
	{
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.aboutus_campany_qualification).setOnClickListener(this);
		TextView txtTitle = (TextView)findViewById(R.id.title);
		txtTitle.setText(getString(R.string.about_us));
		TextView txtVersion = (TextView)findViewById(R.id.version);
		txtVersion.setText(getString(R.string.version_code)+"V"+PhoneUtil.getAppVersionName(this));
		mImgQRCode = (ImageView) findViewById(R.id.imgQRCode); 
		
		TextView txtNumber = (TextView) findViewById(R.id.txt_customer_number);
		// The span covers the whole string, so tapping anywhere on the text opens the dialer. The
		// link only reacts to taps because LinkMovementMethod is set below.
		SpannableString spanNumber = new SpannableString(getString(R.string.customer_telephone_number));
		spanNumber.setSpan(new URLSpan("tel:4000000000"), 0, spanNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		txtNumber.setText(spanNumber);
		txtNumber.setLinkTextColor(getResources().getColor(R.color.common_blue_word));
		txtNumber.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initData() {
		
		// Falls back to an empty string when no user name is stored, so the QR payload then
		// carries only the URL prefix plus whatever numToHexString returns for "".
		String mPhoneNumber =(new SharedPreferencesUtil(this)).getString("userName", "");
		try {
			mImgQRCode.setImageBitmap(CodeUtil.create2DCode("http://qr.example/sa/"
					+ BaseBusiness.numToHexString(mPhoneNumber)));
		} catch (WriterException e) {
			// On an encoding failure the error is only printed and the QR view stays empty.
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
				finish();
			break;
		case R.id.aboutus_campany_qualification:
			String ret = FileUtil.readFileByLines(CATIFICATE_CACHE);
			// A download happens when the cached text is empty, or when deleteFileByIntervalTime
			// returns true for the cache file and SystemBase.UPDATE_TIME_INTERVAL. Otherwise the
			// cached JSON is shown without any network call.
			if(TextUtils.isEmpty(ret) || FileUtil.deleteFileByIntervalTime(new File(CATIFICATE_CACHE), SystemBase.UPDATE_TIME_INTERVAL))
			{
				getData();
			}
			else
			{
				viewCertificates(ret);
			}
		default:
			break;
		}
	}
	
	public void getData()
	{   
		// The dialog is closed in both callbacks, so each response path must keep its
		// CloseProgressDialog call.
		BaseView.showProgressDialog(this,"");
		HttpUtil.getInstance(this).get("http://service.example/api/adv23-about-certificates",
				new JsonHttpResponseHandler(){

					public void onSuccess(int statusCode,JSONObject response) {
						BaseView.CloseProgressDialog();
						// The raw response is written to the cache before it is parsed, so later
						// clicks read this same text.
						FileUtil.cacheStringToFile(response.toString(), CATIFICATE_CACHE);
						viewCertificates(response.toString());
					}

					public void onFailure(String content, Throwable error) {
						BaseView.CloseProgressDialog();
						// The failure text comes from BaseBusinessFor2.getResponseMsg applied to
						// the response content.
						ToastUtil.showToast(AboutZditActivity.this, BaseBusinessFor2.getResponseMsg(AboutZditActivity.this, content), Toast.LENGTH_LONG);
					}
				});
	}
	
	public void viewCertificates(String ret)
	{
		try
		{
			Gson gson=new Gson();
			Type jsonType = new TypeToken<BaseResponseFor2<List<String>>>() {}.getType(); 
	    	// Malformed JSON, or a null result for input that Gson reads as empty, ends in the
	    	// catch below. The user then sees the same data-error toast as for an empty list.
	    	BaseResponseFor2<List<String>> base = gson.fromJson(ret, jsonType);
	    	if(base.Value == null || base.Value.size()==0)
	    	{
	    		ToastUtil.showToast(AboutZditActivity.this, R.string.data_error, Toast.LENGTH_LONG);
	    	}
	    	else
	    	{
	    		Intent aIntent = new Intent();
				aIntent.setClass(this,ImageViewActivity.class);
				// Gson fills List fields with an ArrayList, which is Serializable, so this cast
				// holds for parsed input.
				aIntent.putExtra("imagePathKey", (Serializable)(base.Value));
				startActivity(aIntent);
	    	}

		}
		catch(Exception e)
		{
			ToastUtil.showToast(AboutZditActivity.this, R.string.data_error, Toast.LENGTH_LONG);
		}
		
	
	}

}
