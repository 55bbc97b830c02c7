/*
 * Shows the fans-earnings summary screen: a list of earned and missed amounts for a date range,
 * with totals and an explanatory text that carries clickable links. initView wires the views,
 * builds the text, then initTimePeriod fills in a default range and fires the first request
 * through setListView. The start and end strings and calendars are shared among the date popup,
 * checkSearch and the request. A successful response replaces mList, and setData then refreshes
 * the adapter, the totals and the list height.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.fendenix.advert.user.adpater.CheckstandMoneyFromFansAdapter;
import com.fendenix.advert.user.bean.CheckstandMoneyFansMakeBean;
import com.fendenix.advert.user.bean.CustomerInformationBean;
import com.fendenix.advert.user.business.AccountBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.setting.activity.MobileCheckActivity;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class CheckstandMoneyFromFansActivity extends BaseActivity implements OnClickListener,OnItemClickListener {
	
	private ListView mLvThanksfull;
	private TextView mTvTotalIntergal;
	private TextView mTvTotalNotIntergal;
	private CheckstandMoneyFromFansAdapter mAdapter;
	/**
	 * Replaced wholesale by each successful response, not merged; it starts empty, so setData
	 * shows zero totals until data arrives.
	 */
	private ArrayList<CheckstandMoneyFansMakeBean> mList = new ArrayList<CheckstandMoneyFansMakeBean>();

	/**
	 * Stays null when the launching intent has no "user_information" extra; it is only forwarded
	 * by goBuyThanksFruit.
	 */
	private CustomerInformationBean mUserSliverBean;
	private TextView mTvDesc;
	
    private LinearLayout mLlParent;
    private ScrollView mScrollView;
    private Button mBtSearch;
    
    /**
     * Range strings in zero-padded yyyy-MM-dd form, so plain string comparison in checkSearch and
     * the popup orders them by date.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";
	private TextView mTvStartTime;
	private TextView mTvEndTime;
	private String defaultStartTime;
	private String defaultEndTime;
	
    /**
     * Hold the day each picker opens on; the picker listeners write into them while the user
     * scrolls.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkstand_money_from_fans_activity);
		if(getIntent()!=null && getIntent().hasExtra("user_information")){
			mUserSliverBean = (CustomerInformationBean) getIntent().getSerializableExtra("user_information");
		}
		initView();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initView() {
		mLlParent = (LinearLayout) findViewById(R.id.advert_user_thankfullsliver_summary);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.checkstandmoneyfromfansactivity_title_string);
		
		mTvStartTime = (TextView) findViewById(R.id.start_time);
		mTvEndTime = (TextView) findViewById(R.id.end_time);
		mBtSearch = (Button) findViewById(R.id.sliver_detail_search);
		
		mLvThanksfull = (ListView) findViewById(R.id.thankfull_list);
		// The adapter is created here but attached to the list only in setData, after the first
		// response.
		mAdapter = new CheckstandMoneyFromFansAdapter(this);
		mLvThanksfull.setOnItemClickListener(this);
		
		mTvDesc = (TextView) findViewById(R.id.thankfull_desc);
		mTvTotalIntergal = (TextView) findViewById(R.id.total_intergal);
		mTvTotalNotIntergal = (TextView) findViewById(R.id.total_notintergal);
		
		mTvStartTime.setOnClickListener(this);
		mTvEndTime.setOnClickListener(this);
		mBtSearch.setOnClickListener(this);
		
		initIntroduceText();
		
		// Runs last because it starts a request whose callback uses the views found above.
		initTimePeriod();
	}
	
	public void initIntroduceText(){
		String str = getString(R.string.checkstandmoneyfromfansactivity_thanksful_introduce_one);
		mTvDesc.append(str);
		
        SpannableString WeChatSpannable = null;
        // A state of 0 picks a clickable verification link; any other value appends plain text
        // saying the phone check is passed.
        if(SystemBase.phoneCheckState == 0){
        	WeChatSpannable = new SpannableString(getString(R.string.advert_rightnow_verification));
        	WeChatSpannable.setSpan(new ClickableSpan() {
    			
    			@Override
    			public void onClick(View widget) {
    				// The state is read again at tap time, so a check completed after the text was
    				// built stops the link from opening the verification screen.
    				if(SystemBase.phoneCheckState == 0){
    					startActivity(new Intent(CheckstandMoneyFromFansActivity.this,MobileCheckActivity.class));
    				}
    			}
    		}, 0, WeChatSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
        	WeChatSpannable = new SpannableString(getString(R.string.has_passed_phone_check));
        }
        
        //设置字体颜色
        WeChatSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_word)), 
        		0, WeChatSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDesc.append(WeChatSpannable);
		
		// Each later section starts with a newline, so the text reads as separate lines, each
		// ending in a blue link where one exists.
		Spanned str2 = new SpannableString(getString(R.string.checkstandmoneyfromfansactivity_thanksful_introduce_two));
		mTvDesc.append("\n"+str2);
		
		SpannableString invitationFans = new SpannableString(getString(R.string.checkstandmoneyfromfansactivity_invitation_fans));
		invitationFans.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            	// Opens the shared invitation flow with the index key from BaseBusiness.
            	BaseBusiness.share(CheckstandMoneyFromFansActivity.this, BaseBusiness.KEY_INDEX);
            }
        }, 0, invitationFans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置字体颜色
		invitationFans.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_word)), 
        		0, invitationFans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDesc.append(invitationFans);
        
        Spanned str3 = new SpannableString(getString(R.string.checkstandmoneyfromfansactivity_thanksful_introduce_three));
		mTvDesc.append("\n"+str3);
		
		SpannableString str4 = new SpannableString(getString(R.string.advert_rightnow_buy));
		str4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            	goBuyThanksFruit();
            }
        }, 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置字体颜色
		str4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_word)), 
        		0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDesc.append(str4);
		
		String str5 = getString(R.string.checkstandmoneyfromfansactivity_thanksful_introduce_four);
		mTvDesc.append("\n"+str5);
		
		// Without a link movement method the ClickableSpans appended above would not respond to
		// taps.
		mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void goBuyThanksFruit(){
		Intent intent = new Intent();
		intent.setClass(this, AdvertUserBuyThanksFruitActivity.class);
		// Passes the bean read in onCreate on to the buying screen, even when it is null.
		intent.putExtra("user_information", mUserSliverBean);
		startActivity(intent);
	}
	
	/**
	 * Parses the decimal text as a long and returns its lowercase hex form, for example "255"
	 * gives "ff"; text that is not a number returns an empty string.
	 */
	public String numToHexString(String num){
        String hexString = "";
        try{
           hexString = Long.toHexString(Long.valueOf(num));
        }catch (NumberFormatException e){
        }
        return hexString;
    }
	
	/**
	 * Sets the default range to the last 30 days ending today, mirrors it into the picker
	 * calendars and labels, and loads that range at once.
	 */
	public void initTimePeriod()
	{
	    Calendar c = Calendar.getInstance();
	    defaultEndTime = TimeUtil.formatDate(c.getTimeInMillis(),"yyyy-MM-dd");
        endCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        endTimeStr = defaultEndTime;
        mTvEndTime.setText(defaultEndTime+ "");
        
        // The same Calendar is moved back after the end date is read, so the end must be taken
        // first.
        c.add(Calendar.DATE, -30);
        defaultStartTime = TimeUtil.formatDate(c.getTimeInMillis(),"yyyy-MM-dd");
        startCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        startTimeStr = defaultStartTime;
        mTvStartTime.setText(defaultStartTime+ "");
        
        setListView(defaultStartTime,defaultEndTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.start_time:
			// The second argument tells the popup which end of the range it edits: 0 for start, 1
			// for end.
			showTimeDiloag(getString(R.string.search_start_time),0);
			break;
		case R.id.end_time:
			showTimeDiloag(getString(R.string.search_end_time),1);
			break;
		case R.id.sliver_detail_search:
			checkSearch();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Compares the stored strings rather than the calendars, so only dates confirmed in the popup
	 * count; an end before the start shows a toast and sends no request.
	 */
	public void checkSearch()
	{
	    if(startTimeStr != null && endTimeStr != null)
	    {
	        if(endTimeStr.compareTo(startTimeStr)<0)
	        {
	            ToastUtil.showToast(CheckstandMoneyFromFansActivity.this, R.string.endtime_lessthan_starttime, Toast.LENGTH_SHORT);
	        }else
	        {
	            setListView(startTimeStr,endTimeStr);
	        }
	    }
	}
	
	/**
	 * The parameters hide the fields of the same name, so this loads whatever range it is given,
	 * which lets initTimePeriod pass the defaults directly.
	 */
	public void setListView(String startTimeStr,String endTimeStr)
	{
	    BaseView.showProgressDialog(CheckstandMoneyFromFansActivity.this, R.string.pulling_data);
        AccountBusiness.getMoneyFromFansInfo(this, startTimeStr, endTimeStr, new JsonHttpResponseHandler(){
            
            @Override
            public void onSuccess(JSONObject response) {
                // Both callbacks close the progress dialog first, so it never stays up whichever
                // way the request ends.
                BaseView.CloseProgressDialog();
                // The whole response is turned back into a string and parsed into a new list.
                mList = AccountBusiness.parseToCheckstandMoneyFansMakeBeanList(response.toString());
                setData();
            }
            
            @Override
            public void onFailure(String msg, Throwable t) {
                BaseView.CloseProgressDialog();
                showCancelableMsg(BaseBusinessFor2.getResponseMsg(CheckstandMoneyFromFansActivity.this, msg), R.string.tip);
            }
        });
	}
	
	public void setData(){
		if(mAdapter !=null){
			mAdapter.setmList(mList);
			// Totals are plain sums of ValueEarned and ValueMissed over all rows; with rows
			// earning 1.5 and 2.0 the earned total is 3.5.
			double intergal = 0;
			double notintergal = 0;
			for(int i = 0;i<mList.size();i++){
				intergal += mList.get(i).ValueEarned;
				notintergal += mList.get(i).ValueMissed;
			}
			// The amount is formatted into the resource string and then parsed as HTML, so that
			// string may carry markup.
			mTvTotalIntergal.setText(Html.fromHtml(String.format(getString(R.string.checkstandmoneyfromfansactivity_maked_money), intergal)));
			mTvTotalNotIntergal.setText(Html.fromHtml(String.format(getString(R.string.checkstandmoneyfromfansactivity_no_make_money), notintergal)));
			mLvThanksfull.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
            // Resizing must follow setAdapter, since setListViewHeightBaseOnChild returns early
            // while the list has no adapter.
            setListViewHeightBaseOnChild(mLvThanksfull);
		    mScrollView.requestLayout();

		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Only a tap on the first row does anything, and it opens the fans screen.
		if(position ==0){
			startActivity(new Intent(this, CheckstandLookFansActivity.class));
		}
	}
	
    /**
     * Shows a full-screen popup with a date picker; location 0 edits the start date and 1 the end
     * date.
     */
    public void showTimeDiloag(String content,final int location)
    {
        final PopupWindow dialog = new PopupWindow(this);
        
        Calendar c = Calendar.getInstance();
        
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.condition_time_chooser, null);

        TextView contentTxt = (TextView) view.findViewById(R.id.condition_start_txt);
        contentTxt.setText(content);
        final DatePicker start = (DatePicker) view.findViewById(R.id.condition_time);
        
        
        // Captured when the popup opens, and the chosen date is checked against this moment on
        // confirm.
        final Calendar calendar = Calendar.getInstance();
        
        switch (location)
        {
            case 0:
                // Opens on the last day stored in the calendar; because the listener updates it on
                // every scroll, a cancelled popup still leaves the scrolled-to day for next time.
                start.init(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH), new OnDateChangedListener(){

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        startCalendar.set(year, monthOfYear, dayOfMonth);
                    }
                });
                break;
            case 1:
                start.init(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), new OnDateChangedListener(){

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        endCalendar.set(year, monthOfYear, dayOfMonth);
                    }
                });
                break;
        }

        view.findViewById(R.id.input_time_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                start.clearFocus();
                // Builds yyyy-MM-dd by hand: DatePicker months are zero-based, so month index 2
                // and day 7 give "-03-07", and the padding keeps string comparisons in date order.
                String choce_time = start.getYear() + "-";
                if(start.getMonth()+1 < 10)
                {
                    choce_time += ("0" + (start.getMonth()+1));
                }else
                {
                    choce_time += (start.getMonth()+1);
                }
                
                choce_time +="-";
                if(start.getDayOfMonth() < 10)
                {
                    choce_time += ("0" + start.getDayOfMonth());
                }else
                {
                    choce_time += start.getDayOfMonth();
                }
                switch (location)
                {
                    case 0:
                        // When TimeUtil.compareDate rejects the picked date, a toast is shown and
                        // the return keeps the popup open.
                        if(!TimeUtil.compareDate(start,calendar))
                        {
                            ToastUtil.showToast(CheckstandMoneyFromFansActivity.this, R.string.max_date_is_today, Toast.LENGTH_SHORT);
                            return;
                        }
                        startTimeStr = choce_time;
                        mTvStartTime.setText(startTimeStr);
                        break;
                    case 1:
                        if(!TimeUtil.compareDate(start,calendar))
                        {
                            ToastUtil.showToast(CheckstandMoneyFromFansActivity.this, R.string.max_date_is_today, Toast.LENGTH_SHORT);
                            return;
                        }
                        // An end date earlier than the stored start leaves the end unchanged, yet
                        // the popup still closes.
                        if(startTimeStr != null)
                        {
                            if(choce_time.compareTo(startTimeStr)<0)
                            {
                                break;
                            }
                            endTimeStr = choce_time;
                            mTvEndTime.setText(endTimeStr);
                        }
                        break;
                }
                // Reached after any accepted choice; the early returns above skip it.
                dialog.dismiss();
            }
        });
        
        view.findViewById(R.id.input_time_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                dialog.dismiss();
            }
        });
        
        dialog.setContentView(view);
        dialog.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setFocusable(true);
        // A background drawable is set along with focusable so the popup can be dismissed by
        // touches outside it and by the back key.
        dialog.setBackgroundDrawable(new BitmapDrawable());
        dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
    }
    
    /**
     * Gives the list a fixed height equal to all its rows, so it shows every row inside the scroll
     * view instead of scrolling on its own.
     */
    public void setListViewHeightBaseOnChild(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Each row is measured with no size limit to get its natural height.
            listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


}
