/*
 * Shows the ways to get more seeds, hiding or showing rows by whether the user is an enterprise
 * member and has a published advert. That state comes from the launching intent for entry point 1,
 * or from a server request otherwise. Taps open other screens, and only the office purchase is
 * started for a result. Any OK result marks the balance as changed, so leaving by either back path
 * returns the new balance under goldBanlance.
 */
package com.fendenix.advert.mine.gold;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseBean;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.advertmgr.AdvertManagerActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;

import org.json.JSONObject;

/*** 获取更多种子界面 */
public class GetMoreGoldActivity extends BaseActivity
{
	
	@ViewInject(R.id.xp)
	private RelativeLayout mOfficBuyLayout;
	
	@ViewInject(R.id.xr)
	private RelativeLayout mBuyFromOperatorsLayout;
	
	@ViewInject(R.id.xt)
	private RelativeLayout mFinishGetLayout;
	
	@ViewInject(R.id.xw)
	private RelativeLayout mRecommendUserLayout;
	
	@ViewInject(R.id.xy)
	private RelativeLayout mBuyVipLayout;
	
	@ViewInject(R.id.y0)
	private RelativeLayout mBuyVipDisableLayout;
	
	@ViewInject(R.id.y3)
	private RelativeLayout mFinishGetDisableLayout;
	
	@ViewInject(R.id.xv)
	private ImageView mLine;
	
	@ViewInject(R.id.y5)
	private TextView mFirstFinish;
	
	/*** 办公室购买请求码 */
	public static final int BUY_GOLD_SUCCED_CODE = 1121;
	
	/***从哪个入口过来*/
	private int whereFrom = -1;
	/***种子余额是否变化*/
	private boolean goldChanged = false;
	/***返回的种子余额*/
	private double goldBalance = 0;
	/**
	 * Hides the VIP row and the line view for every entry point. Entry point 1 builds the state
	 * locally, treating EnterpriseStatus 4 as enterprise; any other entry point asks the server.
	 */
	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.cn);
		setTitle(R.string.nf);
		boolean isFinishFirstAdvert = false;
		Intent intent = getIntent();
		if (intent != null)
		{
			isFinishFirstAdvert = intent.getBooleanExtra("isFinishFirstAdvert", false);
			whereFrom = intent.getIntExtra("where_from", -1);
		}
	
		mBuyVipLayout.setVisibility(View.GONE);
		mLine.setVisibility(View.GONE);
		if(whereFrom == 1)
		{
			GoldStateBean data = new GoldStateBean();
			data.IsHasFirstAdvert = isFinishFirstAdvert;
			if(AppConfig.currentLogin.EnterpriseStatus == 4)
			{
				data.IsEnterprise = true;
			}
			else
			{
				data.IsEnterprise = false;
			}
			showGoldState(data);
		}
		else
		{
			requestGoldState();
		}
		
	}
	
	/***显示种子获取信息*/
	private void showGoldState(GoldStateBean data)
	{
		// Null data, as from a response without Data, only shows a toast. Non-enterprise users see
		// the disabled VIP row in place of mFinishGetLayout. Enterprise users with a first advert
		// lose that row and get new mFirstFinish text, and enterprise users without one keep the
		// layout unchanged.
		if(data == null)
		{
			ToastUtil.showStringResource(this, R.string.p);
		}
		else
		{
			if(data.IsEnterprise == false)
			{
				mBuyVipDisableLayout.setVisibility(View.VISIBLE);
				mFinishGetLayout.setVisibility(View.GONE);
			}
			else
			{
				if(data.IsHasFirstAdvert == true)
				{
					mFinishGetLayout.setVisibility(View.GONE);
					mFirstFinish.setText(R.string.ez);
				}
			}
		}
	}
	
	/***请求种子获取状态*/
	final void requestGoldState()
	{
		String url = ApiUrls.GET_MORE_GOLD_STATE;
		RequestManager requestManager = RequestManager.getInstance(this);
		// showProgress wraps the request; on error a failed view is shown whose click repeats this
		// same request.
		showProgress(requestManager.getJson(url, new ApiCallback<JSONObject>(this){

			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
				showFailedView(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestGoldState();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject data) {
				closeProgress();
				// A parsing error is only printed, so the screen keeps its initial layout and no
				// toast appears.
				try 
				{
					BaseResponseBean<GoldStateBean> bean = new Gson().fromJson(data.toString(),
							new TypeToken<BaseResponseBean<GoldStateBean>>() {}.getType());
					showGoldState(bean.Data);
					
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

		}), false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result sets goldChanged, whatever the request code. The balance is read only when
		// data comes back and falls back to 0 if the extra is missing.
		if(resultCode == RESULT_OK)
		{
			goldChanged = true;
			if(data != null)
			{
				goldBalance = data.getDoubleExtra("goldBanlance", 0);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick({ R.id.apf, R.id.xp, R.id.xr, R.id.xt, R.id.xw, R.id.xy })
	public void onClick(View view)
	{

		Intent intent = null;
		int requestCode = -1;
		switch (view.getId())
		{
			case R.id.apf:
				// Sends the new balance back only when a result changed it; otherwise finish
				// leaves the caller's result unset.
				if(goldChanged)
				{
					Intent backIntent = new Intent().putExtra("goldBanlance", goldBalance);
					setResult(RESULT_OK,backIntent);
				}
				finish();
				break;

			case R.id.xp:
				intent = new Intent(this, OfficeBuyActivity.class);
				intent.putExtra("where_from", whereFrom);
				requestCode = BUY_GOLD_SUCCED_CODE;
				break;

			case R.id.xr:
				intent = new Intent(this, BuyGoldFromOperatorsActivity.class);
				break;

			case R.id.xt:
				intent = new Intent(this, AdvertManagerActivity.class);
				break;

			case R.id.xy:
				intent = new Intent(this, MerchantVipMainActivity.class);
				break;
		}
		// Every launched screen gets the balance this screen was opened with, read from its own
		// intent. Only a positive request code, which is set just for the office purchase, uses
		// startActivityForResult.
		if (intent != null)
		{
			Intent intentFormActivity = getIntent();
			if(intentFormActivity != null)
			{
				//传递当前种子余额
				intent.putExtra("goldBanlance", intentFormActivity.getDoubleExtra("goldBanlance", 0));
			}
			if (requestCode > 0)
			{
				startActivityForResult(intent, requestCode);
			}
			else
			{
				startActivity(intent);
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the hardware back key like the title back button: with a changed balance it sets
		// the result, finishes and consumes the key; otherwise default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if(goldChanged)
			{
				Intent backIntent = new Intent().putExtra("goldBanlance", goldBalance);
				setResult(RESULT_OK,backIntent);
			    finish();
			    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*** 种子获取状态 */
	public class GoldStateBean extends BaseBean
	{
		private static final long serialVersionUID = 1L;
		
		/*** 是否有已发布的广告 */
		public boolean IsHasFirstAdvert;
		
		/*** 是否企业会员 */
		public boolean IsEnterprise;
		
	}
}
