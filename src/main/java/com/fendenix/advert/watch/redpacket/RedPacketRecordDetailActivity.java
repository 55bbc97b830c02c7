/*
 * Shows the detail of one red packet record: header image, name, content, a summary line and the
 * list of records. The record type from the launching intent picks one of two request and parse
 * paths, normal or blessing, and both fill the same views. The first load shows a progress dialog;
 * later pull-to-refresh loads only register their request key. A failed load shows a retry view
 * that repeats the same call, and the header opens the matching detail activity.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.LoadingState;
import com.mz.platform.widget.pulltorefresh.OnRefreshListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshBase;
import com.mz.platform.widget.pulltorefresh.PullToRefreshLoadingLayout;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 红包发放记录详情
 */
public class RedPacketRecordDetailActivity extends BaseActivity {
	/**
	 * Extra key for the header image URL; only the normal path uses it, while the blessing path
	 * takes its image from the response.
	 */
	public static final String RED_PACKET_FIRST_IMAGE = "red_packet_first_image";
	String mFirstImageUrl;
	@ViewInject(R.id.agz)
	ImageView mIvRedPacketFirstImage;
	@ViewInject(R.id.ah0)
	TextView mTvRecordDetailName;
	@ViewInject(R.id.ah1)
	TextView mTvRecordDetailDesc;
	@ViewInject(R.id.ah2)
	TextView mTvRecordDetailCount;
	@ViewInject(R.id.ah3)
	TextView mTvRecordDetailCountEmpty;
	@ViewInject(R.id.ah4)
	private ListView mLvRecordDetailList;
	public RedPacketRecordDetailBean mRecordDetailBean;
	private long mThrowCode;
	private long mAdvertCode;
	private String mRedPacketDetailId;
	@ViewInject(R.id.agx)
	PullToRefreshScrollView mScrollView;
	int mRecordType;
	
	/**
	 * Builds a new adapter on every load, so a refresh replaces the whole list rather than
	 * appending; openSn is passed on to the adapter unchanged.
	 */
	final void showRecordList(List<RedPacketRecordBean> recordList, int openSn) {
		RedPacketRecordAdapter adapter = new RedPacketRecordAdapter(RedPacketRecordDetailActivity.this, recordList, openSn);
		mLvRecordDetailList.setAdapter(adapter);
		mLvRecordDetailList.setSelector(R.drawable.g6);
	}
	
	/**
	 * The refreshing flag only chooses how the request is tracked: true on the first load from
	 * addViewIntoContent, false from pull-to-refresh.
	 */
	final void loadRecordDetail(final boolean refreshing) {
		// record type 2 is a blessing red packet
		if(mRecordType == 2) {
			loadBlessDetail(refreshing);
		} else {
			RequestParams params = new RequestParams();
			params.put("RedbagDetailId", mRedPacketDetailId);
			ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {
				
				@Override
				public void onError(int errorCode, String message) {
					closeProgress();
					mScrollView.onRefreshComplete();
					// The retry listener keeps the same refreshing flag, so a failed first load
					// retries with the progress dialog again.
					showFailedView(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadRecordDetail(refreshing);
						}
					});
				}
				
				@Override
				public void onSuccess(JSONObject jsonJo) {
					closeProgress();
					mScrollView.onRefreshComplete();
					mRecordDetailBean = RedPacketApi2.parseRedPacketDetail(jsonJo.toString());
					// A null parse result leaves the previous views and list untouched; only the
					// progress and refresh indicators are cleared.
					if(mRecordDetailBean != null) {
						showRecordList(mRecordDetailBean.Records, mRecordDetailBean.OpenSn);
						DisplayOptions options = BitmapUtils.createOptionsForType(3006);
						ImageLoader.getInstance(RedPacketRecordDetailActivity.this).displayImage(mFirstImageUrl, mIvRedPacketFirstImage, options);
						
						mTvRecordDetailName.setText("" + mRecordDetailBean.AdvertName);
						mTvRecordDetailDesc.setText("" + mRecordDetailBean.Content);
						// An empty or null Desc shows the placeholder view instead of the count
						// text; exactly one of the two is visible afterwards.
						if(TextUtils.isEmpty(mRecordDetailBean.Desc)) {
							mTvRecordDetailCountEmpty.setVisibility(View.VISIBLE);
							mTvRecordDetailCount.setVisibility(View.GONE);
						} else {
							mTvRecordDetailCountEmpty.setVisibility(View.GONE);
							mTvRecordDetailCount.setVisibility(View.VISIBLE);
							mTvRecordDetailCount.setText("" + mRecordDetailBean.Desc);
						}
					}
				}
			};
			String key = RedPacketApi2.requestRedPacketDetail(this, params, callback);
			// A first load shows a progress dialog bound to the request key; a pull-to-refresh
			// load already has the pull indicator, so its key is only registered.
			if (refreshing) {
				showProgress(key, false);
			} else {
				addRequestKey(key);
			}
			// Each load installs a fresh loading layout with the refresh sound as the pull event
			// listener, replacing the one set by the previous load.
			final PullToRefreshLoadingLayout loadingLayout = new PullToRefreshLoadingLayout(this);
			loadingLayout.addSoundEvent(LoadingState.REFRESHING, R.raw.refresh);
			mScrollView.setOnPullEventListener(loadingLayout);
		}
	}
	
	/**
	 * Same flow as the normal path, but sends the id as DetailId, parses a blessing record and
	 * hides the description view when its content is empty.
	 */
	final void loadBlessDetail(final boolean refreshing) {
		RequestParams params = new RequestParams();
		params.put("DetailId", mRedPacketDetailId);
		ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {
			
			@Override
			public void onError(int errorCode, String message) {
				closeProgress();
				mScrollView.onRefreshComplete();
				showFailedView(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadBlessDetail(refreshing);
					}
				});
			}
			
			@Override
			public void onSuccess(JSONObject jsonJo) {
				closeProgress();
				mScrollView.onRefreshComplete();
				BlessRedPacketRecordBean blessRedPacketRecord = RedPacketApi2.parseBlessRedPacketRecord(jsonJo.toString());
				if(blessRedPacketRecord != null) {
					showRecordList(blessRedPacketRecord.RecordList, blessRedPacketRecord.OpenSn);
					// The image URL comes from the response's PictureUrl rather than the intent
					// extra used by the normal path.
					DisplayOptions options = BitmapUtils.createOptionsForSize(3041, 120, 170);
					ImageLoader.getInstance(RedPacketRecordDetailActivity.this).displayImage(blessRedPacketRecord.PictureUrl, mIvRedPacketFirstImage, options);
					mTvRecordDetailName.setText(blessRedPacketRecord.AdvertName);
					if(!TextUtils.isEmpty(blessRedPacketRecord.Content)) {
						mTvRecordDetailDesc.setVisibility(View.VISIBLE);
						mTvRecordDetailDesc.setText(blessRedPacketRecord.Content);
					} else {
						mTvRecordDetailDesc.setVisibility(View.GONE);
					}
					if(TextUtils.isEmpty(blessRedPacketRecord.Desc)) {
						mTvRecordDetailCountEmpty.setVisibility(View.VISIBLE);
						mTvRecordDetailCount.setVisibility(View.GONE);
					} else {
						mTvRecordDetailCountEmpty.setVisibility(View.GONE);
						mTvRecordDetailCount.setVisibility(View.VISIBLE);
						mTvRecordDetailCount.setText(blessRedPacketRecord.Desc);
					}
				}
			}
		};
		String key = RedPacketApi2.requestBlessRedPacketRecord(this, params, callback);
		if (refreshing) {
			showProgress(key, false);
		} else {
			addRequestKey(key);
		}
		final PullToRefreshLoadingLayout loadingLayout = new PullToRefreshLoadingLayout(this);
		loadingLayout.addSoundEvent(LoadingState.REFRESHING, R.raw.refresh);
		mScrollView.setOnPullEventListener(loadingLayout);
	}
	
	private void initRefreshListener() {
		// Registered after the first load starts; each pull re-runs the load for the current
		// record type without the progress dialog.
		mScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if(mRecordType == 2) {
					loadBlessDetail(false);
				} else {
					loadRecordDetail(false);
				}
			}
		});
	}
	
	@OnClick({R.id.agy, R.id.apf})
	private void onClick(View v) {
		switch (v.getId()) {
		// Type 2 opens the blessing detail without expecting a result; any other type opens the
		// advert detail for result 101 with red packet status 2.
		case R.id.agy:
			if(mRecordType == 2) {
				Intent intent = new Intent(this, BlessRedPacketDetailActivity.class);
				intent.putExtra("red_packet_id", mAdvertCode);
				intent.putExtra("tag_come_from", 2);
				intent.putExtra("tag_throw_code", mThrowCode);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, RedPacketAdvertDetailActivity.class);
				intent.putExtra("red_packet_detail_id", mRedPacketDetailId);
				intent.putExtra("throw_code", mThrowCode);
				intent.putExtra("advert_code", mAdvertCode);
				intent.putExtra("come_from", 1);
				intent.putExtra("look_type", 21);
				intent.putExtra("red_packet_status", 2);
				startActivityForResult(intent, 101);	
			}
			break;
		case R.id.apf:
			finish();
			break;
		}
	}

	/**
	 * 实现抽象方法，在此方法实现Activity的主要业务逻辑
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.f7);
		setTitle(R.string.fa);
		Intent intent = getIntent();
		if(intent != null) {
			// Throw and advert codes default to -1 when absent; a missing record type defaults to
			// 1, the normal path.
			mThrowCode = IntentUtils.getLongOrIntExtra(intent, "throw_code", -1L);
			mAdvertCode = IntentUtils.getLongOrIntExtra(intent, "advert_code", -1L);
			mRedPacketDetailId = intent.getStringExtra("red_packet_detail_id");
			mFirstImageUrl = intent.getStringExtra(RED_PACKET_FIRST_IMAGE);
			mRecordType = intent.getIntExtra("tag_red_packet_record_type", 1);
		}
		// If the intent is null the fields keep their defaults, so the normal path runs with a
		// null detail id.
		loadRecordDetail(true);
		initRefreshListener();
	}
}
