/*
 * Shows a pull-to-refresh list of bidding entries loaded from
 * ApiUrls.MY_HOME_ROTATION_BIDDING_LIST, filtered by two integer codes, regionType and statusType,
 * which are sent as RegionType and StatusType. Tapping either filter label closes any open
 * dropdown, highlights that label and inflates a choice list into the mHotSelect container.
 * Choosing an entry stores the matching code, reloads the list through refreshList, puts the
 * chosen text on the label and closes the dropdown. dialogView and dialogShowing are the shared
 * state that tells onClick and closeWindow whether a dropdown is on screen.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

@SuppressLint({"SimpleDateFormat", "InflateParams", "HandlerLeak"})
public class MyHomeRotationFragment extends BaseFragment {
	@ViewInject(R.id.ag_)
	public PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.ag9)
    public LinearLayout mHotItemTitle;
	private BiddingListAdapter adapter;
	@ViewInject(R.id.agb)
	LinearLayout mHotSelect;
	@ViewInject(R.id.age)
	TextView myHotArea;
	@ViewInject(R.id.agf)
	TextView myHotStatus;

	// The inflated dropdown while it is attached to mHotSelect; null when none is open, which
	// turns closeWindow and showDialogView into no-ops.
	private View dialogView;
	private boolean dialogShowing = false;
	
	String selectedArea, selectedStatus;
	// Filter codes sent with every list request. Both start at 0, the code of the first entry in
	// each choice list; for status, the code differs from the list position at positions 1 and 2.
	int regionType, statusType; 
	
	// Sets both codes to 0 and reloads, so the first request always carries RegionType 0 and
	// StatusType 0.
	private void resetFilters(){
		statusType = 0;
		regionType = 0;
		refreshList();
	}

	@Override
	public View getContainerView() {
		View mView = View.inflate(getActivity(), R.layout.f0, null);
		// Injection must run before resetFilters, because refreshList reads mListView and would
		// hit a null view otherwise.
		ViewUtils.inject(this, mView);
		resetFilters();
		return mView;
	}

	@Override
	public void initData() {

	}

	// Builds fresh parameters from the current codes on each call. The first call creates the
	// adapter with the URL and parameters and attaches it to the list; later calls hand the new
	// parameters to that same adapter through refreshWithUrl instead of replacing it.
	final void refreshList(){
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("RegionType", regionType);//所属地区
		mRequestParams.put("StatusType", statusType);//状态
		if (adapter == null) {
			adapter = new BiddingListAdapter(context, mListView, ApiUrls.MY_HOME_ROTATION_BIDDING_LIST, mRequestParams);
			mListView.setAdapter(adapter);
		} else {
			adapter.refreshWithUrl(ApiUrls.MY_HOME_ROTATION_BIDDING_LIST, mRequestParams);
		}
		adapter.notifyDataSetChanged();
	}
	
	// 弹出筛选选项
	private void showDialogView() {
		// Runs only after showAdvertDialog has set dialogView; clearAnimation drops any animation
		// left on the view before the new one starts.
		if (dialogView != null) {
			mHotSelect.setVisibility(View.VISIBLE);
			mHotSelect.addView(dialogView);

			// animation
			dialogView.clearAnimation();
			Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.o);
			// All three callbacks set the same background color on mHotSelect.
			mAnimation.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation animation) {
					mHotSelect.setBackgroundColor(getResources().getColor(
							R.color.bi));
				}

				public void onAnimationRepeat(Animation animation) {
					mHotSelect.setBackgroundColor(getResources().getColor(
							R.color.bi));
				}

				public void onAnimationEnd(Animation animation) {
					mHotSelect.setBackgroundColor(getResources().getColor(
							R.color.bi));
				}
			});
			dialogView.startAnimation(mAnimation);
		}
	}
	@OnClick({R.id.age, R.id.agf})
	private void onClick(View view){
		Drawable drawable = null;
		int color = ResourceUtil.getColor(R.color.c);
		switch (view.getId()) {
		case R.id.age:
			// Closing first removes the previous dropdown from mHotSelect so a second one is not
			// stacked beside it, and resets both labels; the tapped label is highlighted only
			// afterwards so that reset does not undo it.
			if (dialogShowing) {
				closeWindow();
			}
			// 设置图标
			drawable = this.getResources().getDrawable(R.drawable.a2l);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			myHotArea.setCompoundDrawables(null, null, drawable, null);
			myHotArea.setTextColor(color);
			showAdvertDialog(myHotArea, false);
			break;
		// Status label: same steps, but the dropdown opens in status mode.
		case R.id.agf:
			if (dialogShowing) {
				closeWindow();
			}
			// 设置图标
			drawable = this.getResources().getDrawable(R.drawable.a2l);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			myHotStatus.setCompoundDrawables(null, null, drawable, null);
			myHotStatus.setTextColor(color);
			showAdvertDialog(myHotArea, true);
			break;
		default:
			break;

		}
	}
	// 关闭广告选择
	public void closeWindow() {
		// With no dropdown open this does nothing, so repeated calls have no effect. Otherwise
		// both labels get the R.drawable.iz icon and R.color.u text color, whichever one was
		// highlighted.
		if (dialogView != null) {
			mHotSelect.removeAllViews();
			dialogView = null;
			mHotSelect.setVisibility(View.GONE);
			Drawable drawable = this.getResources().getDrawable(R.drawable.iz);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			myHotStatus.setCompoundDrawables(null, null, drawable, null);
			myHotArea.setCompoundDrawables(null, null, drawable, null);
			dialogShowing = false;
			int color = ResourceUtil.getColor(R.color.u);
			myHotStatus.setTextColor(color);
			myHotArea.setTextColor(color);
		}
	}
	// 展示广告类型所在地区选项
	public void showAdvertDialog(View v, final boolean statusMode) {
		mHotItemTitle.setVisibility(View.GONE);
		LayoutInflater mInflaterDrop = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogShowing = true;
		dialogView = mInflaterDrop.inflate(R.layout.lz, null);
		Resources res = getResources();
		String[] list;
		if(statusMode){
			list = res.getStringArray(R.array.z);
		}else{
			list = res.getStringArray(R.array.y);
		}
		ListView mListView = (ListView) dialogView
				.findViewById(R.id.k3);
		RelativeLayout mBg = (RelativeLayout) dialogView
				.findViewById(R.id.k4);
		View mClose = dialogView.findViewById(R.id.bbr);
		// Tapping the background or the close view dismisses the dropdown without changing either
		// code.
		OnClickListener closeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		};
		mBg.setOnClickListener(closeListener);
		mClose.setOnClickListener(closeListener);
		final List<String> mArrayList = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			mArrayList.add(list[i]);
		}
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Region positions map to regionType one to one (0 to 4). Status positions do too
				// except 1 and 2: tapping the second status entry sets statusType 2 and reloads
				// with StatusType 2, the third sets 1. Each branch reloads before updating the
				// label text.
				switch (position) {
				case 0:
					if(statusMode){
						selectedStatus = mArrayList.get(position);
						statusType = 0;
						refreshList();
						myHotStatus.setText(selectedStatus);
					}else{
						selectedArea = mArrayList.get(position);
						regionType = 0;
						refreshList();
						myHotArea.setText(selectedArea);
					}
					break;
				case 1:
					if(statusMode){
						selectedStatus = mArrayList.get(position);
						statusType = 2;
						refreshList();
						myHotStatus.setText(selectedStatus);
					}else{
						selectedArea = mArrayList.get(position);
						regionType = 1;
						refreshList();
						myHotArea.setText(selectedArea);
					}
					break;
				case 2:
					if(statusMode){
						selectedStatus = mArrayList.get(position);
						statusType = 1;
						refreshList();
						myHotStatus.setText(selectedStatus);
					}else{
						selectedArea = mArrayList.get(position);
						regionType = 2;
						refreshList();
						myHotArea.setText(selectedArea);
					}
					break;
				case 3:
					if(statusMode){
						selectedStatus = mArrayList.get(position);
						statusType = 3;
						refreshList();
						myHotStatus.setText(selectedStatus);
					}else{
						selectedArea = mArrayList.get(position);
						regionType = 3;
						refreshList();
						myHotArea.setText(selectedArea);
					}
					break;
				case 4:
					if(statusMode){
						selectedStatus = mArrayList.get(position);
						statusType = 4;
						refreshList();
						myHotStatus.setText(selectedStatus);
					}else{
						selectedArea = mArrayList.get(position);
						regionType = 4;
						refreshList();
						myHotArea.setText(selectedArea);
					}
					break;
				default:
					break;
				}
				// Runs for every tap, so a position above 4 changes no code but still closes the
				// dropdown.
				closeWindow();
			}
		});
		CheckableTextAdapter mAdapter;
		if(statusMode){
			// 状态值1和2在列表中的位置是对调的
			int checkedPosition = statusType;
			if(statusType == 2){
				checkedPosition = 1;
			}else if(statusType == 1){
				checkedPosition = 2;
			}
			mAdapter = new CheckableTextAdapter(context, mArrayList, checkedPosition);
		}else{
			// Region codes equal list positions, so regionType is passed as the row to mark.
			mAdapter = new CheckableTextAdapter(context, mArrayList, regionType);
		}
		mListView.setAdapter(mAdapter);
		showDialogView();
	}
}
