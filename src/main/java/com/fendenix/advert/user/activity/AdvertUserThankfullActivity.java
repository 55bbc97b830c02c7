/*
 * Shows the signed-in customer's campaign integral records for a chosen date range, with summed
 * totals and a rule description containing clickable links. onCreate reads an optional customer
 * bean, then initView wires the views, builds the rule text and sets a default range, which starts
 * the first request. The search button checks the range and requests again; each response replaces
 * mList, and setData refreshes totals, the adapter and the list height. The date popups share the
 * start/end strings and calendars with checkSearch, so a range is kept between searches.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.AdvertUserThankfullAdapter;
import com.fendenix.advert.user.bean.AdvertUserThankfullBean;
import com.fendenix.advert.user.bean.CustomerInformationBean;
import com.fendenix.advert.user.business.AdvertUserThankfullBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.setting.activity.MobileCheckActivity;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 我的活动积分记录明细及规则说明
 */
public class AdvertUserThankfullActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	/**
	 * Passed to showAtLocation as the anchor view for the date picker popup.
	 */
	private LinearLayout mLlParent;
	private ScrollView mScrollView;
	private ListView mLvThanksfull;
	private Button mBtSearch;
	private TextView mTvStartTime, mTvEndTime, mTvDesc, mTvTotalIntergal,
			mTvTotalNotIntergal;
	/**
	 * Replaced with a new parsed list on each successful response instead of being filled in
	 * place.
	 */
	private ArrayList<AdvertUserThankfullBean> mList = new ArrayList<AdvertUserThankfullBean>();
	private AdvertUserThankfullAdapter mAdapter;
	/**
	 * The range computed by initTimePeriod; kept separately from the strings the user edits.
	 */
	private String defaultStartTime, defaultEndTime;
	/**
	 * Current range as zero-padded yyyy-MM-dd strings, compared as text in checkSearch and the
	 * end-date popup.
	 */
	private String startTimeStr = "", endTimeStr = "";
	/**
	 * Initial values for the DatePicker popups; onDateChanged writes into them, so reopening a
	 * picker starts where it was last scrolled.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	private CustomerInformationBean mUserSliverBean;
	/**
	 * Compared with CampaignLevel to decide whether the buy link is added to the rule text.
	 */
	private final int MAX_FRUIT_COUNT = 6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_thankfull_sliver);
		// The extra is optional, so mUserSliverBean may stay null; initIntroduceText then leaves
		// out the buy link.
		if(getIntent() != null && getIntent().hasExtra("user_information"))
			mUserSliverBean = (CustomerInformationBean) getIntent().getSerializableExtra("user_information");
		// Must follow setContentView, since every findViewById in initView depends on the inflated
		// layout.
		initView();
	}

	public void initView() {
		mLlParent = (LinearLayout) findViewById(R.id.advert_user_thankfullsliver_summary);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.advert_user_thankfull_sliver_detail);
		mTvStartTime = (TextView) findViewById(R.id.start_time);
		mTvEndTime = (TextView) findViewById(R.id.end_time);
		mBtSearch = (Button) findViewById(R.id.sliver_detail_search);
		mLvThanksfull = (ListView) findViewById(R.id.thankfull_list);
		mAdapter = new AdvertUserThankfullAdapter(this);
		mLvThanksfull.setOnItemClickListener(this);
		mTvDesc = (TextView) findViewById(R.id.thankfull_desc);
		mTvTotalIntergal = (TextView) findViewById(R.id.total_intergal);
		mTvTotalNotIntergal = (TextView) findViewById(R.id.total_notintergal);
		mTvStartTime.setOnClickListener(this);
		mTvEndTime.setOnClickListener(this);
		mBtSearch.setOnClickListener(this);
		// The rule text goes in before initTimePeriod, which starts the network request.
		initIntroduceText();
		initTimePeriod();
	}
	
	/**
	 * 初始化规则描述
	 */
	public void initIntroduceText() {
		String introduceOne = getString(R.string.advert_thanksful_introduce_one);
		mTvDesc.append(introduceOne);
		// 未做手机验证时显示可点击的验证入口，否则显示已验证
		SpannableString phoneCheckText = null;
		// The state is read once here; the click handler checks it again because verification may
		// finish after the text is built.
		if(SystemBase.phoneCheckState == 0){
			phoneCheckText = new SpannableString(getString(R.string.advert_rightnow_verification));
			phoneCheckText.setSpan(new ClickableSpan(){
				@Override
				public void onClick(View widget) {
					if(SystemBase.phoneCheckState == 0)
						startActivity(new Intent(AdvertUserThankfullActivity.this,MobileCheckActivity.class));
				}
	        }, 0, phoneCheckText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			phoneCheckText = new SpannableString(getString(R.string.has_passed_phone_check));
		}
		// The blue color is applied in both branches, so the verified notice looks like the link
		// it replaces.
		phoneCheckText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_word))
		, 0, phoneCheckText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvDesc.append(phoneCheckText);
		SpannableString introduceTwo = new SpannableString(getString(R.string.advert_thanksful_introduce_two));
		mTvDesc.append("\n" + introduceTwo);
		SpannableString fans = new SpannableString(getString(R.string.invitation_fans));
		fans.setSpan(new ClickableSpan(){
			@Override
			public void onClick(View widget) {
				BaseBusiness.share(AdvertUserThankfullActivity.this, BaseBusiness.KEY_INDEX);
			}
        }, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		fans.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_word))
		, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvDesc.append(fans);
		SpannableString introduceThree = new SpannableString(getString(R.string.advert_thanksful_introduce_three));
		mTvDesc.append("\n" + introduceThree);
		// Skipped when no customer bean was passed, so goBuyThanksFruit never forwards a null bean
		// from this link.
		if(mUserSliverBean != null && mUserSliverBean.CampaignLevel != MAX_FRUIT_COUNT)
		{
			SpannableString buyText = new SpannableString(getString(R.string.advert_rightnow_buy));
			buyText.setSpan(new ClickableSpan(){
				@Override
				public void onClick(View widget) {
					goBuyThanksFruit();
				}
	        }, 0, buyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			buyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_word))
			, 0, buyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvDesc.append(buyText);
		}
		String introduceFour = getString(R.string.advert_thanksful_introduce_four);
		mTvDesc.append("\n" + introduceFour);
		String introduceFive = getString(R.string.advert_thanksful_introduce_five);
		mTvDesc.append("\n" + introduceFive);
		//使文本中的可点击部分响应点击
		mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * 购买植物红包
	 */
	public void goBuyThanksFruit(){
		Intent intent = new Intent();
		intent.setClass(AdvertUserThankfullActivity.this, AdvertUserBuyThanksFruitActivity.class);
		// Forwards the same bean this activity received, so the purchase screen sees the same
		// customer data.
		intent.putExtra("user_information", mUserSliverBean);
		startActivity(intent);
	}
	/**
	 * 初始化当前的时间段（最近30天）
	 */
	public void initTimePeriod() {

		Calendar calendar_end = Calendar.getInstance();
		defaultEndTime = TimeUtil
				.formatDate(calendar_end.getTimeInMillis(), "yyyy-MM-dd");

		// Sets only the date fields; the time of day from when the field was created stays in
		// place.
		endCalendar.set(calendar_end.get(Calendar.YEAR),
				calendar_end.get(Calendar.MONTH),
				calendar_end.get(Calendar.DAY_OF_MONTH));

		endTimeStr = defaultEndTime;
		mTvEndTime.setText(defaultEndTime + "");

		Calendar calendar_start = Calendar.getInstance();
		// add() moves across month and year boundaries, so a start near the beginning of a month
		// falls in the previous month.
		calendar_start.add(Calendar.DAY_OF_MONTH, -30);
		defaultStartTime = TimeUtil.formatDate(
				calendar_start.getTimeInMillis(), "yyyy-MM-dd");
		startCalendar.set(calendar_start.get(Calendar.YEAR),
				calendar_start.get(Calendar.MONTH),
				calendar_start.get(Calendar.DAY_OF_MONTH));

		startTimeStr = defaultStartTime;
		mTvStartTime.setText(defaultStartTime + "");
		// Runs the first query with the default range; the fields above must already match it so
		// later searches start from the same range.
		setListView(defaultStartTime, defaultEndTime);
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 返回
			this.finish();
			break;
		case R.id.start_time:// 开始时间
			showTimeDiloag(getString(R.string.search_start_time), 0);
			break;
		case R.id.end_time:// 结束时间
			showTimeDiloag(getString(R.string.search_end_time), 1);
			break;
		case R.id.sliver_detail_search:// 查找信息
			checkSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查输入的时间输入错误
	 */
	public void checkSearch() {
		// 结束时间不能早于开始时间
		if (startTimeStr != null && endTimeStr != null) {
			// Text comparison works only because both strings are zero-padded yyyy-MM-dd: month
			// "09" sorts before "10", but an unpadded "9" would sort after it. If the end is
			// earlier, only a toast is shown and no request is sent.
			if (endTimeStr.compareTo(startTimeStr) < 0) {
				ToastUtil.showToast(AdvertUserThankfullActivity.this,
						R.string.endtime_lessthan_starttime, Toast.LENGTH_SHORT);
			} else {
				setListView(startTimeStr, endTimeStr);
			}
		}
	}

	/**
	 * 获取指定时间段内的记录
	 * 
	 * @param startTime
	 * @param endTime
	 */
	public void setListView(String startTime, String endTime) {
		// The dialog is closed in both callbacks, so it stays up until the request either succeeds
		// or fails.
		BaseView.showProgressDialog(AdvertUserThankfullActivity.this,
				R.string.pulling_data);
		AdvertUserThankfullBusiness.getAdvertUserThankfull(
				AdvertUserThankfullActivity.this, "http://api.example/Services/CustomerService/V2/GetMyCampaignIntegralRecord"
				, SystemBase.customerId, startTime, endTime, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject result) {
						// 成功回调
						BaseView.CloseProgressDialog();
						// The parser's result is cast to ArrayList, so the list type it returns
						// must stay an ArrayList.
						mList = (ArrayList<AdvertUserThankfullBean>) AdvertUserThankfullBusiness
								.parseAdvertUserSliver(result);
						setData();
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						BaseView.CloseProgressDialog();
						// The message shown is derived from the response body by getResponseMsg,
						// not a fixed string.
						ToastUtil.showToast(AdvertUserThankfullActivity.this,
								BaseBusiness.getResponseMsg(
										AdvertUserThankfullActivity.this,
										responseBody), Toast.LENGTH_LONG);
					}
				});
	}

	/**
	 * 设置红包消息详情列表
	 */
	public void setData() {

		// mAdapter is created in initView, so this check only guards against setData running
		// before that.
		if (mAdapter != null) {
			mAdapter.setmList(mList);
			// 加上列表中每个元素的收入
			long totalIntergal = 0, totalNotIntergal = 0;
			for (int i = 0; i < mList.size(); i++) {
				totalIntergal += mList.get(i).Integral;
				totalNotIntergal += mList.get(i).NotIntegral;
			}
			// The resource string is a format pattern filled with the total and then parsed as
			// HTML before display.
			mTvTotalIntergal.setText(Html.fromHtml(String.format(
					getString(R.string.total_gained_intergal),
					NumberUtil.longToString(totalIntergal, 0))));
			mTvTotalNotIntergal.setText(Html.fromHtml(String.format(
					getString(R.string.total_remain_intergal),
					NumberUtil.longToString(totalNotIntergal, 0))));
			mLvThanksfull.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			// The list sits inside a ScrollView, so its height is set to fit all rows instead of
			// letting it scroll by itself.
			setListViewHeightBaseOnChild(mLvThanksfull);
			mScrollView.requestLayout();
		}
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Only the first row opens another screen; clicks on other rows do nothing.
		if (position == 0) {
			startActivity(new Intent(this, CheckstandLookFansActivity.class));
		}
	}

	/**
	 * 设置弹出框选择时间
	 */
	public void showTimeDiloag(String title, final int location) {

		final PopupWindow dialog = new PopupWindow(
				AdvertUserThankfullActivity.this);

		Calendar.getInstance();
		View view = getLayoutInflater().inflate(
				R.layout.condition_time_chooser, null);
		((TextView) view.findViewById(R.id.condition_start_txt)).setText(title);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.condition_time);
		// The current moment, used by TimeUtil.compareDate to check the picked date.
		final Calendar calendar = Calendar.getInstance();
		if (location == 0) {
			datePicker.init(startCalendar.get(Calendar.YEAR),
					startCalendar.get(Calendar.MONTH),
					startCalendar.get(Calendar.DAY_OF_MONTH),
					new OnDateChangedListener() {
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							startCalendar.set(year, monthOfYear, dayOfMonth);
						}
					});

		} else if (location == 1) {
			datePicker.init(endCalendar.get(Calendar.YEAR),
					endCalendar.get(Calendar.MONTH),
					endCalendar.get(Calendar.DAY_OF_MONTH),
					new OnDateChangedListener() {
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							endCalendar.set(year, monthOfYear, dayOfMonth);
						}
					});
		}

		view.findViewById(R.id.input_time_submit).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {

						datePicker.clearFocus();
						// Rebuilds the yyyy-MM-dd form used everywhere else; DatePicker months
						// start at 0, so month index 2, day 5 gives "-03-05".
						String choce_time = datePicker.getYear() + "-";

						if (datePicker.getMonth() + 1 < 10) {
							choce_time += "0" + (datePicker.getMonth() + 1);
						} else {
							choce_time += (datePicker.getMonth() + 1);
						}

						choce_time += "-";
						if (datePicker.getDayOfMonth() < 10) {
							choce_time += "0" + datePicker.getDayOfMonth();
						} else {
							choce_time += datePicker.getDayOfMonth();
						}
						switch (location) {
						case 0:
							// When compareDate fails, the toast is shown and return leaves the
							// popup open so the user can pick again.
							if (TimeUtil.compareDate(datePicker, calendar)) {
								AdvertUserThankfullActivity.this.startTimeStr = choce_time;
								mTvStartTime.setText(startTimeStr);
							} else {
								ToastUtil.showToast(
										AdvertUserThankfullActivity.this,
										R.string.max_date_is_today,
										Toast.LENGTH_SHORT);
								return;
							}
							break;
						case 1:
							if (TimeUtil.compareDate(datePicker, calendar)) {
								if (startTimeStr != null) {
									// An end date earlier than the start is not stored, and the
									// popup still closes without a message.
									if (choce_time.compareTo(startTimeStr) >= 0) {
										AdvertUserThankfullActivity.this.endTimeStr = choce_time;
										mTvEndTime.setText(endTimeStr);
									}
								}
							} else {
								ToastUtil.showToast(
										AdvertUserThankfullActivity.this,
										R.string.max_date_is_today,
										Toast.LENGTH_SHORT);
								return;
							}
							break;
						default:
							break;
						}
						// Reached only after a valid pick or an ignored end date; both
						// failed-check paths return before this.
						dialog.dismiss();
					}
				});

		view.findViewById(R.id.input_time_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(view);
		dialog.setWidth(LayoutParams.FILL_PARENT);
		dialog.setHeight(LayoutParams.FILL_PARENT);
		// Focusable so the popup takes input from the screen behind it while it is open.
		dialog.setFocusable(true);
		dialog.setBackgroundDrawable(new BitmapDrawable());
		dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Sets the list height to the sum of all row heights plus dividers, so the whole list shows
	 * inside the outer ScrollView.
	 */
	public void setListViewHeightBaseOnChild(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Each row is built anew with no recycled view, just to measure it.
			View mView = mAdapter.getView(i, null, listView);

			// UNSPECIFIED in both directions gives each row its natural size, unconstrained by the
			// list's current bounds.
			mView.measure(

			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); // 测量子项的高度

			totalHeight += mView.getMeasuredHeight();

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// There are count − 1 gaps between rows; for example 3 rows of 100 px with a 2 px divider
		// give 300 + 2 × 2 = 304 px.
		params.height = totalHeight + listView.getDividerHeight()
				* (mAdapter.getCount() - 1);// listView.getDividerHeight()获取子项间分隔符占用的高度

		// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);

		listView.requestLayout();
	}
}
