/*
 * Monthly cashier record list for one organisation, built on AccountCommonListActivity's month
 * paging. setInitDataView reads the intent, limits how far back months can be paged, and creates
 * CashierMonthListAdapter with month, cashier and organisation parameters. Unless the user is a
 * waiter, it then loads the cashier list. A month change from the condition listener and a cashier
 * picked from the apk button both call refreshRecords, which needs recordLoader and so works only
 * after setInitDataView.
 */
package com.fendenix.advert.publish.consumerbank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class CashierRecordListActivity extends AccountCommonListActivity{

	private CashierMonthListAdapter recordLoader;
    private long orgCode;
    protected String becomeCbTime;
    protected boolean waiterFlag;
    
    /**
     * Sent as SearchMonth: set from getParamSearchValue at start, then from the condition
     * listener.
     */
    String searchMonth;
    /**
     * Picker entries: index 0 is all cashiers with code 0, index 1 is the current user, then the
     * server's users. For waiters it stays empty, so the picker never opens.
     */
    ArrayList<CashierInfoBean> cashierUsers = new ArrayList<CashierInfoBean>();
    
    int selectedUserIndex = 0;
    /**
     * Code 0 matches the all-cashiers entry, so requests cover every cashier until another is
     * picked.
     */
    long selectedUserCode = 0;
    /**
     * First month that can be paged to, taken from becomeCbTime or a fixed default.
     */
    protected int startYear;
    protected int startMonth;
    
	/**
	 * Opens a single-column picker at selectedUserIndex. A pick stores the index and its user
	 * code, reloads the records and puts the chosen name into the title.
	 */
	private void showUserPicker(String[] users) {
        DataPickerDialog.showCustomPicker(this, users, selectedUserIndex, null, -1, "", null,new OnSingleDataPickedListener() {
            @Override
            public void onSinglePicked(int index, String selectedValue,int selectValueIndex_2, String selectValueStr_2) {
                selectedUserIndex = index;
                selectedUserCode = cashierUsers.get(selectedUserIndex).UserCode;
                refreshRecords();
                setTitle(ResourceUtil.getFormattedString(R.string.b7o, selectedValue));
            }
        });
    }
	
	/**
	 * Rebuilds the parameter set from the current month, cashier and organisation and refreshes
	 * the adapter with it.
	 */
	final void refreshRecords()
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("SearchMonth", searchMonth);
		requestParams.put("CashierUserCode", selectedUserCode);
		requestParams.put("OrgCode", orgCode);
		recordLoader.refresh(requestParams);
	}
	
	/**
	 * On a non-empty user list, cashierUsers is replaced by the two fixed entries followed by the
	 * server's users, and the right-hand text is set. An empty list or an error leaves
	 * cashierUsers unchanged.
	 */
	private void loadCashierUsers()
    {
        showProgress(ConsumerBankApi.requestSettings(this, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgress();
                ArrayList<CashierInfoBean> users = ConsumerBankApi.parseCashierInfoList(json.toString());
                if(users != null && users.size() > 0)
                {
                    cashierUsers.clear();
                    CashierInfoBean initUsuer = new CashierInfoBean();
                    initUsuer.UserCode = 0;
                    initUsuer.UserName = ResourceUtil.getString(R.string.b7s); // 所有收银员
                    CashierInfoBean meUser = new CashierInfoBean();
                    // With no login the current user's code is 0, the same code as the
                    // all-cashiers entry.
                    meUser.UserCode = AppConfig.currentLogin != null ? AppConfig.currentLogin.CustomerId : 0;
                    meUser.UserName = ResourceUtil.getString(R.string.b7t); //我自己
                    cashierUsers.add(initUsuer);
                    cashierUsers.add(meUser);
                    cashierUsers.addAll(users);
                    setRightTxt(R.string.b7r);
                }
            }
        }), false);
    }
	@OnClick({R.id.apf,R.id.apk})
    public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.apf:
            finish();
            break;
        case R.id.apk:
            // Rebuilds the names and sets selectedUserIndex to the entry whose code equals
            // selectedUserCode, so the picker opens on the current choice; if codes repeat, the
            // last match wins.
            if(cashierUsers.size() > 0)
            {
                String[] selectUsers = new String[cashierUsers.size()];
                for(int i = 0; i < cashierUsers.size(); i++)
                {
                    // Appending an empty string turns a null name into the text "null" rather than
                    // a null entry.
                    selectUsers[i] = cashierUsers.get(i).UserName + "";
                    if(cashierUsers.get(i).UserCode == selectedUserCode)
                    {
                        selectedUserIndex  = i;
                    }
                }
                
                showUserPicker(selectUsers);
            }
           
            break;
        default:
            break;
        }
    }

	@Override
	public void setInitDataView() {
		Intent intent = getIntent();
		
		becomeCbTime = intent.getStringExtra("become_cb_time");
		orgCode = IntentUtils.getLongOrIntExtra(intent, "tag_bank_org_code",-1L);
		waiterFlag = intent.getBooleanExtra("tag_bank_is_waiter", false);
		setTitle(R.string.b7m);
		
		setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean hasDate, String conditionValue) {
                searchMonth = conditionValue;
                refreshRecords();
            }
        });
		RequestParams requestParams = new RequestParams();
		requestParams.put("OrgCode",orgCode);
		requestParams.put("CashierUserCode",selectedUserCode);
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get 1 to 12.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        
        searchMonth = getParamSearchValue();
        requestParams.put("SearchMonth", searchMonth);
        
        // The time is reformatted to yyyy-MM-dd and split on '-', so parts 0 and 1 give the start
        // year and month. With fewer than two parts, both stay 0.
        if(!TextUtils.isEmpty(becomeCbTime))
        {
            String reformatTime = DateUtil.reformatDate(becomeCbTime, "yyyy-MM-dd");
            String[] dateArray = reformatTime.split("-");
            if(dateArray.length > 1)
            {
                startYear = Integer.parseInt(dateArray[0]);
                startMonth = Integer.parseInt(dateArray[1]);
            }
        }else{
            startYear = 2016;
            startMonth = 6;
        }
        
        // Months that can be paged back, from the start month to the current one. Example: start
        // year Y, month 11, and current year Y+1, month 2, give (12 + 2) - 11 = 3. A count of 6 or
        // more is capped at 5. A later start year gives 0, and a negative count within the same
        // year is passed on as is.
        int maxCount = 0;
        if(currentYear - startYear >= 0)
        {
            maxCount = ((currentYear - startYear) * 12 + currentMonth) - startMonth;
            if(maxCount > 0)
            {
                maxCount = maxCount >= 6 ? 5 : maxCount; // 最多往前翻5个月份
            }
        }
        setMaxPreviousMonths(maxCount);
        setNextPreviousState();
        
		// The adapter starts with the month from getParamSearchValue and cashier code 0, meaning
		// all cashiers.
		recordLoader = new CashierMonthListAdapter(this, pullToRefreshListView, ApiUrls.cashierRecordList, requestParams);
		recordLoader.setEmptyImageRes(R.drawable.wt);
		recordLoader.setEmptyTextRes(-1);
		recordLoader.setEmptyMessageRes(R.string.b7n);
		pullToRefreshListView.setAdapter(recordLoader);
		
		// Waiters skip loading the cashier list, so the apk button does nothing for them.
		if(!waiterFlag)
		{
		    loadCashierUsers();
		}
	}
}
