/*
 * Home-page banner carousel with two data paths. bind installs a new BannerPagerAdapter over the
 * given items, sets up the page indicator, starts auto-play and stamps lastRefreshTime. load picks
 * the path from the remoteData flag left by the previous bind. When it is set, load fetches the
 * frame's DataSource; otherwise it uses the category fetch. Both feed their items back into bind.
 * The host Context must be a BaseActivity, because each request is registered with it through
 * addRequestKey.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.List;

/**
 *  首页用户中心轮播图
 *
 */
public class UserBannerView extends BaseItemView {

	private ScrollerViewPager viewPager;
	private PointIndicateView indicator;
	/**
	 * False until a bind passes true, so a load before any bind takes the legacy path.
	 */
	private boolean remoteData;

	public UserBannerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public UserBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UserBannerView(Context context) {
		super(context);
		initView();
	}
	
	private void initView(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.l1, this);
		indicator = (PointIndicateView)view.findViewById(R.id.b77);
		viewPager = (ScrollerViewPager)view.findViewById(R.id.b76);
	}
	
	/**
	 * Fetches by itemId and rebinds with remoteData false and no frame, which keeps the current
	 * frameItem. An empty or unparsable result, or an error, leaves the current pages showing.
	 */
	private void loadLegacyBanner(){
		BaseActivity activityWithRequests = (BaseActivity) getContext();
		activityWithRequests.addRequestKey(BaseApiHelper
				.fetchCategory(getContext(), itemId, new ApiCallback<JSONObject>(this) {
					@Override
					public void onSuccess(JSONObject response) {
						List<ContentItemBean> itemBeans= BaseApiHelper.parseContentItems(response.toString());
						if (itemBeans != null && itemBeans.size() > 0) {
							bind(itemBeans, null, false, itemId);
						}
					}

					@Override
					public void onError(int errorType, String errorMessage) {
					}
				}));
	}
	
	/**
	 * A null frameItem keeps the one already held, which lets the load callbacks rebind without
	 * it. The adapter gets 3017 for remote data, and 3001 with a no-op click listener otherwise.
	 * The indicator's scroll listener does nothing. banners must be non-null, since its size is
	 * read.
	 */
	public void bind(List<ContentItemBean> banners, FrameItemBean frameItem, boolean remoteData, String itemId){
		this.remoteData = remoteData;
		this.itemId = itemId;
		if(frameItem != null) {
			this.frameItem = frameItem;
		}
		
		if(remoteData){
			viewPager.setAdapter(new BannerPagerAdapter(getContext(), banners, 3017));
		} else {
			viewPager.setAdapter(new BannerPagerAdapter(getContext(), banners, 3001, new BannerClickListener() {
				
				@Override
				public void onBannerClick() {
				}
			}));
		}
		indicator.setup(viewPager,banners.size(),0,true,new PageScrollListener() {
			
			@Override
			public void onScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onScrollPositionChanged(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onScrollPageSelected(int arg0) {
				
			}
		});
		
		viewPager.startAutoPlay();
		lastRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void load() {
		// With remoteData set, frameItem must already be non-null, because its DataSource forms
		// the URL.
		BaseActivity activityWithRequests = (BaseActivity) getContext();
		
		if(remoteData){
			RequestParams params = new RequestParams();
			params.put("Id", itemId);
			activityWithRequests.addRequestKey(RequestManager.getInstance(getContext()).getJson(ApiUrls.baseUrl + frameItem.DataSource, params, new ApiCallback<JSONObject>(this) {
				@Override
				public void onSuccess(JSONObject response) {
					Gson gson = new Gson();
					// The response's Id replaces itemId through bind, so the next load asks for
					// that id.
					BaseResponseBean<ModuleDataBean> frameDataBean = gson.fromJson(response.toString(), new TypeToken<BaseResponseBean<ModuleDataBean>>(){}.getType());
					if(frameDataBean != null && frameDataBean.Data != null && frameDataBean.Data.Data != null){
						bind(frameDataBean.Data.Data, null, true, frameDataBean.Data.Id);
					}
				}
	
				@Override
				public void onError(int errorType, String errorMessage) {
				}
			}));
		} else {
			loadLegacyBanner();
		}
		
		// Stamped when the request is sent, so the refresh interval counts from here even if the
		// request fails; a successful bind stamps it again.
		lastRefreshTime = System.currentTimeMillis();
	}
	
	@Override
	public void startAutoScroll() {
		if(viewPager != null)
			viewPager.startAutoPlay();
	}
	
	@Override
	public void stopAutoScroll() {
		if(viewPager != null)
			viewPager.stopAutoPlay();
	}
}
