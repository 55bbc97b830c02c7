/*
 * Shows the day's promoted merchant list for one region and lets the user change that region from
 * a panel that slides in below the header. getContainerView injects the views, sets the default
 * region and today's date, then sends the first request. Each region choice updates regionType,
 * regionId and the header label, then calls reqeust again, which reads those fields together with
 * advertType. dialogView records whether the panel is open: onClick uses it to decide between
 * opening and closing, and closeWindow clears it and restores the header's arrow and color.
 * Responses are parsed with Gson into HotBean rows; an empty result shows the empty view and a
 * failure shows a retry view.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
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

/**
 * 商户推荐界面
 */
@SuppressLint({"SimpleDateFormat", "InflateParams", "HandlerLeak"})
public class MerchantsRecommendedFragment extends BaseFragment {
	// Null while the region panel is closed and set while it is open; onClick toggles on this, and
	// closeWindow sets it back to null.
	private View dialogView;
	@ViewInject(R.id.agb)
	LinearLayout mHotSelect;	// 用于显示选择弹出框
	@ViewInject(R.id.ag_)
	public ListView mListView;
	@ViewInject(R.id.ag8)
	TextView mHotDateSelect;
	@ViewInject(R.id.ag9)
	public LinearLayout mHotItemTitle;
	@ViewInject(R.id.ag7)
	private TextView mHotNow;	// 显示今天的日期
	@ViewInject(R.id.aga)
	private View mEmptyView;
	//Adapter
	HighlightBiddingAdapter adapter;
	
	private List<String> options; // 区域选项集合
	// Passed to CheckableTextAdapter to mark the checked row, and updated as soon as a row is
	// tapped, before any area picker returns.
	int selectedPosition = 0;// 选中的选项所对应的 索引id

	String selectedDateText;//记录选中的区域文字
	int regionType;//获取地址类型
	int regionId;//获取地址id
	private int advertType;//广告类型
	
	private static boolean isFirstRun = true;
	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.ex, null);
		// Injection must come first because initDefaults writes to mHotNow, and initDefaults must
		// run before reqeust because the request reads the region fields it sets.
		ViewUtils.inject(this, view);
		initDefaults();
		reqeust();
		return view;
	}
	// Any argument that is zero or less leaves that part of the empty view unchanged, except
	// textId, which hides the message instead; the call (0, 0, 0) therefore hides the message and
	// swaps the list for the empty view.
	final void showEmptyView(int drawThId, int textId, int retryId) {
		if (drawThId > 0) {
			ImageView imageView = (ImageView) mEmptyView
					.findViewById(R.id.bfl);
			imageView.setImageResource(drawThId);
		}
		TextView tv2 = (TextView) mEmptyView.findViewById(R.id.boh);
		if (textId > 0) {
			tv2.setText(textId);
		} else {
			tv2.setVisibility(View.GONE);
		}
		if (retryId > 0) {
			TextView tv1 = (TextView) mEmptyView.findViewById(R.id.bfm);
			tv1.setText(retryId);
		}
		mEmptyView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
	}
	final void hideEmptyView() {
		mEmptyView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}
	@Override
	public void initData() {
		
	}

	/**
	 * 申请热门推广请求
	 */
	public void reqeust(){
		RequestParams params = new RequestParams();
		//热门推广区域
		params.put("AdvertType", advertType);
		params.put("RegionType", regionType);
		params.put("RegionId",regionId);
		
		// Both callbacks call closeProgress, so the progress indicator closes on success and on
		// failure.
		showProgress(RequestManager.getInstance(context).getJson(ApiUrls.MERCHANTS_RECOMMENDED_HOT_LIST, params, new ApiCallback<JSONObject>(this){
			@Override
			public void onError(int errorCode, String errorMessage) {
				// The retry listener calls reqeust again with whatever region fields are current
				// when it is tapped.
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
			public void onSuccess(JSONObject response) {
				hideEmptyView();
				// The title row is hidden first and shown again only when rows arrive, so an empty
				// or failed result leaves it hidden.
				mHotItemTitle.setVisibility(View.GONE);
				closeProgress();
				try {
					Gson gson = new Gson();
					// An anonymous TypeToken subclass keeps the full generic type, so Gson builds
					// a List of HotBean inside BaseResponseBean rather than untyped maps.
					TypeToken<BaseResponseBean<List<HotBean>>> token = new TypeToken<BaseResponseBean<List<HotBean>>>() {
					};
					BaseResponseBean<List<HotBean>> bean = gson.fromJson(response.toString(), token.getType());
					// A null bean, a null Data field and an empty list all fall through to the
					// empty view.
					if(bean != null && bean.Data != null && bean.Data.size()> 0){
						mHotItemTitle.setVisibility(View.VISIBLE);
						adapter = new HighlightBiddingAdapter(getActivity(), bean.Data);
						mListView.setAdapter(adapter);
						
					}else{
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
		}), true);
	}
	/**
	 * 展开对话框
	 */
	private void expandAdvertDialog() {
		// Returns early unless showAdvertDialog has just inflated a panel.
		if (dialogView == null) {
			return;
		}
		mHotSelect.setVisibility(View.VISIBLE);
		mHotSelect.addView(dialogView);
		dialogView.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.o);
		// All three callbacks set the same background, so the color applies from the first frame
		// of the animation through to its end.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mHotSelect.setBackgroundColor(getResources().getColor(
						R.color.bi));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				mHotSelect.setBackgroundColor(getResources().getColor(
						R.color.bi));
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mHotSelect
						.setBackgroundColor(getResources().getColor(R.color.bi));
			}
		});
		dialogView.startAnimation(animation);
	}

	@OnClick(R.id.ag8)
	private void onClick(View v) {
		Drawable arrowUp;
		int color;
		switch (v.getId()) {
		case R.id.ag8:// 点击 导航栏 日期选择
			// The arrow and text color are switched to the open state before the toggle; when the
			// tap closes the panel, closeWindow immediately switches them back.
			color = ResourceUtil.getColor(R.color.c);
			//修改箭头
			mHotDateSelect.setTextColor(color);
			arrowUp = getResources().getDrawable(R.drawable.a2l);
			arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(),
					arrowUp.getMinimumHeight());
			mHotDateSelect.setCompoundDrawables(null, null, arrowUp, null);
			
			//展开广告分类选项
			if (dialogView != null) {
				closeWindow();
			}else {
				showAdvertDialog(getActivity().findViewById(R.id.agb), true);// 根据ID找到显示对话框的位置
			}
			break;
		}
	}
	/**
	 * 展开对话框
	 */
	public void showAdvertDialog(View view, boolean flag) {
		LayoutInflater flater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new panel is inflated on every open, and closeWindow throws it away.
		dialogView = flater.inflate(R.layout.lz, null);
		final String[] stringArray = getResources().getStringArray(R.array.n);
		
		ListView listView = (ListView) dialogView.findViewById(R.id.k3);
		RelativeLayout ll = (RelativeLayout) dialogView.findViewById(R.id.k4);
		// The row and the translucent background both dismiss the panel without changing the
		// region.
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				closeWindow();
			}
		});
		View alphaBg = dialogView.findViewById(R.id.bbr);
		alphaBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});
		// Rows 0 to 3 of this string array map in order to the cases of the click switch below.
		options = new ArrayList<String>();
		for (int i = 0; i < stringArray.length; i++) {
			options.add(stringArray[i]);
		}
		CheckableTextAdapter adapter = new CheckableTextAdapter(context,
				options, selectedPosition);
		listView.setAdapter(adapter);
		// 监听列表点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				// Row 0 sets the nationwide region with id 0 and requests at once. Rows 1 to 3
				// open the area picker in modes 0, 1 and 3 and request only once an area is
				// picked. For example, choosing a province whose id is 5 sets regionType to
				// REGIONTYPE_PROVINCIAL (2) and regionId to 5.
				switch (position) {
				case 0:// 点击 全国
					closeWindow();
					selectedDateText = ResourceUtil.getString(R.string.abq);
					mHotDateSelect.setText(selectedDateText);
					regionType = MyBiddingActivity.REGIONTYPE_NATIONWIDE;
					regionId = 0;
					reqeust();
					break;
				case 1://点击省份
					closeWindow();
					// The label is built from the tapped option's text, the name of the picked
					// area, and two string resources placed before and after that name.
					DataPickerDialog.showAreaPicker(0, context, "", new OnAreaPickedListener() {
						@Override
						public void onAreaPicked(int provinceId, int provinceCode,
								String provinceName, int cityId, int cityCode,
								String cityName, int areaId, int areaCode,
								String areaName) {
							// 更新选项的文字
							selectedDateText = stringArray[1]+ResourceUtil.getString(R.string.abr)+provinceName+ResourceUtil.getString(R.string.acc);
							mHotDateSelect.setText(selectedDateText);
							regionId = provinceId;
							regionType = MyBiddingActivity.REGIONTYPE_PROVINCIAL;
							reqeust();
						}
					});
					break;
				case 2://点击城市
					DataPickerDialog.showAreaPicker(1, context, "", new OnAreaPickedListener() {
						@Override
						public void onAreaPicked(int provinceId, int provinceCode,
								String provinceName, int cityId, int cityCode,
								String cityName, int areaId, int areaCode,
								String areaName) {
							// 更新选项的文字
							selectedDateText = stringArray[2]+ResourceUtil.getString(R.string.abr)+cityName+ResourceUtil.getString(R.string.acc);
							mHotDateSelect.setText(selectedDateText);
							regionType = MyBiddingActivity.REGIONTYPE_CITY;
							regionId = cityId;
							reqeust();
						}
					});
					closeWindow();
					break;
				case 3://点击县
					closeWindow();
					DataPickerDialog.showAreaPicker(3, context, "", new OnAreaPickedListener() {
						@Override
						public void onAreaPicked(int provinceId, int provinceCode,
								String provinceName, int cityId, int cityCode,
								String cityName, int areaId, int areaCode,
								String areaName) {
							// 更新选项的文字
							selectedDateText = stringArray[3]+ResourceUtil.getString(R.string.abr)+areaName+ResourceUtil.getString(R.string.acc);
							regionType = MyBiddingActivity.REGIONTYPE_DISTRICT;
							mHotDateSelect.setText(selectedDateText);
							regionId = areaId;
							reqeust();
						}
					});
					break;
				}
			}
			
		});
		
		expandAdvertDialog(); // 添加动画
	}
	public void closeWindow() {
		// Does nothing when the panel is already closed. Setting dialogView to null makes the next
		// header tap open a new panel.
		if (dialogView != null) {
			mHotSelect.removeAllViews();
			dialogView = null;
			mHotSelect.setVisibility(View.GONE);
			Drawable arrowDown = getResources().getDrawable(R.drawable.iz);
			arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(),
					arrowDown.getMinimumHeight());
			mHotDateSelect.setCompoundDrawables(null, null, arrowDown, null);
			int color = ResourceUtil.getColor(R.color.u);
			mHotDateSelect.setTextColor(color);
		}
	}
	private void initDefaults() {
		selectedDateText = ResourceUtil.getString(R.string.abq);
		// Today's date is formatted as year-month-day using the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		mHotNow.setText(df.format(curDate));
		// The first request goes out for the nationwide region with regionId 0, since
		// REGIONTYPE_DEFAULT is 0, and with AdvertType 3.
		regionId = MyBiddingActivity.REGIONTYPE_DEFAULT;
		regionType = MyBiddingActivity.REGIONTYPE_NATIONWIDE;
		advertType = 3;
	}

}
