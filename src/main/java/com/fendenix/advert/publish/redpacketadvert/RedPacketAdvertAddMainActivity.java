/*
 * Main screen for adding red packet adverts, with a top banner that starts a new advert and a list
 * of recent adverts. addViewIntoContent registers a receiver for ACTION_FINISH, which onDestroy
 * unregisters, then initRecentAdverts builds the per-customer cache key and loads the recent list.
 * A cached list is shown at once and refreshed from the server. With no cache, the screen waits on
 * the request behind a progress indicator. RecentCallback is given this activity, and showRecent
 * switches between the list and an empty-state text.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.redpacketadvert.mine.RedPacketAdvertMyAdvertActivity;
import com.fendenix.advert.publish.redpacketadvert.mine.RedPacketAdvertPreviewActivity;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.OnTouch;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.widget.ListAdapter2;

import java.util.ArrayList;

/**
 * 添加广告
 */
public class RedPacketAdvertAddMainActivity extends BaseActivity {

	@ViewInject(R.id.red_packet_advert_add_main_rl)private RelativeLayout mRlTop;
	@ViewInject(R.id.red_packet_advert_add_main_lv)private AdapterListView mListView;
	@ViewInject(R.id.red_packet_advert_add_main_ll)private LinearLayout mLlBottom;
	@ViewInject(R.id.red_packet_advert_add_main_tv)private TextView mTvBottom;
	@ViewInject(R.id.red_packet_advert_add_main_sv)private ScrollView mSvRoot;
	
	private ListAdapter2<RecentBean> recentAdapter;
	ArrayList<RecentBean> recentList;
	
	/**
	 * initRecentAdverts adds the cache prefix and the customer id to this key, so each
	 * customer has a separate cache entry. That method must run only once, or the key grows again.
	 */
	String cacheKey="cash_red_packet_advert_add_main";
	DisplayOptions imageOptions;
	ImageLoader imageLoader;
	/**
	 * Read from the REMAIN_COUNT extra, -1 when absent, and passed unchanged to
	 * RedPacketAdvertAddActivity.
	 */
	int remainCount;
	
	public static final String ACTION_FINISH = "ACTION_FINISH";
	private BroadcastReceiver finishReceiver=new FinishReceiver(this);
	
	private void initRecentAdverts(){
		setTitle(R.string.red_packet_advert_add_main_title);
		cacheKey=AppStorage.cachePrefix()+cacheKey+AppConfig.currentLogin.CustomerId;
		loadRecent();
	}
	
	private void loadRecent(){
		remainCount=getIntent().getIntExtra("REMAIN_COUNT", -1);
		
		String result = AppStorage.getString(cacheKey).trim();
		// With cached data the stored list is parsed and shown before the fresh request, so no
		// progress indicator appears. Only the no-cache branch hands the request result to
		// showProgress.
		if(!TextUtils.isEmpty(result)){
			recentList = RedPacketAdvertService.parseRecentList(result);
			
			showRecent();
			fetchRecent();
		}else{
			result = fetchRecent();
			showProgress(result, false);
		}
	}
	
	private String fetchRecent(){
		String result=RedPacketAdvertService.requestRecentAdverts(this, new RecentCallback(this, this));
		return result;
	}
	/**
	 * A non-empty list shows the list on a grey background and hides the empty text. A null or
	 * empty list shows the text on white. imageOptions and imageLoader are set only in the
	 * non-empty case, before the adapter is built.
	 */
	final void showRecent(){
		if(recentList!=null && recentList.size()>0){
			imageOptions= BitmapUtils.createOptionsForType(3006);
			imageLoader = ImageLoader.getInstance(this);
			recentAdapter=new RecentAdvertAdapter(this, this, recentList, R.layout.activity_my_advert_item);
			mListView.setAdapter(recentAdapter);
			
			mLlBottom.setVisibility(View.VISIBLE);
			mTvBottom.setVisibility(View.GONE);
			mSvRoot.setBackgroundColor(ResourceUtil.getColor(R.color.layout_grey_bg));
		}else{
			mLlBottom.setVisibility(View.GONE);
			mTvBottom.setVisibility(View.VISIBLE);
			mSvRoot.setBackgroundColor(ResourceUtil.getColor(R.color.layout_white));
		}
	}

	@Override
	public void addViewIntoContent(){
		addView(R.layout.activity_red_packet_advert_add_main);
		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		registerBoradcastReceiver();
		initRecentAdverts();
	}
	
	/**
	 * The "more" view opens the advert list with direct_advert_list_type 2.
	 */
	@OnClick({R.id.red_packet_advert_add_main_more_tv,R.id.left_view})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.red_packet_advert_add_main_more_tv:
			Intent intent=new Intent(this,RedPacketAdvertMyAdvertActivity.class);
			intent.putExtra("direct_advert_list_type", 2);
			startActivity(intent);
			break;
		case R.id.left_view:finish();break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(finishReceiver);
	}
	
	/**
	 * Opens the preview for the tapped advert, identified by its AdvertCode, with LOAD_TYPE 1.
	 */
	@OnItemClick(R.id.red_packet_advert_add_main_lv)
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		RecentBean hb = (RecentBean) parent.getItemAtPosition(position);
		Intent intent=new Intent(this,RedPacketAdvertPreviewActivity.class);
		intent.putExtra("ADVERT_CODE",hb.AdvertCode);
		intent.putExtra("LOAD_TYPE",1);
		startActivity(intent);
	}
	
	/**
	 * Pressing swaps the banner to its hover image. Releasing restores the image and opens the add
	 * screen. Returning true consumes every touch event on the banner.
	 */
	@OnTouch(R.id.red_packet_advert_add_main_rl)
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mRlTop.setBackgroundResource(R.drawable.icon_red_packet_advert_add_main_top_hover);
			break;
		case MotionEvent.ACTION_UP:
			mRlTop.setBackgroundResource(R.drawable.icon_red_packet_advert_add_main_top);
			
			Intent intent=new Intent(this,RedPacketAdvertAddActivity.class);
			intent.putExtra("REMAIN_COUNT", remainCount);
			startActivity(intent);
			break;
		}
		return true;
	}
	
	public void registerBoradcastReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(ACTION_FINISH);
		registerReceiver(finishReceiver, filter);
	}
}
