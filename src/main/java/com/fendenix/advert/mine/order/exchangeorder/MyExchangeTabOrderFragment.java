/*
 * Hosts four child order lists with types 1 to 4 (pending payment, pending exchange, exchange
 * succeeded, cancelled) behind a row of tabs that also show a count for each type. initData
 * creates the children, starts loading return reasons into static fields, and requests the counts.
 * Because initFragments sets the static mNeedSwitchTab flag, the first count response, success or
 * failure, switches to the default tab 2. Switching recolors the tabs, toggles the host activity's
 * pay button, and shows the chosen child with hide/show transactions. onActivityResult and the
 * OrderRefreshListener methods reload single lists or the counts when other screens report
 * changes.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.order.MyOrderHomeActivity;
import com.fendenix.advert.mine.order.OrderRefreshListener;
import com.fendenix.advert.mine.order.postorder.MailOrderApi;
import com.fendenix.advert.mine.order.postorder.MyMailOrderReturnReasonBean;

import org.json.JSONObject;

import java.util.List;

public class MyExchangeTabOrderFragment extends BaseFragment implements OrderRefreshListener
{
    @ViewInject(R.id.a3h)
    private TextView postFeeMark;
    @ViewInject(R.id.a3j)
    private TextView mTvNeedPayCount;
    @ViewInject(R.id.a3m)
    private TextView mTvWaitForCount;
    @ViewInject(R.id.a3p)
    private TextView mTvSuccessCount;
    @ViewInject(R.id.a3s)
    private TextView mTvCancelCount;

    @ViewInject(R.id.a3k)
    private TextView mTvNeedPay;
    @ViewInject(R.id.a3n)
    private TextView mTvWaitFor;
    @ViewInject(R.id.a3q)
    private TextView mTvSuccess;
    @ViewInject(R.id.a3t)
    private TextView mTvCancel;

    //当前Fragment
    private MyExchangeOrderFragment mCurrentFragment;

	/**
	 * The flag is static, so it is not tied to one instance. initFragments sets it, and the next
	 * refreshCountLabels clears it and makes one switch to mDefaultTabType.
	 */
	private static boolean mNeedSwitchTab;
	private int mDefaultTabType = 2;
	private static OrderRefreshListener sRefreshListener;

    //各子列表
    public SparseArray<Fragment> mFragmentMap;

    /**
     * The static fields below are shared across instances. loadReasons fills mReasonsList or
     * stores a failure message in mReasonsErrorResponse. It also rebuilds CASH_GET_REASONS as the
     * cache key for the customer who is logged in.
     */
    public static List<MyMailOrderReturnReasonBean> mReasonsList;
    public static String CASH_GET_REASONS = "cash_get_reasons";
    private static final String CASH_GET_REASONS_BASE = "cash_get_reasons";
    public static String mReasonsErrorResponse ;

    @Override
    public View getContainerView()
    {
        View view = View.inflate(getActivity(), R.layout.dg, null);
		ViewUtils.inject(this, view);
		return view;
    }

    public void getCount()
    {
    	// buildCountRequestKey starts the count request, and the key it returns goes to the
    	// activity's addRequestKey. Outside a BaseActivity no request is made.
    	if (getActivity() instanceof BaseActivity)
    	{
    		((BaseActivity)getActivity()).addRequestKey(buildCountRequestKey());
		}
    }

	@Override
	public void initData()
	{
        //初始化各Fragment
        initFragments();
        //初始化各数量
        getCount();
	}

	/** 刷新各个数量标签TextView */
	private void refreshCountLabels(MyExchangeOrderCountBean result)
	{
		// Any count of zero or below shows as "0", so PendingPayCount -1 displays 0. A null result
		// from the error path leaves the labels unchanged but still lets the pending tab switch
		// happen.
		if (result != null)
		{
			mTvNeedPayCount.setText((result.PendingPayCount > 0) ? String.valueOf(result.PendingPayCount) : "0");
			mTvWaitForCount.setText((result.PendingExchangeCount > 0) ? String.valueOf(result.PendingExchangeCount) : "0");
			mTvSuccessCount.setText((result.ExchangeSucceedCount > 0) ? String
					.valueOf(result.ExchangeSucceedCount) : "0");
			mTvCancelCount.setText((result.ExchangeCancelledCount > 0) ? String.valueOf(result.ExchangeCancelledCount)
					: "0");
		}
		if (mNeedSwitchTab)
		{
			mNeedSwitchTab = false;
			switchFragment(mDefaultTabType);
		}
	}

    /** 还原各个数量标签TextView的颜色 */
    private void resetTabColors()
    {
	    // Puts all four tabs back to the unselected color v and their unselected top icons, so
	    // switchFragment can then highlight just one tab.
	    mTvNeedPayCount.setTextColor(getResources().getColor(R.color.v));
		mTvWaitForCount.setTextColor(getResources().getColor(R.color.v));
		mTvSuccessCount.setTextColor(getResources().getColor(R.color.v));
		mTvCancelCount.setTextColor(getResources().getColor(R.color.v));
		mTvNeedPay.setTextColor(getResources().getColor(R.color.v));
	    mTvWaitFor.setTextColor(getResources().getColor(R.color.v));
	    mTvSuccess.setTextColor(getResources().getColor(R.color.v));
	    mTvCancel.setTextColor(getResources().getColor(R.color.v));
        mTvNeedPay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.r6, 0, 0);
	    mTvWaitFor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.r_, 0, 0);
	    mTvSuccess.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.r8, 0, 0);
	    mTvCancel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.r1, 0, 0);
    }

	/** 构建请求各订单数量的Key */
	private String buildCountRequestKey()
	{
		// Both callbacks close the progress indicator and call refreshCountLabels, so the default
		// tab switch happens even when the count request fails.
		return ExchangeOrderApi.requestExchangeOrderCount(getActivity(), new ApiCallback<JSONObject>(this)
		{
			@Override
			public void onSuccess(JSONObject result)
			{
				closeProgress();
		        //刷新数量标签TextView
		        refreshCountLabels(ExchangeOrderApi.parseExchangeOrderCount(result.toString()));
			}

			@Override
			public void onError(int errorCode, String errorMessage)
			{
				closeProgress();
				ToastUtil.showText(getActivity(), BaseApiHelper.parseErrorMessage(errorMessage));
                //刷新数量标签TextView
                refreshCountLabels(null);
			}
		});
	}

    @OnClick({R.id.apf, R.id.a3w, R.id.a3i, R.id.a3l, R.id.a3o, R.id.a3r})
    private void onClick(View v)
    {
        // The four tab ids map to order types 1 to 4. a3w pays through the type 1 child.
        switch (v.getId())
        {
        	case R.id.a3i://待付款Tab
                switchFragment(1);
                break;
            
            case R.id.a3l://待兑换Tab
            	switchFragment(2);
                break;
            
            case R.id.a3o://兑换成功Tab
            	switchFragment(3);
                break;
            
            case R.id.a3r://交易取消
            	switchFragment(4);
            	break;
                
    		case R.id.a3w://付款
    			payFromFirstTab();
    			break;

            default:
                break;
        }
    }

    public static OrderRefreshListener getChildFragmentRefreshListener()
	{
		return sRefreshListener;
	}


	/**
	 * FragmentTransaction切换Fragment
	 *
	 * @param targetFragment
	 *            目标Fragment
	 */
	private void attachChildFragment(MyExchangeOrderFragment targetFragment)
	{
		// Does nothing when the target is already the current child. A child not yet added goes
		// into container a3u, and the current child is hidden if there is one. A child already
		// added is shown while the current one is hidden, so each child keeps its view.
		// commitAllowingStateLoss lets this run from callbacks that arrive after state has been
		// saved.
		if (mCurrentFragment != targetFragment)
		{
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			if (!targetFragment.isAdded())
			{
				if (mCurrentFragment != null)
					fragmentTransaction.hide(mCurrentFragment).add(R.id.a3u,
							targetFragment).commitAllowingStateLoss();
				else
					fragmentTransaction.add(R.id.a3u, targetFragment).commitAllowingStateLoss();
			} else
			{
				fragmentTransaction.hide(mCurrentFragment).show(targetFragment).commitAllowingStateLoss();
			}
			mCurrentFragment = targetFragment;
		}
	}
	/** 初始化各子列表 */
	private void initFragments()
	{
		mFragmentMap = new SparseArray<Fragment>();

		// Each child gets its type twice: once as the tag_order_type argument and once through
		// setType below.
		MyExchangeOrderFragment pendingPayListF = new MyExchangeOrderFragment();
		Bundle pendingPayListB = new Bundle();
		pendingPayListB.putInt("tag_order_type", 1);
		pendingPayListF.setArguments(pendingPayListB);

		MyExchangeOrderFragment pendingExchangeListF = new MyExchangeOrderFragment();
		Bundle pendingExchangeListB = new Bundle();
		pendingExchangeListB.putInt("tag_order_type", 2);
		pendingExchangeListF.setArguments(pendingExchangeListB);

		MyExchangeOrderFragment exchangeSuccessListF = new MyExchangeOrderFragment();
		Bundle exchangeSuccessListB = new Bundle();
		exchangeSuccessListB.putInt("tag_order_type", 3);
		exchangeSuccessListF.setArguments(exchangeSuccessListB);

		MyExchangeOrderFragment exchangeCancelListF = new MyExchangeOrderFragment();
		Bundle exchangeCancelListB = new Bundle();
		exchangeCancelListB.putInt("tag_order_type", 4);
		exchangeCancelListF.setArguments(exchangeCancelListB);

		pendingPayListF.setType(1);
		pendingExchangeListF.setType(2);
		exchangeSuccessListF.setType(3);
		exchangeCancelListF.setType(4);

		mFragmentMap.put(1, pendingPayListF);
		mFragmentMap.put(2, pendingExchangeListF);
		mFragmentMap.put(3, exchangeSuccessListF);
		mFragmentMap.put(4, exchangeCancelListF);

        // loadReasons reads AppConfig.currentLogin.CustomerId, so a login must exist when this
        // runs.
        loadReasons();


		mNeedSwitchTab = true;
	}

	/** 第一个Tab页中的付款 */
	private void payFromFirstTab()
	{
		((MyExchangeOrderFragment) mFragmentMap.get(1)).pay();
	}

	@Override
	public void refreshList(int refreshTypes)
	{
		// Any type without a child, i.e. anything other than 1 to 4, is ignored.
		MyExchangeOrderFragment f = (MyExchangeOrderFragment) mFragmentMap.get(refreshTypes);
		if (f != null)
		{
			f.initData();
		}
	}

	@Override
	public void refreshCount()
	{
		getCount();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// An exception thrown while refreshing is printed and swallowed, so it does not propagate
		// out of the result callback.
		try
		{
			switch (requestCode)
			{
				case 288:
					// Under request 288, result 289 refreshes the current list and list 2, then
					// switches to tab 2. 290 refreshes the current list and list 3. 293 and 294
					// refresh only the current list. 295 reloads lists 1 and 2. Any other result
					// code does nothing.
					switch (resultCode)
					{
						case 289:
							//跳转待兑换
							refreshCurrentFragment();
							refreshList(2);
							switchFragment(2);
							break;
						case 290:
							refreshCurrentFragment();
							refreshList(3);
							break;
						case 293:
						case 294:
							refreshCurrentFragment();
							break;
						case 295:
							refreshList(1);
							refreshList(2);
							break;
					}
					break;
				case 291:
					// RESULT_OK here acts like result 289 above, and any other result reloads only
					// the current list.
					if (resultCode == Activity.RESULT_OK)
					{
						refreshCurrentFragment();
						refreshList(2);
						switchFragment(2);
					}
					else
					{
						refreshCurrentFragment();
					}
					break;
				// Reloads lists 1 and 2 whatever the result code.
				case 292:
					refreshList(1);
					refreshList(2);
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void refreshCurrentFragment()
	{
		if (mCurrentFragment != null)
			mCurrentFragment.initData();
	}
	public void switchFragment(int type)
	{

		// When a type has no entry in mFragmentMap, a new child is created whose arguments carry
		// the type and this fragment as tag_child_listener. It is not stored in the map, so each
		// such call creates another child.
		MyExchangeOrderFragment targetFragment = (MyExchangeOrderFragment) mFragmentMap.get(type);
		if (targetFragment == null)
		{
			// 如果目标Fragment不存在，则新建
			targetFragment = new MyExchangeOrderFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("tag_order_type", type);
			bundle.putSerializable("tag_child_listener", this);
			targetFragment.setArguments(bundle);
		}
		// Clears every highlight first. The matching case below then gives one tab color y and its
		// selected icon.
		resetTabColors();
		switch(type)
		{
			// Only type 1 shows the pay button. Every case casts getActivity(), so the host must
			// be a MyOrderHomeActivity.
			case 1:
				mTvNeedPayCount.setTextColor(getResources().getColor(R.color.y));
				mTvNeedPay.setTextColor(getResources().getColor(R.color.y));
				mTvNeedPay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.r7, 0, 0);
				((MyOrderHomeActivity) getActivity()).showPayBtn();
				targetFragment.setType(1);
				break;
			case 2:
				mTvWaitForCount.setTextColor(getResources().getColor(R.color.y));
				mTvWaitFor.setTextColor(getResources().getColor(R.color.y));
				mTvWaitFor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ra, 0, 0);
				((MyOrderHomeActivity) getActivity()).hidePayBtn();
				targetFragment.setType(2);
				break;
			case 3:
				mTvSuccessCount.setTextColor(getResources().getColor(R.color.y));
				mTvSuccess.setTextColor(getResources().getColor(R.color.y));
				mTvSuccess.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.r9, 0, 0);
				((MyOrderHomeActivity) getActivity()).hidePayBtn();
				targetFragment.setType(3);
				break;
			case 4:
				mTvCancelCount.setTextColor(getResources().getColor(R.color.y));
				mTvCancel.setTextColor(getResources().getColor(R.color.y));
				mTvCancel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.r2, 0, 0);
				((MyOrderHomeActivity) getActivity()).hidePayBtn();
				targetFragment.setType(4);
				break;
		}
		attachChildFragment(targetFragment);
	}

    //加载退货原因
    private void loadReasons()
    {
        // The key joins the storage prefix, the base name and the customer id, so each customer's
        // reasons are cached separately.
        CASH_GET_REASONS = AppStorage.getCacheKeyPrefix() + CASH_GET_REASONS_BASE + AppConfig.currentLogin.CustomerId;
        String str = AppStorage.readCache(CASH_GET_REASONS).trim();

        // A non-empty cached response is parsed first. Note that the steps below then reset the
        // shared fields before the request.
        if (!TextUtils.isEmpty(str))
            mReasonsList = MailOrderApi.parseReturnReasonList(str);

        RequestParams reasonsParams = new RequestParams();
        reasonsParams.put("Type", "4");

        // Both shared fields are cleared before the request, so until a callback runs, readers see
        // neither a list nor an error.
        mReasonsList = null;
        mReasonsErrorResponse = null;
        MailOrderApi.requestOrderStatus(getActivity(), reasonsParams, new ApiCallback<JSONObject>(this)
        {
            @Override
            public void onError(int errorCode, String errorMessage)
            {
                // On failure only the message is kept, and mReasonsList stays null.
                mReasonsErrorResponse = errorMessage;
            }

            @Override
            public void onSuccess(JSONObject result)
            {
                // On success the parsed list replaces the static field, and the raw response is
                // cached under the per-customer key.
                mReasonsList = MailOrderApi.parseReturnReasonList(result.toString());
                AppStorage.writeCache(result.toString(), CASH_GET_REASONS);
            }
        });
    }
}
