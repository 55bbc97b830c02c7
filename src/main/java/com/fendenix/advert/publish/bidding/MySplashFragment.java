/*
 * Shows the user's own bidding list with two filters, one for status and one for region, each
 * chosen from a drop-down panel. Tapping a filter header calls showAdvertDialog, which inflates an
 * option list into the overlay layout and animates it in. Choosing an option stores a code in
 * statusType or regionType and calls loadHotList, which sends both codes and either creates the
 * list adapter or refreshes it. closeWindow removes the panel and restores both headers, while
 * dialogShown and dialogView record whether a panel is open.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.businessdetail.CheckableTextAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint ({"SimpleDateFormat", "InflateParams", "HandlerLeak"})
public class MySplashFragment extends BaseFragment {
	
	// Injected fields stay null until ViewUtils.inject runs in getContainerView, so loadHotList
	// and the click handlers depend on that having happened first.
	@ViewInject(R.id.ag_)
	public PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.ag9)
	public LinearLayout mHotItemTitle;
	@ViewInject(R.id.agf)
	TextView myHotStatus;
	@ViewInject(R.id.age)
	TextView myHotArea;
	@ViewInject(R.id.agb)
	LinearLayout mDialogLayout;
	
	// Panel currently attached to mDialogLayout, or null when none is open; showDialogLayout and
	// closeWindow both do nothing while it is null.
	private View dialogView;
	// Set true in showAdvertDialog and false in closeWindow; onClick checks it to close an open
	// panel before opening another.
	private boolean dialogShown = false;
	// Created on the first loadHotList and reused by every later call.
	private BiddingListAdapter2 adapter;
	
	
	public MySplashFragment() {
		
	}

	// statusType and regionType are sent as StatusType and RegionType and are both 0 after
	// resetFilters; statusName and regionName hold the option text shown in the headers.
	int statusType;
	int regionType;
	String statusName;
	String regionName;
	
	

	// Called from getContainerView after injection, so the first load sends 0 for both codes.
	private void resetFilters() {
		statusType = 0; 
		regionType = 0;
		loadHotList();
	}
	
	/**
	 * 刷新当前列表
	 */
	final void loadHotList() {
		RequestParams params = new RequestParams();
		params.put("RegionType", regionType);
		params.put("StatusType", statusType);
		// The first call builds the adapter around mListView with the URL and parameters; later
		// calls keep it and pass fresh parameters, so the current filter pair is always sent.
		if (adapter == null) {
			adapter = new BiddingListAdapter2(context, mListView, ApiUrls.MY_SPLASH_BIDDING_LIST, params);
			mListView.setAdapter(adapter);
		} else {
			adapter.refreshWithUrl(ApiUrls.MY_SPLASH_BIDDING_LIST, params);
		}
		adapter.notifyDataSetChanged();
	}
	
	// Must run after dialogView has been inflated, as showAdvertDialog does at its end; it
	// attaches the panel, makes the overlay visible and starts the entry animation.
	private void showDialogLayout() {
		if (dialogView != null) {
			mDialogLayout.setVisibility(View.VISIBLE);
			mDialogLayout.addView(dialogView);
			
			// swallow touches so the list below stays untouched while the dialog is shown
			mDialogLayout.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	            	return true;
	            }
			});
			
			// Cancels any animation still attached to the view before the new one starts.
			dialogView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);		
	        // Each callback sets the same background, so the overlay gets its color as soon as the
	        // animation starts and keeps it after it ends.
	        animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					mDialogLayout.setBackgroundColor(getResources().getColor(R.color.bi));
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					mDialogLayout.setBackgroundColor(getResources().getColor(R.color.bi));
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					mDialogLayout.setBackgroundColor(getResources().getColor(R.color.bi));
				}
			});
	        dialogView.startAnimation(animation);
		}
	}
	// Either header first closes an open panel, then highlights itself with a color and drawable
	// and opens a panel; false selects the region options, true the status options and the status
	// field.
	@OnClick ({R.id.age, R.id.agf})
	private void onClick(View view) {
		int color=ResourceUtil.getColor(R.color.c);		
		switch (view.getId()) {		
		case R.id.age:	
			if(dialogShown){
				closeWindow();
			}
			Drawable top=getResources().getDrawable(R.drawable.a2l);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());			
			myHotArea.setCompoundDrawables(null, null, top, null);
			myHotArea.setTextColor(color); 	
			showAdvertDialog(myHotArea, false);
			break;
		case R.id.agf:
			if(dialogShown){
				closeWindow();
			}
			Drawable top2=getResources().getDrawable(R.drawable.a2l);
			top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());			
			myHotStatus.setCompoundDrawables(null, null, top2, null);			
			myHotStatus.setTextColor(color); 
			showAdvertDialog(myHotArea, true);
			break;
		default:
			break;
		}
		
	}
	
	// Does nothing without a panel; otherwise it empties and hides the overlay and resets the
	// color and drawable of both headers, keeping any text already set.
	public void closeWindow() {
		if (dialogView != null) {
			  int color=ResourceUtil.getColor(R.color.u);
			  mDialogLayout.removeAllViews();
			  dialogView = null;
			  mDialogLayout.setVisibility(View.GONE);
			  Drawable top=getResources().getDrawable(R.drawable.iz);
			  top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			  myHotStatus.setTextColor(color);
			  myHotArea.setTextColor(color);
			  myHotStatus.setCompoundDrawables(null, null, top, null);
			  myHotArea.setCompoundDrawables(null, null, top, null);			 		 
			  dialogShown = false;
		}
	}	
	
	// Inflate, inject, then resetFilters: loadHotList reads mListView, which only injection fills.
	@Override
	public View getContainerView() {
		View rootView = View.inflate(getActivity(), R.layout.f0, null);
		ViewUtils.inject(this, rootView);
		resetFilters();
		return rootView;
	}

	@Override
	public void initData() {
	}
	
	

		// Hides the title row, inflates a fresh panel, loads options from one of two string
		// arrays, makes taps on the panel background close it, binds a checkable list showing the
		// current choice, and then shows the panel.
		public void showAdvertDialog(View parent, final boolean isStatus) {
			mHotItemTitle.setVisibility(View.GONE);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogShown = true;
			dialogView = inflater.inflate(R.layout.lz, null);
			Resources res = getResources();
			String[] regionItems;
			if (isStatus) {
				regionItems = res.getStringArray(R.array.z);
			} else {
				regionItems = res.getStringArray(R.array.y);
			}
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
			// Copied into a list shared by the adapter and the item listener, which reads the
			// tapped option's text from it.
			final List<String> list = new ArrayList<String>();
			for (int k = 0; k < regionItems.length; k++) {
				list.add(regionItems[k]);
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions map to codes: for status 0→0, 1→2, 2→1, 3→3, 4→4; for region the
					// code equals the position. E.g. tapping the third status option (position 2)
					// sets statusType 1, reloads the list and puts the option text in the header.
					switch (position) {
					case 0:
						if (isStatus) {
							statusName = list.get(position);
							statusType = 0;
							loadHotList();
							myHotStatus.setText(statusName);
						} else {
							regionName = list.get(position);
							regionType = 0;
							loadHotList();
							myHotArea.setText(regionName);
						}
						break;
					case 1:
						if (isStatus) {
							statusName = list.get(position);
							statusType = 2;
							loadHotList();
							myHotStatus.setText(statusName);
						} else {
							regionName = list.get(position);
							regionType = 1;
							loadHotList();
							myHotArea.setText(regionName);
						}
						break;
					case 2:
						if (isStatus) {
							statusName = list.get(position);
							statusType = 1;
							loadHotList();
							myHotStatus.setText(statusName);
						} else {
							regionName = list.get(position);
							regionType = 2;
							loadHotList();
							myHotArea.setText(regionName);
						}
						break;
					case 3:
						if (isStatus) {
							statusName = list.get(position);
							statusType = 3;
							loadHotList();
							myHotStatus.setText(statusName);
						} else {
							regionName = list.get(position);
							regionType = 3;
							loadHotList();
							myHotArea.setText(regionName);
						}
						break;
					case 4:
						if (isStatus) {
							statusName = list.get(position);
							statusType = 4;
							loadHotList();
							myHotStatus.setText(statusName);
						} else {
							regionName = list.get(position);
							regionType = 4;
							loadHotList();
							myHotArea.setText(regionName);
						}
						break;
					default:
						break;
					}
					// Runs after every tap, including positions above 4, which change nothing; it
					// restores the header styling but keeps the new text.
					closeWindow();
				}
			});
			CheckableTextAdapter adapter2;
			if (isStatus) {
				// list positions 1 and 2 map to status types 2 and 1
				int checkedIndex = statusType;
				// E.g. statusType 2, set from position 1, becomes checkedIndex 1, so reopening the
				// panel checks the row that was picked.
				if (checkedIndex == 2) {
					checkedIndex = 1;
				} else if (checkedIndex == 1) {
					checkedIndex = 2;
				}
				adapter2 = new CheckableTextAdapter(context, list, checkedIndex);
			} else {
				// Region codes equal their positions, so regionType is used as the row index
				// directly.
				adapter2 = new CheckableTextAdapter(context, list, regionType);
			}
			listView.setAdapter(adapter2);
			showDialogLayout();
		}

}
