/*
 * Lets the user pick a place on a Baidu map and returns it as an AreaBean, or as a whole list of
 * them in multi mode. A selection starts from the intent or from a location fix. A map tap or a
 * marker drag moves the marker and starts a reverse geocode, and that answer fills in province,
 * city, district and the address that enables the confirm button. Typed text feeds a suggestion
 * search, and a chosen or submitted keyword runs a POI city search that retries once nearby. The
 * selectedArea field is shared and rewritten by all these callbacks. initView must run before
 * initData, because initData uses the baiduMap that initView sets.
 */
package com.fendenix.advert.common.area;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseActivity implements
		View.OnClickListener, BaiduMap.OnMapClickListener,
		BaiduMap.OnMarkerDragListener, OnGetGeoCoderResultListener,
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
	/**
	 * 由该界面返回的地图对象，如果是多地点选择模式，是返回一个地点集合，否则，仅为单个地点
	 */
	public final static String MAP_DATA_KEY = "mapDataKey";

	public final static String MAP_JUST_VIEW = "mapViewPosition";

	/**
	 * 选填参数，地图界面标题
	 */
	public final static String MAP_TITLE = "mapTitleKey";

	/**
	 * 该地图选择界面的操作类型：TYPE_LOCATION_MULTI为地点集合模式，TYPE_LOCATION_ONLY为添加一个地点模式，TYPE_LOCATION_ONLY_INPUT为添加地点并命名模式
	 */
	public final static String MAP_TYPE_MAP = "mapTypeKey";

	public final static String MAP_TIP_TEXT = "mapTipKey";

	public final static int TYPE_LOCATION_MULTI = 300;

	public final static int TYPE_LOCATION_ONLY = 301;

	public final static int TYPE_LOCATION_ONLY_INPUT = 302;

	@ViewInject(R.id.map_buttom_addr)
	private TextView mTvAddr;

	/**
	 * Defaults to TYPE_LOCATION_ONLY when the intent gives no type.
	 */
	private int mapType = 301;

	@ViewInject(R.id.map_select_map_view)
	MapView mMapView;

	private BaiduMap baiduMap;
	/**
	 * Built once and reused by every marker placeMarker draws.
	 */
	private BitmapDescriptor markerIcon;
	GeoCoder geoCoder;
	List<AreaBean> locationList;
	AreaBean selectedArea;
	@ViewInject(R.id.search_keywords)
	AutoCompleteTextView mSearchInput;
	private SuggestionSearch suggestionSearch;
	ArrayAdapter<String> suggestionAdapter;
	/**
	 * Set when a suggestion is picked, so the text change caused by the pick does not start
	 * another suggestion request; the text watcher clears it on the next change.
	 */
	boolean suppressSuggestions;

	private final String logTag = MapSelectActivity.class.getSimpleName();

	LocationClient locationClient;
	boolean firstLocation = true;
	/**
	 * True after one empty city search has already been retried as a nearby search.
	 */
	private boolean noResultRetried;
	private boolean viewOnly = false;
	/**
	 * Index of the list entry being edited, or -1 when a new area is added.
	 */
	int modifyPosition = -1;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_map_select);
		setRightTxt(R.string.sure);
		initView();
		initData();
	}

	public void initData() {
		locationList = new ArrayList<AreaBean>();
		// Every path starts from a fresh area, so selectedArea is non-null unless the intent
		// replaces it.
		selectedArea = createEmptyArea();

		Intent intent = getIntent();
		if (intent != null) {
			Serializable serializable = intent
					.getSerializableExtra(MAP_DATA_KEY);
			String titleText = intent.getStringExtra(MAP_TITLE);
			mapType = intent.getIntExtra(MAP_TYPE_MAP, TYPE_LOCATION_ONLY);
			modifyPosition = intent.getIntExtra(MapResultActivity.MOTIFY_POSITION, -1);
			viewOnly = intent.getBooleanExtra(MAP_JUST_VIEW, false);
			if (serializable != null) {
				if (serializable instanceof AreaBean) {
					selectedArea = (AreaBean) serializable;
				} else if (serializable instanceof List<?>) {
					locationList = (List<AreaBean>) serializable;
					// Editing takes the entry out of the list and returnSelectedArea puts it back
					// at the same index; for example, with [A, B, C] and position 1, B is edited,
					// the list becomes [A, C], and the result is [A, B', C].
					if (modifyPosition != -1) {
						selectedArea = (AreaBean) locationList
								.get(modifyPosition);
						locationList.remove(modifyPosition);
					}
				}
			}

			if (mapType == TYPE_LOCATION_MULTI && locationList == null) {
				locationList = new ArrayList<AreaBean>();
			}
			if (!TextUtils.isEmpty(titleText)) {
				setTitle(titleText);
			}
			// A zero latitude or longitude counts as no position, so a location fix is requested
			// instead of drawing a marker.
			if (selectedArea == null || selectedArea.Lng == 0
					|| selectedArea.Lat == 0) {
				startLocating();
			} else {
				placeMarker(new LatLng(selectedArea.Lat, selectedArea.Lng));
				updateAddress(selectedArea.DetailAddress);
			}
			// View-only mode hides the confirm button and stops marker drags; onMapClick and
			// onMarkerDragEnd also check the flag.
			if (viewOnly) {
				setRightVisibility(View.INVISIBLE);
				baiduMap.setOnMarkerDragListener(null);
			}
		} else {
			startLocating();
		}
		// The zoom level of 17 is applied on every path, including when there is no intent.
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(17f);
		baiduMap.setMapStatus(zoom);
	}

	public void initView() {
		setTitle(R.string.map_mark);
		baiduMap = mMapView.getMap();
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_mark);
		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMarkerDragListener(this);
		mMapView.showZoomControls(false); // 隐藏倍数缩放view

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		mSearchInput.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Raised before the picked text lands in the field, so the text watcher skips the
				// suggestion request for it.
				suppressSuggestions = true;
				String key = parent.getItemAtPosition(pos).toString();
				KeyboardUtil.hideSoftInput(MapSelectActivity.this);
				searchPlace(key);
			}
		});

		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
		mSearchInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty field offers up to 20 past keywords as the drop-down.
				List<String> histories = registerNetworkReceiver();
				if (histories != null && histories.size() > 0) {
					showSuggestions(histories);
					mSearchInput.showDropDown();
				}
			}
		});
		mSearchInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Search runs for the keyboard's search action or for an Enter key-down; both
				// count as handled, even when the field is empty and only a toast appears.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
								.getAction() == KeyEvent.ACTION_DOWN)

				) {
					if (!TextUtils.isEmpty(mSearchInput.getText().toString())) {
						KeyboardUtil.hideSoftInput(MapSelectActivity.this);
						searchPlace(mSearchInput.getText().toString());
					} else {
						Toast.makeText(MapSelectActivity.this,
								getString(R.string.input_address),
								Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				return false;
			}
		});

		mSearchInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				if (suppressSuggestions) {
					suppressSuggestions = false;
					return;
				}
				if (cs.length() <= 0) {
					return;
				}
				requestSuggestions(cs.toString());
			}

			public void beforeTextChanged(CharSequence cs, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable cs) {
			}
		});
	}

	private PoiSearch poiSearch = null;

	/**
	 * The PoiSearch is created on first use. The typed text is the keyword; the search runs in the
	 * selected area's city, or, while that is unknown, in the typed text.
	 */
	final void searchPlace(String city) {
		if (this.poiSearch == null) {
			this.poiSearch = PoiSearch.newInstance();
			this.poiSearch.setOnGetPoiSearchResultListener(this);
		}
		this.poiSearch
				.searchInCity((new PoiCitySearchOption()).city(TextUtils.isEmpty(selectedArea.City) ? city : selectedArea.City).keyword(
						city));
		KeyboardUtil.hideSoftInput(this);
		// SearchDelayTask is posted to the input view to run 500 ms later.
		mSearchInput.postDelayed(new SearchDelayTask(this), 500);
		Toast.makeText(this, getString(R.string.searching) + city,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs on the poiSearch that searchPlace created; it is called only from onGetPoiResult, which
	 * fires only for that instance.
	 */
	private void searchNearby(int page, String keyword) {
		if (selectedArea != null) {
			PoiNearbySearchOption option = new PoiNearbySearchOption();
			option.location(new LatLng(selectedArea.Lat, selectedArea.Lng));
			option.keyword(keyword);
			option.pageNum(page);
			this.poiSearch.searchNearby(option);
		}
	}

	final void startLocating() {

		showProgressDialog("", true);
		// The client and its options are set up on the first call; later calls only restart it.
		if (locationClient == null) {
			baiduMap.setMyLocationEnabled(true);
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new LocateResultListener(
					this));

			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
			locationClient.setLocOption(option);
		}
		locationClient.start();
	}

	final void updateAddress(final String address) {
		
		// An empty address disables the confirm button and clears DetailAddress, and onClick also
		// refuses to confirm without one.
		if (TextUtils.isEmpty(address)) {
			rightView.setEnabled(false);
			selectedArea.DetailAddress = "";
			mTvAddr.setVisibility(View.GONE);
		} else {
			rightView.setEnabled(true);
			selectedArea.DetailAddress = address;
			mTvAddr.setText(address);
			mTvAddr.setVisibility(View.VISIBLE);
		}
	}

	private void saveSearchHistory(String keyword) {
		ContentValues cv = new ContentValues();
		cv.put("Keyword", keyword);
		cv.put("Time", System.currentTimeMillis());
		try {
			// When insert2 reports -1, the row whose Keyword matches is updated instead, which
			// refreshes its Time; the keyword is quoted with sqlEscapeString for that where
			// clause. Failures are printed and otherwise ignored.
			if (AppDatabaseHelper.getInstance(this).insert2("MapInputHistroy", cv) == -1) {
				AppDatabaseHelper
						.getInstance(this)
						.update3("MapInputHistroy", cv,
								"Keyword=" + DatabaseUtils.sqlEscapeString(keyword));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A usable result needs no error code and at least one POI.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
				&& result.getAllPoi() != null
				&& result.getAllPoi().size() != 0) {
			noResultRetried = false;
			// Only keywords that produced results are saved to history.
			saveSearchHistory(mSearchInput.getText().toString());
			// Clearing the map removes the earlier marker before the POI overlay is drawn.
			baiduMap.clear();
			SearchPoiOverlay overlay = new SearchPoiOverlay(this, baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			PoiInfo info = (PoiInfo) result.getAllPoi().get(0);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(info.location);
			baiduMap.animateMapStatus(u);
			// Reverse-geocoding the first POI makes selectedArea follow the top hit.
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(info.location));
			overlay.addToMap();
			overlay.zoomToSpan();
		} else if (noResultRetried) {
			showMsg(R.string.map_not_found, 0);
			noResultRetried = false;
		} else {
			// 城市内没有结果时，改为在当前位置附近检索
			noResultRetried = true;
			searchNearby(1, mSearchInput.getText().toString());
		}
	}

	private void placeMarker(LatLng latLng) {
		// Clearing first keeps a single marker on the map; the marker is draggable so
		// onMarkerDragEnd can move the selection.
		baiduMap.clear();
		selectedArea.Lat = latLng.latitude;
		selectedArea.Lng = latLng.longitude;
		MarkerOptions options = new MarkerOptions().position(latLng)
				.icon(markerIcon).draggable(true);
		baiduMap.addOverlay(options);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		baiduMap.animateMapStatus(u);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Closes the progress dialog that onMapClick or onMarkerDragEnd opened. On error,
		// DetailAddress keeps the empty value those callers set, so confirming stays blocked.
		closeProgressDialog();
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			LogUtils.error(logTag, "Reverse geo error");
		} else {
			selectedArea.Province = result.getAddressDetail().province;
			selectedArea.City = result.getAddressDetail().city;
			selectedArea.District = result.getAddressDetail().district;
			selectedArea.Lat = result.getLocation().latitude;
			selectedArea.Lng = result.getLocation().longitude;
			updateAddress(result.getAddress());
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Results that arrive after a pick has raised suppressSuggestions are dropped, and entries
		// without a key are skipped.
		if (result == null || result.getAllSuggestions() == null
				|| suppressSuggestions) {
			return;
		}

		List<String> suggestions = new ArrayList<String>();
		for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
			if (info.key != null) {
				suggestions.add(info.key);
			}
		}

		showSuggestions(suggestions);
		mSearchInput.showDropDown();
	}

	private void showSuggestions(List<String> suggestions) {
		// A new adapter is built for each list. addAll is used only above SDK level 10; older
		// versions add the items one by one.
		suggestionAdapter = new ArrayAdapter<String>(this,
				R.layout.drop_down_list_item_layout);
		if (AppConfig.sdkVersion > 10) {
			suggestionAdapter.addAll(suggestions);
		} else {
			for (String string : suggestions) {
				suggestionAdapter.add(string);
			}
		}
		mSearchInput.setAdapter(suggestionAdapter);
	}

	final List<String> registerNetworkReceiver() {
		List<String> results = new ArrayList<String>();
		try {
			// Reads up to 20 rows, newest first, taking column 1 of each; on an exception,
			// whatever was read so far is returned.
			Cursor c = AppDatabaseHelper.getInstance(this).query2("MapInputHistroy", "Time DESC", "20");
			while (c.moveToNext()) {
				results.add(c.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	final void requestSuggestions(String key) {
		suggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.keyword(key).city(TextUtils.isEmpty(selectedArea.City) ? key : selectedArea.City));
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (!viewOnly) {
			showProgressDialog("", true);
			// The old address is cleared before the asynchronous geocode, so confirming is blocked
			// until the new address arrives.
			selectedArea.DetailAddress = "";
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			placeMarker(latLng);
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		if (!viewOnly) {
			showProgressDialog("", true);
			selectedArea.DetailAddress = "";
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(marker
					.getPosition()));
			placeMarker(marker.getPosition());
		}
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	public void onDestroy() {
		// The location client, map view and searches are released before super.onDestroy.
		if (locationClient != null) {
			locationClient.stop();
		}
		baiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		if (suggestionSearch != null) {
			suggestionSearch.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// MapView is given the activity's pause and resume calls, as the Baidu map view requires.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	@OnClick({ R.id.left_view, R.id.right_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			// Confirming needs an editable screen, an address and non-zero coordinates; otherwise
			// the tap is ignored.
			if (viewOnly || selectedArea == null
					|| TextUtils.isEmpty(selectedArea.DetailAddress)
					|| selectedArea.Lat == 0 || selectedArea.Lng == 0) {
				return;
			} else {
				switch (mapType) {
				case TYPE_LOCATION_MULTI:
					showConfirmDialog();
					break;
				case TYPE_LOCATION_ONLY:
					returnSelectedArea();
					break;
				case TYPE_LOCATION_ONLY_INPUT:
					showInputDialog();
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	private void showConfirmDialog() {
		// The chosen address is formatted into the confirmation text, and ConfirmOkListener and
		// ConfirmCancelListener handle the two buttons.
		String message = getString(R.string.map_area_ensure,
				selectedArea.DetailAddress);
		OptionDialog dialog = new OptionDialog(this, message,
				R.string.ensure_area);
		dialog.setPositiveButton(R.string.sure, new ConfirmOkListener(this, dialog));
		dialog.setNegativeButton(R.string.cancel, new ConfirmCancelListener(this, dialog));
		dialog.show();
	}

	final AreaBean createEmptyArea() {
		// Every new area starts with these fixed PutRegionalType and LocationType values.
		AreaBean newLocation = new AreaBean();
		newLocation.PutRegionalType = 1;
		newLocation.LocationType = 2;
		return newLocation;
	}

	final void showContinueDialog() {
		OptionDialog dialog = new OptionDialog(this,
				R.string.continue_select_map_area, 0);
		dialog.setPositiveButton(R.string.continue_add, new ContinueAddListener(this, dialog));
		dialog.setNegativeButton(R.string.continue_not, new ContinueNotListener(this, dialog));
		dialog.show();
	}

	private void showInputDialog() {
		// The dialog shows the current address, and InputConfirmListener is given the name field
		// so it can read what the user typed.
		View layout = View.inflate(this, R.layout.layout_dialog_map_input, null);
		TextView currAddress = (TextView) layout
				.findViewById(R.id.map_area_current);
		EditText mapAreaName = (EditText) layout.findViewById(R.id.area_map_edit);
		currAddress.setText(selectedArea.DetailAddress);
		ContentDialog dialog = new ContentDialog(layout);
		dialog.setCancelListener(new InputCancelListener(this, dialog));
		dialog.setConfirmListener(new InputConfirmListener(this, mapAreaName, dialog));
		dialog.show();
	}

	final void returnSelectedArea() {
		Intent result = new Intent();
		if (mapType == TYPE_LOCATION_MULTI) {
			// In multi mode an edited entry goes back at its original index, and the whole list is
			// returned and saved through AreaCacheHelper, the source of the history that
			// MapResultActivity checks. Without a modify position the list is returned as it
			// stands.
			if (modifyPosition != -1 && selectedArea != null) {
				locationList.add(modifyPosition, selectedArea);
			}
			result.putExtra(MAP_DATA_KEY, (Serializable) locationList);

			AreaCacheHelper.saveHistory(this, locationList);
		} else {
			result.putExtra(MAP_DATA_KEY, selectedArea);
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
