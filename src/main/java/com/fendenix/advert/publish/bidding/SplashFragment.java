/*
 * Loads a list of hot splash bids for one advert type and region scope, and lets the user change
 * the region through a drop-down panel. getContainerView injects views, sets defaults (today's
 * date in mHotNow, regionType 1, regionId 0, advertType 1) and calls reqeust. reqeust GETs the hot
 * list and then fills the list with a FirstRankBiddingAdapter, shows the empty view or shows a
 * retry view. A panel option sets regionType and regionId, for some options after an area picker
 * returns, and calls reqeust again; a non-null dialogView marks the panel as open.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnAreaPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.businessdetail.CheckableTextAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint ({"SimpleDateFormat", "InflateParams", "HandlerLeak"})
public class SplashFragment extends BaseFragment {
	
	// Injected fields stay null until ViewUtils.inject runs in getContainerView.
	@ViewInject(R.id.ag_)
	public ListView mListView;
	@ViewInject(R.id.aga)
	private View mEmptyView;
	@ViewInject(R.id.ag9)
	public LinearLayout mHotItemTitle;
	@ViewInject(R.id.ag7)
	private TextView mHotNow;
	@ViewInject(R.id.ag8)
	TextView mHotDateSelect;
	@ViewInject(R.id.agb)
	LinearLayout mHotSelect;
	
	// Panel currently attached to mHotSelect, or null when closed; onClick uses it to toggle the
	// panel.
	private View dialogView;
	

	// A non-positive icon or descId leaves that view as it is, and a non-positive textId hides the
	// title; then the empty view replaces the list. reqeust passes 0, 0, 0, so only the title is
	// hidden.
	final void showEmptyView(int icon, int textId, int descId) {
		if (icon > 0) {
			((ImageView) mEmptyView.findViewById(R.id.bfl)).setImageResource(icon);
		}
		TextView textTv = (TextView) mEmptyView.findViewById(R.id.boh);
		if (textId > 0) {
			textTv.setText(textId);
		} else {
			textTv.setVisibility(View.GONE);
		}
		if (descId > 0) {
			((TextView) mEmptyView.findViewById(R.id.bfm)).setText(descId);
		}
				
		mEmptyView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
	}
	
	public SplashFragment() {
		
	}

	String dateText; // 类型文字
	private int advertType;
	int regionType; // 1全国，2省级，3市级，4县级
	// Rebuilt from the option array each time the panel opens.
	private List<String> regionItems;
	// Position of the last tapped option, handed to CheckableTextAdapter so the next panel marks
	// it; 0 matches the default regionType 1.
	int selectedIndex = 0;
	// 0 while regionType is 1; otherwise the province, city or district id returned by the picker.
	int regionId = 0;
	FirstRankBiddingAdapter adapter;
	

	// Runs before the first reqeust so the request carries these values; the date header shows
	// today in year-month-day form.
	private void initDefaults() {
		dateText = ResourceUtil.getString(R.string.abq);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date datenow = new Date(System.currentTimeMillis());
		mHotNow.setText(formatter.format(datenow));
		regionId = 0;
		regionType = 1; // 全国性
		advertType = 1;
	}
	
	// Does nothing without a panel; otherwise it attaches the panel to mHotSelect, shows it and
	// plays the entry animation.
	private void showDialogAnimated() {
		if (dialogView != null) {
			mHotSelect.setVisibility(View.VISIBLE);
			mHotSelect.addView(dialogView);
			dialogView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);		
	        animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					mHotSelect.setBackgroundColor(getResources().getColor(R.color.bi));
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					mHotSelect.setBackgroundColor(getResources().getColor(R.color.bi));
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					mHotSelect.setBackgroundColor(getResources().getColor(R.color.bi));
				}
			});
	        dialogView.startAnimation(animation);
		}
	}
	
	// Called on every success before the result is checked, so an earlier empty view does not stay
	// in place.
	final void showListView() {
		mEmptyView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}
	
	// Works as a toggle: with a panel open, the highlight set just above is undone at once by
	// closeWindow; otherwise the panel opens with the header highlighted.
	@OnClick ({R.id.ag8})
	private void onClick(View view) {
		switch (view.getId()) {		
			case R.id.ag8:			
				int color=ResourceUtil.getColor(R.color.c);				
				mHotDateSelect.setTextColor(color);				
				Drawable top=getResources().getDrawable(R.drawable.a2l);
				top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());			
				mHotDateSelect.setCompoundDrawables(null, null, top, null);
				if (dialogView != null) {
					closeWindow();
				} else {
					showAdvertDialog(getActivity().findViewById(R.id.agb), true);		
				}	
				break;
			default:
				break;
		}
	}
	
	// Does nothing without a panel; otherwise it empties and hides mHotSelect, clears dialogView
	// and restores the header drawable and color.
	public void closeWindow() {
		if (dialogView != null) {
			mHotSelect.removeAllViews();
			dialogView = null;
			mHotSelect.setVisibility(View.GONE);
			Drawable top=getResources().getDrawable(R.drawable.iz);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			mHotDateSelect.setCompoundDrawables(null, null, top, null);
			int color=ResourceUtil.getColor(R.color.u);
			mHotDateSelect.setTextColor(color);	
		}
	}	
	
	// Inflate, inject, set defaults, then request: reqeust and initDefaults both touch injected
	// views.
	@Override
	public View getContainerView() {
		View rootView = View.inflate(getActivity(), R.layout.ex, null);
		ViewUtils.inject(this, rootView);
		initDefaults();
		reqeust();
		return rootView;
	}

	@Override
	public void initData() {
	}
	
	// Sends the current advertType, regionType and regionId; the string getJson returns is passed
	// to showProgress.
	public void reqeust() {				
		RequestParams params = new RequestParams();
		params.put("AdvertType", advertType);
		params.put("RegionType", regionType);
		params.put("RegionId", regionId);
		String rurl = RequestManager.getInstance(context).getJson(ApiUrls.SPLASH_HOT_LIST, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String errorMessage) {
				mHotItemTitle.setVisibility(View.GONE);
				closeProgress();
				showFaiedView(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						reqeust();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject data) {		
				showListView();
				mHotItemTitle.setVisibility(View.GONE);
				closeProgress();
				
				try {				
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the full generic type, so Gson builds
					// HotBean elements for the list.
					BaseResponseBean<List<HotBean>> result = gson.fromJson(data.toString(), new TypeToken<BaseResponseBean<List<HotBean>>>() {}.getType());
					if (result != null && result.Data != null && result.Data.size() > 0) {
						mHotItemTitle.setVisibility(View.VISIBLE);
						adapter=new FirstRankBiddingAdapter(getActivity(),result.Data);
						mListView.setAdapter(adapter);
					} else {
						showEmptyView(0, 0, 0);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					showFaiedView(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							reqeust();
						}
					});
				}
					
			}
		});
		showProgress(rurl, true);
	}
	

		// Inflates a fresh panel, loads the options from a string array, makes taps on the
		// background close it, binds a checkable list with selectedIndex checked, and animates it
		// in.
		public void showAdvertDialog(View parent, boolean isHotType) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogView = inflater.inflate(R.layout.lz, null);
			Resources res = getResources();
			final String[] advertitems = res.getStringArray(R.array.n);
			ListView listView = (ListView) dialogView.findViewById(R.id.k3);
			RelativeLayout rootRl = (RelativeLayout) dialogView.findViewById(R.id.k4);
			View scrollView = dialogView.findViewById(R.id.bbr);
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeWindow();
				}
			};
			rootRl.setOnClickListener(onClickListener);
			scrollView.setOnClickListener(onClickListener);			
			regionItems = new ArrayList<String>();
			for (int k = 0; k < advertitems.length; k++) {
				regionItems.add(advertitems[k]);
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Stored at tap time, so the next panel marks this row.
					selectedIndex = position;
					// Position 0 sets regionType 1 and regionId 0 and reloads at once; positions 1
					// to 3 open an area picker and, on a pick, store the province, city or
					// district id with regionType 2, 3 or 4 before reloading.
					switch (position) {
					case 0:
						closeWindow();
						dateText = ResourceUtil.getString(R.string.abq);
						mHotDateSelect.setText(dateText);
						regionType = 1;
						regionId = 0;
						reqeust();
						break;
					case 1:
						closeWindow();
						DataPickerDialog.showAreaPicker(0, context, "", new OnAreaPickedListener() {
							
							@Override
							public void onAreaPicked(int provinceId, int provinceIndex, String provinceName, int cityId, int cityIndex, String cityName, int districtId, int districtIndex,
									String districtName) {
								// Header text joins the tapped option's text, a resource string,
								// the picked name and another resource string.
								dateText = advertitems[1] + ResourceUtil.getString(R.string.abr) + provinceName + ResourceUtil.getString(R.string.acc);
								mHotDateSelect.setText(dateText);
								regionId = provinceId;
								regionType = 2;
								reqeust();
							}
						});
						break;
					case 2:
						DataPickerDialog.showAreaPicker(1, context, "", new OnAreaPickedListener() {
							
							@Override
							public void onAreaPicked(int provinceId, int provinceIndex, String provinceName, int cityId, int cityIndex, String cityName, int districtId, int districtIndex,
									String districtName) {
								dateText = advertitems[2] + ResourceUtil.getString(R.string.abr) + cityName + ResourceUtil.getString(R.string.acc);
								mHotDateSelect.setText(dateText);
								regionId = cityId;
								regionType = 3;
								reqeust();
							}
						});
						closeWindow();
						break;
					case 3:
						closeWindow();
						DataPickerDialog.showAreaPicker(3, context, "", new OnAreaPickedListener() {
							
							@Override
							public void onAreaPicked(int provinceId, int provinceIndex, String provinceName, int cityId, int cityIndex, String cityName, int districtId, int districtIndex,
									String districtName) {
								dateText = advertitems[3] + ResourceUtil.getString(R.string.abr) + districtName + ResourceUtil.getString(R.string.acc);
								mHotDateSelect.setText(dateText);
								regionId = districtId;
								regionType = 4;
								reqeust();
							}
						});
						break;
					default:
						break;
					}
				}
			});
			// selectedIndex is read when the panel opens, so the row tapped last time is shown as
			// checked.
			CheckableTextAdapter adapter2 = new CheckableTextAdapter(context, regionItems, selectedIndex);
			listView.setAdapter(adapter2);
			showDialogAnimated();
		}

}
