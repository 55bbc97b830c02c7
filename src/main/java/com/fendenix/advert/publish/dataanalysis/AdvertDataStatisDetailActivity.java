/*
 * Shows detailed statistics for one advert whose kind and id arrive as Intent extras.
 * addViewIntoContent picks a layout by kind, reads the id and calls requestAdvertDetail. That
 * method sends ThrowCode to an endpoint chosen by kind and passes the parsed response to
 * bindSilverAdvert or bindDirectAdvert, which both fill the same injected views. A failed request
 * shows a retry view that calls requestAdvertDetail again. Tapping R.id.tt opens the user list for
 * the same kind and id.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**同类型广告详情里面的统计*/
public class AdvertDataStatisDetailActivity extends BaseActivity {

	@ViewInject(R.id.tq)
	private ImageView mImgAdvert;
	@ViewInject(R.id.tr)
	private TextView mTvImgTip;
	@ViewInject(R.id.ts)
	private TextView mTvAdvertName;
	@ViewInject(R.id.tu)
	private TextView mTvAdvertData1;
	@ViewInject(R.id.tw)
	private TextView mTvAdvertData2;
	@ViewInject(R.id.ty)
	private TextView mTvAdvertPlanTitle;
	@ViewInject(R.id.tz)
	private TextView mTvAdvertPlanNum;

	@ViewInject(R.id.u1)
	private TextView mTvAdvertProgressTip1;
	@ViewInject(R.id.u3)
	private TextView mTvAdvertProgressTip2;
	@ViewInject(R.id.u2)
	private TextView mTvAdvertProgressData1;
	@ViewInject(R.id.u4)
	private TextView mTvAdvertProgressData2;
	@ViewInject(R.id.u5)
	private TextView mTvAdvertEndTime;
	@ViewInject(R.id.u0)
	private ProgressBar mProgressBar;
	
	
	@ViewInject(R.id.u6)
	private View mBottomView;
	@ViewInject(R.id.u7)
	private AdapterListView mBottomListView;
	
	private int advertType = 0;//当前广告类型
	public static final String ID = "id";
	/**
	 * Sent as ThrowCode and forwarded under the key throw_code. It keeps its initial 0 if
	 * getIntent() returns null.
	 */
	private long advertId = 0;

	
	
	@Override
	public void addViewIntoContent() {
		advertType = getIntent().getIntExtra(AdvertCommonDataStatisActivity.TYPE_FROM_WHERE, 0);
		// The silver and MIAODUI kinds share layout c6 and the direct kind uses c7. Any other kind
		// returns before the title is set or a request is made.
		if(advertType == AdvertCommonDataStatisActivity.SILVER_ADVERT_STATIS){
			addView(R.layout.c6);
			
		}else if(advertType == AdvertCommonDataStatisActivity.DIRECT_ADVERT_STATIS){
			addView(R.layout.c7);
			
		}else if(advertType == AdvertCommonDataStatisActivity.MIAODUI_ADVERT_STATIS){
			addView(R.layout.c6);
			
		}else{
			return;
		}
		
		setTitle(R.string.jk);
        if (getIntent() != null) {
            advertId = IntentUtils.getLongOrIntExtra(getIntent(), ID, 0L);
        }

		requestAdvertDetail();
	}
	
	/**点击事件*/
	@OnClick({R.id.apf, R.id.tt})
	private void onClick(View view){
		// Stays null for the back button, so only the R.id.tt case starts an activity.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.tt:
			intent = new Intent(this, DataAnalysisCommonUserListActivity.class);
			// Passes the same kind and id on, so the user list refers to the same advert.
			intent.putExtra(AdvertCommonDataStatisActivity.TYPE_FROM_WHERE, advertType);
			intent.putExtra("throw_code", advertId);
			break;
		}
		
		if (intent != null) {
			this.startActivity(intent);
		}
		
	}
	
	final void requestAdvertDetail() {
		RequestParams params = new RequestParams();
		String requestId = null;
		// Every branch sends advertId as ThrowCode. Silver and MIAODUI call different endpoints
		// but share the same parser and bindSilverAdvert.
		if(advertType == AdvertCommonDataStatisActivity.SILVER_ADVERT_STATIS){
			params.put("ThrowCode", advertId);
			requestId = DataAnalysisApi.requestAnalysisHomeWithParams(this, params, new ApiCallback<JSONObject>(this) {
				
				@Override
				public void onSuccess(JSONObject response) {
					// Progress is closed in both callbacks, so the spinner started at the end of
					// this method is dismissed on either outcome.
					closeProgress();
					bindSilverAdvert(DataAnalysisApi.parseSilverAdvertDetail(response.toString()));
				}
				
				@Override
				public void onError(int statusCode, String statusMessage) {
					closeProgress();
					showFailedView(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Retry re-runs this whole method, reading advertType and advertId
							// again.
							requestAdvertDetail();
						}
					});
				}
			});
			
			
		}else if(advertType == AdvertCommonDataStatisActivity.DIRECT_ADVERT_STATIS){
			
			((TextView)findViewById(R.id.tv)).setText(R.string.j6);
			((TextView)findViewById(R.id.tx)).setText(R.string.j7);
			
			// The two headings relabelled just above are changed only for the direct kind, before
			// its request is sent to the extra endpoint.
			params.put("ThrowCode", advertId);
			requestId = DataAnalysisApi.requestAnalysisExtra(this, params, new ApiCallback<JSONObject>(this) {
				
				@Override
				public void onSuccess(JSONObject response) {
					closeProgress();
					bindDirectAdvert(DataAnalysisApi.parseDirectAdvertDetail(response.toString()));
				}
				
				@Override
				public void onError(int statusCode, String statusMessage) {
					closeProgress();
					showFailedView(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							requestAdvertDetail();
						}
					});
				}
			});
			
		}else if(advertType == AdvertCommonDataStatisActivity.MIAODUI_ADVERT_STATIS){
			
			params.put("ThrowCode", advertId);
			requestId = DataAnalysisApi.requestAnalysisDetailWithParams(this, params, new ApiCallback<JSONObject>(this) {
				
				@Override
				public void onSuccess(JSONObject response) {
					closeProgress();
					bindSilverAdvert(DataAnalysisApi.parseSilverAdvertDetail(response.toString()));
				}
				
				@Override
				public void onError(int statusCode, String statusMessage) {
					closeProgress();
					showFailedView(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							requestAdvertDetail();
						}
					});
				}
			});
		}
		
		// requestId stays null for an unknown kind, so progress is shown only when a request was
		// actually sent.
		if(requestId != null){
			showProgress(requestId, false);
		}
	}

	/**直播广告*/
	private void bindSilverAdvert(SilverAdvertDetailBean bean){
		ImageLoader.getInstance(this).displayImage(bean.PictureUrl, mImgAdvert, BitmapUtils.createOptionsForType(3007));
		
		// Only statuses 1 and 2 change the image tip. Any other status leaves its text and
		// background as the layout set them.
		if(bean.Status == 1){
			mTvImgTip.setText(R.string.jq);
			mTvImgTip.setBackgroundColor(ResourceUtil.getColor(R.color.c));
			
		}else if(bean.Status == 2){
			mTvImgTip.setText(R.string.jr);
			mTvImgTip.setBackgroundColor(ResourceUtil.getColor(R.color.x));
			
		}
		mTvAdvertName.setText(bean.Name);
		mTvAdvertData1.setText(Integer.toString(bean.PV) );
		mTvAdvertData2.setText(Integer.toString(bean.CV));
		mTvAdvertPlanTitle.setText(R.string.j2);
		// The plan total is remaining plus consumed silver. For example, 75 remaining and 25
		// consumed gives 100, and the bar shows 25 / 100 * 100 = 25.
		int totalSilver = bean.RemainSilver + bean.ConsumeSilver;
		mTvAdvertPlanNum.setText(totalSilver + ResourceUtil.getString(R.string.wl));
		mTvAdvertProgressTip1.setText(R.string.jb);
		mTvAdvertProgressData1.setText(Integer.toString(bean.ConsumeSilver));
		mTvAdvertProgressTip2.setText(R.string.jc);
		mTvAdvertProgressData2.setText(Integer.toString(bean.RemainSilver));
		// Computed in float. When both amounts are 0 the division gives NaN, and the int cast
		// turns that into 0.
		mProgressBar.setProgress((int)((float)bean.ConsumeSilver / totalSilver * 100));

		mTvAdvertEndTime.setText(ResourceUtil.formatString(R.string.j0 ,DateUtil.formatChineseDate(bean.EndTime)));//结束时间
		
		// The product section is shown only when ProductList has entries. The silver and MIAODUI
		// kinds bind it the same way.
		if(advertType == AdvertCommonDataStatisActivity.SILVER_ADVERT_STATIS){
			if(bean.ProductList == null || bean.ProductList.size() == 0){
				mBottomView.setVisibility(View.GONE);
			}else{
				mBottomView.setVisibility(View.VISIBLE);
				mBottomListView.setAdapter(new SilverGoodAdapter(this, bean.ProductList));
			}
			
			
		}else if(advertType == AdvertCommonDataStatisActivity.MIAODUI_ADVERT_STATIS){
			if(bean.ProductList == null || bean.ProductList.size() == 0){
				mBottomView.setVisibility(View.GONE);
			}else{
				mBottomView.setVisibility(View.VISIBLE);
				mBottomListView.setAdapter(new SilverGoodAdapter(this, bean.ProductList));
			}
		}
	}
	
	/** 直营广告 */
	private void bindDirectAdvert(DirectAdvertDetailBean bean) {
		ImageLoader.getInstance(this).displayImage(bean.PictureUrl, mImgAdvert, BitmapUtils.createOptionsForType(3007));

		// Same status handling as bindSilverAdvert.
		if (bean.Status == 1) {
			mTvImgTip.setText(R.string.jq);
			mTvImgTip.setBackgroundColor(ResourceUtil.getColor(R.color.c));

		} else if (bean.Status == 2) {
			mTvImgTip.setText(R.string.jr);
			mTvImgTip.setBackgroundColor(ResourceUtil.getColor(R.color.x));

		}

		mTvAdvertName.setText(bean.Name);
		// Direct adverts put TotalCount and PlayCount in the two data slots, and ReadCount in a
		// separate view looked up by id.
		mTvAdvertData1.setText(Integer.toString(bean.TotalCount));
		mTvAdvertData2.setText(Integer.toString(bean.PlayCount));

		((TextView) findViewById(R.id.u8)).setText("" + bean.ReadCount);

		mTvAdvertPlanTitle.setText(R.string.j3);
		// The plan total is remaining plus played times. Progress uses integer math and is guarded
		// for a zero total: 30 played of 120 gives 30 * 100 / 120 = 25.
		int totalTimes = bean.RemainTime + bean.PlayedTime;
		mTvAdvertPlanNum.setText(totalTimes + ResourceUtil.getString(R.string.e8));
		mTvAdvertProgressTip1.setText(R.string.jd);
		mTvAdvertProgressData1.setText(bean.PlayedTime + ResourceUtil.getString(R.string.e8));
		mTvAdvertProgressTip2.setText(R.string.je);
		mTvAdvertProgressData2.setText(bean.RemainTime + ResourceUtil.getString(R.string.e8));
		mProgressBar.setProgress(totalTimes == 0 ? 0 : bean.PlayedTime *100 / totalTimes);

		// 取结束时间中T后面的两位小时
		String time = "";
		// Takes the two characters after the first T as the hour, so "T14:30:00" gives "14".
		// Without a T the hour part stays empty.
		if (bean.EndTime.contains("T")) {
			time = bean.EndTime.substring(bean.EndTime.indexOf("T") + 1,
					bean.EndTime.indexOf("T") + 3);

		}
		// The formatted date, the hour and a suffix string are joined in that order.
		mTvAdvertEndTime.setText(ResourceUtil.formatString(R.string.j0 ,DateUtil.formatChineseDate(bean.EndTime)) + time + ResourceUtil.getString(R.string.e6));
	}
	
	
}
