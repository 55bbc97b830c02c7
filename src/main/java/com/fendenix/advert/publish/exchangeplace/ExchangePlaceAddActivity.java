/*
 * Creates a new exchange place, or shows an existing one read-only, and posts the entered data as
 * a JSON body to the save endpoint. addViewIntoContent reads the optional place and the enter_new
 * flag from the intent, creates the save request and the map area, then copies the place into both
 * and binds the fields, in that order. The location comes back from the map screen through
 * onActivityResult, and the days come from the day picker. submitPlace sends only after
 * validateInput has checked every field and copied it into the request. Success returns RESULT_OK
 * carrying enter_new; the close button and back return RESULT_CANCELED.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.dialog.MultiDayPicker;
import com.mz.platform.dialog.OnDaysSelectedListener;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：	成交处
 */
public class ExchangePlaceAddActivity extends BaseActivity {

	/**
	 * Intent extra holding a serializable ExchangePlaceBean; when present the screen shows that
	 * place instead of an empty form.
	 */
	public static final String EXCHANGE_PLACE_KEY = "exchange_place_key";
	
	public static final String TAG = "ExchangePlaceAddActivity";
	
	/**
	 * Request code for the map screen, matched again in onActivityResult.
	 */
	private int requestCode = 1001;

	@ViewInject(R.id.ud)
	private TextView mLocationValue;
	
	@ViewInject(R.id.ul)
	private EditText mNameValue;

	@ViewInject(R.id.up)
	private EditText mTelValue;

	@ViewInject(R.id.xb)
	private EditText mDetailTimeValue;
	
	@ViewInject(R.id.x5)
	private ImageView mLocationIcon;
	
	@ViewInject(R.id.x9)
	private ImageView mTimeIcon;

	@ViewInject(R.id.ua)
	private LinearLayout mLocationLy;
	
	@ViewInject(R.id.x6)
	private LinearLayout mTimeLy;
	
	@ViewInject(R.id.x8)
	TextView mTimeValue;
	
	/**
	 * Collects the values posted on submit; it is seeded from placeBean when one was passed in.
	 */
	private SaveExchangeAddressReq saveRequest;
	private ExchangePlaceBean placeBean;
	/**
	 * Location sent to and read back from the map screen; it is not null after addViewIntoContent,
	 * since a result replaces it only with a non-null area.
	 */
	private AreaBean area;
	/**
	 * Read from the caller's intent and only handed back in the success result.
	 */
	boolean enterNew;
	
	/**
	 * Must run after saveRequest and area exist. It points the area at the stored coordinates and
	 * address, so the map screen receives them.
	 */
	private void copyPlaceToRequest()
	{
		if(placeBean != null)
		{
			saveRequest.AddressCode = placeBean.AddressCode;
			saveRequest.AddressName = placeBean.AddressName;
			saveRequest.ExchangeDay = placeBean.ExchangeDay;
			saveRequest.ExchangeTime = placeBean.ExchangeTime;
			saveRequest.LocationName = placeBean.LocationName;
			saveRequest.Tel = placeBean.Tel;	
			saveRequest.Lat = placeBean.Lat;
			saveRequest.Lng = placeBean.Lng;
			
			area.LocationType = 2;
			area.Lat = saveRequest.Lat;
			area.Lng = saveRequest.Lng;
			area.DetailAddress = saveRequest.LocationName;
		}
	}
	/**
	 * Reads from saveRequest, so it must follow copyPlaceToRequest. Stored days are 1-based and
	 * picker days 0-based: ExchangeDay [1, 3] gives selectedDays [0, 2] and a label joined from
	 * the first and third entries of R.array.k. All inputs are then disabled and the icons hidden,
	 * leaving the place view-only.
	 */
	private void bindExistingPlace()
	{
		if(placeBean != null)
		{
			setTitle(R.string.a2s);
			setRightTxt(0);
			mNameValue.setText(saveRequest.AddressName);
			mTelValue.setText(saveRequest.Tel);
			if (!TextUtils.isEmpty(saveRequest.LocationName)) {
				mLocationValue.setText(saveRequest.LocationName);
				mLocationValue.setTextColor(ResourceUtil.getColor(R.color.b3));
			}

			int daySize = saveRequest.ExchangeDay != null ? saveRequest.ExchangeDay.size() : 0;
			String weekText = "";
			if (daySize > 0) {
				String[] weekArray = ResourceUtil.getStringArray(R.array.k);
				if(selectedDays == null)
					selectedDays = new ArrayList<>();
				selectedDays.clear();
				for (int i = 0; i < daySize; i++) {
					weekText += weekArray[saveRequest.ExchangeDay.get(i) - 1];
					selectedDays.add(saveRequest.ExchangeDay.get(i)-1);
				}
				
			}
			mTimeValue.setText(weekText);
			mTimeValue.setTextColor(ResourceUtil.getColor(R.color.b3));
			mDetailTimeValue.setText(saveRequest.ExchangeTime);
			// exchangeDays now holds the stored list, so validateInput accepts the existing days
			// without reopening the picker.
			exchangeDays = saveRequest.ExchangeDay;
			
			mNameValue.setEnabled(false);
			mLocationLy.setEnabled(false);
			mTelValue.setEnabled(false);
			mTimeLy.setEnabled(false);
			mDetailTimeValue.setEnabled(false);
			
			mTimeIcon.setVisibility(View.INVISIBLE);
			mLocationIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	// 地图选择
	private void openMapSelect()
	{
        Intent intent= new Intent(ExchangePlaceAddActivity.this, MapSelectActivity.class);
        // The current area is passed only when set, so the map screen can start from it.
        if (null != area)
        {
        	intent.putExtra("mapDataKey", area);
        }
        intent.putExtra("mapTypeKey", 0x12E);
        startActivityForResult(intent, requestCode);
	}

	// 检验输入
	private boolean validateInput()
	{
		int errorStringRes = 0;
		String locationName = mNameValue.getEditableText().toString();
		String tel = mTelValue.getEditableText().toString();
		String timeStr = mDetailTimeValue.getEditableText().toString();
		if (TextUtils.isEmpty(locationName))
		{
			errorStringRes = R.string.a2u;
		}
		else if (TextUtils.isEmpty(area.DetailAddress))
		{
			errorStringRes = R.string.a2w;
		}
		else if (TextUtils.isEmpty(tel))
		{
			errorStringRes = R.string.a2v;
		}
		else if(!BaseApiHelper.isPhoneNumberLength(tel))
		{
			errorStringRes = R.string.a2y;
		}
		else if (exchangeDays == null || exchangeDays.size() == 0 || TextUtils.isEmpty(timeStr))
		{
			errorStringRes = R.string.a2x;
		}
		
		if (errorStringRes != 0)
		{
			ToastUtil.showStringResource(this, errorStringRes);
			return false;
		}
		
		saveRequest.ExchangeTime = timeStr;
		saveRequest.ExchangeDay = exchangeDays;
		saveRequest.AddressName = locationName;
		saveRequest.Tel = tel;
		saveRequest.LocationName = area.DetailAddress;
		if(area != null)
    	{
			saveRequest.Lat = area.Lat;
			saveRequest.Lng = area.Lng;
    	}
		
		return true;
	}

	/**
	 * 1-based weekdays ready to send; an empty list from the picker fails validation.
	 */
	List<Integer> exchangeDays;
	// 提交
	private void submitPlace()
	{
		if (validateInput())
		{	
			Gson gson = new Gson();
			LogUtils.log(TAG, gson.toJson(saveRequest));
			RequestParams params = new RequestParams();
			params.addJsonBody(gson.toJson(saveRequest));
			showProgressDialog(RequestManager.getInstance(ExchangePlaceAddActivity.this).postJson(ApiUrls.EXCHANGE_PLACE_SAVE, params,	 
			new ApiCallback<JSONObject>(ExchangePlaceAddActivity.this) {
				@Override
				public void onError(int responseCode, String errorMessage) {
					closeProgressDialog();	
					showMsg(BaseApiHelper.parseErrorMessage(errorMessage), R.string.q);
				}

				@Override
				public void onSuccess(JSONObject t) {
					closeProgressDialog();
					// The success toast text is taken from the reply.
					ToastUtil.showText(ExchangePlaceAddActivity.this, BaseApiHelper.parseErrorMessage(t));
					Intent it = new Intent();
					it.putExtra("enter_new", enterNew);
					setResult(RESULT_OK, it);
					finish();
				}
			}), true);
		}
	}
	
	/**
	 * Hides the keyboard of the focused view before finishing with RESULT_CANCELED.
	 */
	private void exitWithCancel() {
		View focus = getCurrentFocus();
		if (focus != null) {
			KeyboardUtil.hideKeyboard(this, focus.getWindowToken());
		}
		setResult(RESULT_CANCELED);
		finish();
	}
	/**
	 * 0-based days last chosen, passed back to the picker so it opens with them selected.
	 */
	List<Integer> selectedDays = null; // 选择之后的星期

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ci);
		setRightTxt(R.string.bs);
		setTitle(R.string.a2r);		
		Intent intent = getIntent();
		if(intent != null)
		{
			placeBean = (ExchangePlaceBean) intent.getSerializableExtra(EXCHANGE_PLACE_KEY);
			enterNew = intent.getBooleanExtra("enter_new", false);
		}
				
		// Both must exist before copyPlaceToRequest copies into them.
		saveRequest = new SaveExchangeAddressReq();
    	area = new AreaBean();
		area.PutRegionalType = 1;
		area.LocationType = 2;
		
		copyPlaceToRequest();
		bindExistingPlace();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// Compared with the field, because the parameter of the same name hides it.
			if (requestCode == this.requestCode) {
				AreaBean area = (AreaBean) data.getSerializableExtra("mapDataKey");
				// A result without an area leaves the previous area and label untouched.
				if (area != null) {
					if (!TextUtils.isEmpty(area.DetailAddress)) {
						mLocationValue.setText(area.DetailAddress);
						mLocationValue.setTextColor(ResourceUtil
								.getColor(R.color.b3));
					}
					this.area = area;
				}
			}
		}
	}

	@OnClick({ R.id.apf, R.id.apk, R.id.ua, R.id.x6, R.id.xc})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf: 
			exitWithCancel();
			break;

		case R.id.apk: {
			submitPlace();
			break;
		}
		case R.id.ua: {
			openMapSelect();
			break;
		}
		case R.id.x6:
			// The picker returns 0-based days, so [0, 2] becomes exchangeDays [1, 3] with a label
			// joined from the first and third entries of R.array.k. An empty choice still sets
			// exchangeDays to an empty list and shows the placeholder text, which validateInput
			// then rejects.
			MultiDayPicker.show(this, selectedDays, new OnDaysSelectedListener() {
				@Override
				public void onDaysSelected(List<Integer> days) {
					selectedDays = days;
					// A null result clears selectedDays but keeps exchangeDays and the label as
					// they were.
					if (selectedDays != null) {
						int size = selectedDays.size();
						// 选择器返回从0开始的星期，提交时转为从1开始
						List<Integer> selectedWeeks = new ArrayList<Integer>(size);
						String[] weekArray = ResourceUtil
								.getStringArray(R.array.k);
						String weekText = "";
						for (int i = 0; i < size; i++) {
							selectedWeeks.add(i, days.get(i) + 1);
							weekText += weekArray[selectedWeeks.get(i) - 1];
						}
						if (size > 0) {
							mTimeValue.setText(weekText);
							exchangeDays = selectedWeeks;
							mTimeValue.setTextColor(ResourceUtil
									.getColor(R.color.au));
						} else {
							exchangeDays = selectedWeeks;
							mTimeValue.setText(R.string.a2p);
							mTimeValue.setTextColor(ResourceUtil
									.getColor(R.color.b_));
						}
					}
				}
			});
			break;
		case R.id.xc:
			// Opens the manager list screen without waiting for a result.
			startActivity(new Intent(this, ExchangeManagerCheckActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back takes the same cancel path as the close button and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
