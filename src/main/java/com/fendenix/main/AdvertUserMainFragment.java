/*
 * Builds the user home screen: a ListView whose header holds an auto-scrolling ad banner with a
 * dot indicator, sized from the measured height of the vertical selector pager. onCreateView waits
 * for the first layout pass, then 100 ms later adds the header, which shows cached ads from the
 * database, and requests fresh ads from the server. A server success saves the ads and replaces
 * the banner, and a failure falls back to the database again. mAdList is shared by the loaders,
 * onResume and the click handler. The banner reports an endless page count when there is more than
 * one ad, and positions wrap by modulo.
 */
package com.fendenix.main;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendenix.advert.R;
import com.fendenix.bean.MainAdBean;
import com.fendenix.business.MainAdBusiness;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.bitmap.BitmapDownloader;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.PointIndicateView;
import com.fendenix.widget.viewpager.CustomViewPager;
import com.fendenix.widget.viewpager.EmptyAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdvertUserMainFragment extends Fragment implements
		CustomViewPager.onSimpleClickListener {
	private List<MainAdBean> mAdList;// 固定位置的集合
	private CustomViewPager mPager;
	private int mCurrentItem;
	private PointIndicateView mIndicator;
	private ListView mListView;
	/**
	 * Accumulated horizontal and vertical travel, and the last point, of the current banner touch
	 * gesture; they decide who owns the gesture.
	 */
	private float xDistance, yDistance, mLastMotionX, mLastMotionY;
	private boolean mIsBeingDragged = false;// 手势判断对象
	private VerticalViewPager mSelectorViewpager;

	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		if (container == null) {
			return null;
		}
		mAdList = new ArrayList<MainAdBean>();
		rootView = inflater.inflate(R.layout.advert_user_main, null);
		mListView = (ListView) rootView.findViewById(R.id.view_pager_listview);
		mSelectorViewpager = (VerticalViewPager) rootView
				.findViewById(R.id.verticalviewpager);
		mSelectorViewpager.setAdapter(new AdvertUserMainSelectorFragmentAdapter(
				getChildFragmentManager()));
		// The selector's height is known only after layout; the listener removes itself so the
		// header is built once.
		mSelectorViewpager.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						mSelectorViewpager.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								int halfHeight = mSelectorViewpager
										.getMeasuredHeight();
								if (getActivity() != null) {// 以防杀掉
									addHeadView(inflater, halfHeight);
									getAdDataFromNet();
								}
							}
						}, 100);
					}
				});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdList != null && mAdList.size() != 0) {
			// mAdList becomes non-empty only after addHeadView has set mPager, so mPager is
			// non-null here; an empty pager is rebuilt, otherwise only auto-scroll resumes.
			if (mPager.getChildCount() == 0) {
				setHeadData(mAdList);
			} else {
				mPager.startAutoScroll();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPager != null) {
			mPager.stopAutoScroll();
		}
	}

	public void resetHeight() {
		if (mSelectorViewpager != null && mPager != null) {
			int halfHeight = mSelectorViewpager.getMeasuredHeight();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			if (getActivity() != null) {
				// Example: a measured height of 600 px and 18 dp at density 2 (36 px) give a
				// banner 564 px high.
				params.height = halfHeight
						- ScreenUtil.dip2px(getActivity(), 18);
			} else {
				params.height = halfHeight - 25;
			}
			mPager.setLayoutParams(params);
		}
	}

	private void addHeadView(LayoutInflater inflater, int halfHeight) {
		View mHeadView = inflater.inflate(R.layout.fragment_head_view, null);
		// 添加头布局
		mIndicator = (PointIndicateView) mHeadView
				.findViewById(R.id.fragment_view_points);
		mPager = (CustomViewPager) mHeadView
				.findViewById(R.id.fragment_view_pager);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if (getActivity() != null) {
			params.height = halfHeight - ScreenUtil.dip2px(getActivity(), 18);
		} else {
			params.height = halfHeight - 30;
		}
		mPager.setLayoutParams(params);
		mListView.addHeaderView(mHeadView);
		// Consuming every move event stops the list from scrolling, while down and up still pass
		// through.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});
		getAdFromDb();
		// The list shows its header only once it has an adapter, so one is set even though it adds
		// no rows.
		EmptyAdapter mAdapter = new EmptyAdapter(getActivity()
				.getApplicationContext());
		mListView.setAdapter(mAdapter);
	}

	public void setHeadData(List<MainAdBean> ads) {
		ViewPagerAdapter mAdapter = new ViewPagerAdapter(ads);
		int size = ads.size();
		mPager.setAdapter(mAdapter);
		mPager.setOnSimpleClickListener(this);
		mPager.setSlideBorderMode(1);
		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each event is fed to the pager's gesture detector so simple clicks are still
				// detected; returning false lets the pager scroll as usual.
				mPager.getGestureDetector().onTouchEvent(event);
				float curX = event.getRawX();
				float curY = event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
					if (mIsBeingDragged) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_DOWN:
					// Falling into the move case with zero travel makes both sums equal, so the
					// banner claims the gesture at once. Down at (100,100), then a move to
					// (110,104), gives x=10 and y=4 and keeps the claim. A move to (112,112) gives
					// x=12 and y=12, still equal, so the claim holds. A move to (113,130) gives
					// x=13 and y=38, and the parent may intercept again.
					xDistance = yDistance = 0f;
					mLastMotionX = curX;
					mLastMotionY = curY;
					// falls through to the move handling
				case MotionEvent.ACTION_MOVE:
					float xTemp = Math.abs(curX - mLastMotionX);
					float yTemp = Math.abs(curY - mLastMotionY);
					xDistance += xTemp;
					yDistance += yTemp;

					float ab = xDistance - yDistance;
					if (xDistance > yDistance || Math.abs(ab) < 0.00001f) {
						mIsBeingDragged = true;
						mLastMotionX = curX;
						mLastMotionY = curY;
						v.getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						mIsBeingDragged = false;
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				return false;
			}
		});
		mIndicator.setViewPager(mPager, size, this.mCurrentItem, true,
				new PointIndicateView.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						// Tracking the selected page lets a later rebuild start the indicator at
						// the same position.
						mCurrentItem = index;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		mPager.startAutoScroll();
	}

	public class ViewPagerAdapter extends PagerAdapter {
		public List<MainAdBean> mData;
		private BitmapDownloader mDownloader;

		public ViewPagerAdapter(List<MainAdBean> data) {
			this.mData = data;
			mDownloader = BitmapUtil.getInstance();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_item_view, null);
			ImageView image = (ImageView) view.findViewById(R.id.head_item_image);
			// Wraps the endless position onto the list; with 3 ads, position 7 shows ad 1.
			mDownloader.download(mData.get(position % mData.size()).PictureUrl,
					image, false);
			((CustomViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (container != null) {
				((CustomViewPager) container).removeView((View) object);
			}
		}

		@Override
		public int getCount() {
			if (mData != null && mData.size() > 1) {
				// A huge count lets a multi-ad banner scroll without end; one ad, or none, gives
				// the real size.
				return Integer.MAX_VALUE;
			} else if (mData != null && mData.size() <= 1) {
				return mData.size();
			}
			return 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/***
	 * 从网络获取数据
	 */
	private void getAdDataFromNet() {
		MainAdBusiness.getMainAd(getActivity(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject obj) {
				// If the fragment has detached, the result is neither saved nor shown.
				if (getActivity() == null) {
					return;
				}
				// mAdList is replaced only by a non-empty result, so the ads already shown stay
				// in place.
				List<MainAdBean> ads = MainAdBusiness.parseAds(obj);
				// 入库缓存
				MainAdBusiness.saveToDb(getActivity(), ads);
				if (ads != null && ads.size() > 0) {
					mAdList = ads;
					setHeadData(mAdList);
				}
			}

			@Override
			public void onFailure(String responseString, Throwable arg1) {
				// On failure the cached ads are shown again through the same path addHeadView
				// used.
				getAdFromDb();
			}

		});
	}

	private void getAdFromDb() {
		List<ContentValues> mListValues = DbHelper.findDb(getActivity(),
				"MainAdTable");
		// An empty table leaves mAdList and the banner unchanged.
		if (mListValues.size() >= 1) {
			mAdList = MainAdBusiness.getListBeansFromValues(mListValues);
			if (mAdList != null && mAdList.size() > 0) {
				setHeadData(mAdList);
			}
		}
	}

	@Override
	public void setOnSimpleClickListenr(int position) {
		Intent intent = new Intent(getActivity(), AdMainDetailActivity.class);
		// Uses the same modulo as instantiateItem, so the clicked page maps to the ad it displays.
		intent.putExtra(AdMainDetailActivity.MAIN_AD_KEY,
				mAdList.get(position % mAdList.size()));
		startActivity(intent);
	}
}
