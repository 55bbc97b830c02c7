/*
 * Lists exchange places and, in choose mode, lets the user tick places and return them to the
 * caller. The intent sets the mode: chooseMode turns on the adapter's choice boxes, and
 * selectedPlaces starts from EXCHANGE_PLACE_CHOOSE_BEAN and is shared with the adapter.
 * enterNewPlace opens the add screen right after setup. Adds use request code 1001 and edits use
 * REQUEST_EDIT_PLACE, and a successful result of either refreshes the list. Leaving by back or by
 * the close button reports result 1 once a place was added.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.NoOpSwipeListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangePlaceSettingActivity extends BaseActivity {
	public static final String EXCHANGE_PLACE_CHOOSE_MODE = "choose_mode";
	public static final String EXCHANGE_PLACE_CHOOSE_BEAN = "choose_bean";
	public static final String EXCHANGE_PLACE_DATA_KEY = "exchange_place_data_key";
	public static final String EXCHANGE_PLACE_IS_ENTER_NEW = "enter_new";
	
	private boolean chooseMode = false;
	/**
	 * 兑换点设置是否有改变
	 */
	private boolean dataChanged = false;
	
	public static final int REQUEST_EDIT_PLACE = 1002;
	
	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;
	
	/**
	 * 选择(兑换点)模式下已选择的兑换点
	 */
	List<ExchangePlaceBean> selectedPlaces;
	
	/**
	 * This is true only in choose mode when the caller asked for it. It is cleared once the
	 * adapter reports an auto-selected place, and after that a cancelled sub-screen no longer
	 * closes this screen.
	 */
	boolean enterNewPlace = false;
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.cj);
		Intent intent = getIntent();
		if(intent != null) {
			chooseMode = intent.getBooleanExtra(EXCHANGE_PLACE_CHOOSE_MODE, false);
		}
		if(!chooseMode) {
			setTitle(R.string.a2f);
		} else {
			setRightTxt(R.string.bs);
			// Choose mode starts from the caller's selection. A missing extra becomes an empty
			// list, so a tick can add to it.
			selectedPlaces = (List<ExchangePlaceBean>) getIntent().getSerializableExtra(EXCHANGE_PLACE_CHOOSE_BEAN);
			if(selectedPlaces == null) {
				selectedPlaces = new ArrayList<ExchangePlaceBean>();
			}
			enterNewPlace = getIntent().getBooleanExtra(EXCHANGE_PLACE_IS_ENTER_NEW, false);
			setTitle(R.string.a2h);
		}
		initPlaceList();
	}

	ExchangePlaceAdapter adapter;
	private void initPlaceList() {
		RequestParams params = new RequestParams();
		// Each page request asks for 30 places. In normal mode selectedPlaces is still null when
		// it is handed to the adapter.
		params.put("pageSize", 30);
		adapter = new ExchangePlaceAdapter(this, mListView, ApiUrls.EXCHANGE_PLACE_LIST, params, selectedPlaces);
		if(!chooseMode) {
			//隐藏多选框
			mListView.setChoiceEnabled(false);
		}
		mListView.getRefreshableView().getWrappedList().setSwipeListener(new NoOpSwipeListener() {
			// A tap on the front view opens the editor in both modes.
			@Override
			public void onClickFrontView(int position) {
				startEditPlace(position);
			}
			
			@Override
			public void onClickBackView(int position) {
			}
			
			// A tick (right) adds the row to the selection. An untick or a swipe's close removes
			// the first selected entry with the same AddressCode.
			@Override
			public void onStartClose(int position, boolean right) {
				ExchangePlaceBean bean = (ExchangePlaceBean)adapter.getItem(position);
				if(right) {
					selectedPlaces.add(bean);
					return;
				}
				
				if(selectedPlaces == null || selectedPlaces.size() == 0) {
					return;
				}
				for(int i = 0; i < selectedPlaces.size(); i++) {
					if(bean.AddressCode == selectedPlaces.get(i).AddressCode) {
						selectedPlaces.remove(i);
						break;
					}
				}
			}
		});
		mListView.setAdapter(adapter);
		adapter.setEmptyImageRes(-1);
		adapter.setEmptyMessageRes(-1);
		adapter.setEmptyTextRes(-1);
		if(chooseMode) {
			adapter.enableChoiceMode();
			adapter.setShowExtraActions(true);
		}
		if(enterNewPlace) {
			adapter.setOnPlacesLoadedListener(new OnPlacesLoadedListener() {
				@Override
				public void onPlacesLoaded(List<ExchangePlaceBean> places) {
					// 新增兑换点后如果没有选择已有兑换点，则默认选择第一个
					if(selectedPlaces == null || selectedPlaces.size() == 0) {
						selectedPlaces = places;
					}
					// This is cleared whether or not the list was adopted, so a later cancelled
					// result no longer closes the screen.
					enterNewPlace = false;
				}
			});
		}
		// 新增模式下直接打开新增兑换点页面
		new Handler().post(new Runnable() {
				@Override
				public void run() {
					// The flag is checked when the posted task runs, after setup has finished, so
					// the add screen opens only after the list is built.
					if(enterNewPlace) {
						Intent intent = new Intent(ExchangePlaceSettingActivity.this, ExchangePlaceAddActivity.class);
						intent.putExtra(EXCHANGE_PLACE_IS_ENTER_NEW, enterNewPlace);
						startActivityForResult(intent, 1001);
					}
				}
		  });
	}
	
	final void startEditPlace(int position) {
		ExchangePlaceBean bean = (ExchangePlaceBean)adapter.getItem(position);
		Intent intent = new Intent(ExchangePlaceSettingActivity.this, ExchangePlaceAddActivity.class); 
		if(bean != null) {
			intent.putExtra("exchange_place_key", bean);
		}
		startActivityForResult(intent, REQUEST_EDIT_PLACE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with result data is acted on. After an add, the returned
		// EXCHANGE_PLACE_IS_ENTER_NEW flag tells the adapter whether to auto-select the first
		// place of the reloaded page, and dataChanged is set. An edit only refreshes the list.
		if(resultCode == RESULT_OK && data != null) {
			if(requestCode == REQUEST_EDIT_PLACE) {
				if(adapter != null) {
					adapter.startRefresh();
				}
			} else if (requestCode == 1001){
				if(adapter != null) {
					adapter.setShowNewEntry(data.getBooleanExtra(EXCHANGE_PLACE_IS_ENTER_NEW, false));
					adapter.startRefresh();
				}
				dataChanged = true;
			}
		} else if(resultCode == RESULT_CANCELED) {
			// A cancelled sub-screen closes this one only while enterNewPlace is still true.
			if(enterNewPlace) {
				closeWithResult();
			}
		}
	}
	
	private void confirmSelection() {
		// The selection is returned under EXCHANGE_PLACE_DATA_KEY only when it holds at least one
		// place. Otherwise a toast chosen by mode is shown and the screen stays open.
		if(selectedPlaces != null && selectedPlaces.size() > 0) {
			Intent selectIntent = new Intent();
			selectIntent.putExtra(EXCHANGE_PLACE_DATA_KEY, (Serializable)selectedPlaces);
			setResult(RESULT_OK, selectIntent);
			finish();
		} else {
			ToastUtil.showStringResource(ExchangePlaceSettingActivity.this, chooseMode ? R.string.a37 : R.string.a36);
		}
	}
	
	private void closeWithResult() {
		// Result 1 tells the caller that a place was added. Otherwise no result is set, which
		// Android reports as RESULT_CANCELED.
		if(dataChanged) {
			setResult(1);
		}
		finish();
	}
	
	@OnClick({R.id.xe, R.id.xf, R.id.apk, R.id.apf})
	public void onClick(View v){
		switch(v.getId()){
			// Both buttons open the add screen with request 1001 and without the enter-new flag.
			case R.id.xe:
			case R.id.xf:
				startActivityForResult(new Intent(ExchangePlaceSettingActivity.this, ExchangePlaceAddActivity.class), 1001);
				break;
			case R.id.apk:
				//确定
				confirmSelection();
				break;
			case R.id.apf:
				closeWithResult();
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through closeWithResult, so result 1 is still delivered
        // after an add.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
        	closeWithResult();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	
}
