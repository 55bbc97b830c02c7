/*
 * Lets the user pick a point on a Baidu map, optionally with a radius, and returns it as an
 * AreaBean, or as a list of them, through the activity result. initData reads the starting area
 * and the mode from intent extras. The point then comes from the device location, a map tap, a
 * marker drag or a keyword search; taps, drags and search hits each trigger a reverse geocode
 * whose callback fills the province, city, district, coordinates and address. selectedArea is the
 * state all these handlers share, and showLocation redraws it as a marker, plus a circle in circle
 * mode. initView must run before initData, because initData uses the map and slider that initView
 * prepares; the confirm button then finishes at once, asks for extra address text, or collects
 * several areas, depending on mapType.
 */
package com.mz.platform.common.area;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.MzSeekBar;
import com.mz.platform.widget.TitleProvider;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity to choose a location and the range near the location. It can also be
 * used as a picker on so many conditions.
 */
public class MapSelectActivity extends BaseActivity implements
        BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener, OnGetGeoCoderResultListener,
        OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    /**
     * Intent extra used both for input and for the result, holding either one AreaBean or a List
     * of AreaBean; initData accepts either form, and finishWithResult returns the list in multi
     * mode and the single area otherwise.
     */
    final static public String MAP_DATA_KEY = "mapDataKey";

    /**
     * Its lifecycle is forwarded in onResume, onPause and onDestroy; onDestroy sets it to null, so
     * it must not be used after that.
     */
    @ViewInject(R.id.a1t)
    MapView mMapView;
    /**
     * Typing requests suggestions, an empty box shows the saved keyword history, and picking an
     * entry or pressing the editor action runs a city POI search.
     */
    @ViewInject(R.id.a1w)
    AutoCompleteTextView mSearchInput;

    /**
     * Shows the resolved address; setDetailAddress hides it while the address is empty.
     */
    @ViewInject(R.id.a1u)
    private TextView mTvAddr;

    /**
     * Radius slider, shown only in circle mode; its value is the range in hundreds, e.g. 30 for
     * 3000.
     */
    @ViewInject(R.id.a1v)
    private MzSeekBar mSeekBar;

    /**
     * Optional string extra; when non-empty it replaces the title set from TITLE_ID in
     * addViewIntoContent.
     */
    final static public String MAP_TITLE = "mapTitleKey";

    /**
     * Param to pass title resource id of the window.
     */
    public final static String TITLE_ID = "title_id";
    /**
     * Param to specify the type of map, see
     * {@linkplain MapSelectActivity#TYPE_LOCATION_ONLY};
     * {@linkplain MapSelectActivity#TYPE_LOCATION_MULTI};
     * {@linkplain MapSelectActivity#TYPE_LOCATION_ONLY_INPUT}
     */
    final static public String MAP_TYPE_MAP = "mapTypeKey";

    /**
     * Collects several areas into areaList; confirming asks whether to add the current area and
     * then whether to add another.
     */
    public final static int TYPE_LOCATION_MULTI = 300;

    /**
     * Returns the single selected area as soon as the confirm button is pressed.
     */
    public final static int TYPE_LOCATION_ONLY = 301;
    /**
     * Only one location, there will be a input part for add more detailed
     * description for the location.
     */
    public final static int TYPE_LOCATION_ONLY_INPUT = 302;
    /**
     * Read from MAP_TYPE_MAP in initData; stays TYPE_LOCATION_ONLY when the extra is absent.
     */
    private int mapType = TYPE_LOCATION_ONLY;

    final static public String MAP_TIP_TEXT = "mapTipKey";

    /**
     * Boolean extra; when true, taps and drags are ignored, the confirm text is hidden and a
     * confirm click does nothing.
     */
    final public static String MAP_JUST_VIEW = "mapViewPosition";

    /**
     * Extra choosing the drawing mode, TYPE_SHOW_NORMAL by default; it decides the marker icon,
     * the circle, the slider visibility and the starting zoom.
     */
    public final static String TAG_MAP_SHOW_TYPE = "tag_map_show_type";
    // 常规的title后面地点显示
    public final static int TYPE_SHOW_NORMAL = 200;
    // 地点显示
    public final static int TYPE_SHOW_CIRCLE_OVERLAY = 201;
    private int showType;
    private BaiduMap baiduMap;
    private BitmapDescriptor normalMarkerIcon;
    /**
     * Drawn with its anchor at (0.5, 0.5) so the icon centre sits on the point, while the normal
     * marker sets no anchor.
     */
    private BitmapDescriptor circleMarkerIcon;

    /**
     * Shared reverse geocoder; results for taps, drags and POI hits all arrive in
     * onGetReverseGeoCodeResult.
     */
    GeoCoder geoCoder;
    /**
     * Areas already collected in multi mode; when editing, initData takes the edited area out of
     * it and finishWithResult puts it back at the same index.
     */
    List<AreaBean> areaList;
    /**
     * The area under edit, written by showLocation, the reverse geocode callback, the slider and
     * setDetailAddress; initData replaces this default with the area passed in, if any.
     */
    AreaBean selectedArea;
    /**
     * Set after a city search returns nothing and a nearby search is tried; reset after that
     * second answer so the next keyword again gets one retry.
     */
    private boolean retriedSearch;
    private SuggestionSearch suggestionSearch;
    /**
     * Dropdown entries; updateSuggestions only appends to it, and delayed runnables clear it after
     * a pick or a search.
     */
    ArrayAdapter<String> suggestionAdapter;
    /**
     * True after a dropdown pick so suggestion results still in flight do not reopen the dropdown;
     * any text change, or a click on a non-empty box, sets it false again.
     */
    boolean suggestionPaused;
    private int titleId;
    /**
     * Last point shown; the slider listener redraws it with the new radius, and nothing is redrawn
     * while it is null.
     */
    LatLng lastLatLng;
    private final String tag = MapSelectActivity.class.getSimpleName();
    boolean autoLocate = true;
    private boolean viewOnly = false;

    /**
     * Index in areaList of the area being edited, or -1 when adding a new one.
     */
    int modifyPosition = -1;
    private PoiSearch poiSearch = null;

    /**
     * Default distance.
     */
    final private int defaultRange = 100;
    /**
     * Default radius 3000m.
     */
    int range = 3000;

    /**
     * Created on the first startLocating call and reused by later calls; stopped in onDestroy.
     */
    LocationClient locationClient;

    /**
     * Inflates the layout, sets the title (TITLE_ID when positive, else a default string) and the
     * right-hand confirm text, then runs initView before initData, since initData relies on
     * baiduMap and the slider that initView sets up.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.d5);

        Intent intent = getIntent();
        if (intent != null) {
            titleId = intent.getIntExtra(TITLE_ID, 0);
        }
        if (titleId > 0) {
            setTitle(titleId);
        } else {
            setTitle(R.string.bz);
        }

        setRightTxt(R.string.o);
        initView();
        initData();
    }

    public void initData() {
        // Start with an empty list and a default area; both may be replaced by intent data below.
        areaList = new ArrayList<AreaBean>();
        selectedArea = createDefaultArea();
        // Get data.
        Intent intent = getIntent();
        if (intent != null) {
            Object areaObj = intent.getSerializableExtra(MAP_DATA_KEY);
            String title = intent.getStringExtra(MAP_TITLE);
            mapType = intent.getIntExtra(MAP_TYPE_MAP, TYPE_LOCATION_ONLY);
            // The key string is used exactly as written; callers must pass the index under this
            // name.
            modifyPosition = intent.getIntExtra("mapMotifyPosition", -1);
            viewOnly = intent.getBooleanExtra(MAP_JUST_VIEW, false);
            showType = intent.getIntExtra(TAG_MAP_SHOW_TYPE, TYPE_SHOW_NORMAL);
            if (areaObj != null) {
                if (areaObj instanceof AreaBean) {
                    selectedArea = (AreaBean) areaObj;
                } else if (areaObj instanceof List) {
                    // A passed list is used directly; when editing, the area at modifyPosition
                    // becomes selectedArea and is removed from the list until finishWithResult
                    // restores it.
                    areaList = (List<AreaBean>) areaObj;
                    if (modifyPosition != -1) {
                        selectedArea = areaList.get(modifyPosition);
                        areaList.remove(modifyPosition);
                    }
                }
            }
            // Guards against a null list in multi mode, since areaList.add runs when an area is
            // confirmed.
            if (mapType == TYPE_LOCATION_MULTI && areaList == null) {
                areaList = new ArrayList<AreaBean>();
            }

            if (!TextUtils.isEmpty(title)) {
                this.setTitle(title);
            }

            // Only a stored range from 1000 to 10000 is applied, matching the slider span of 10 to
            // 100; e.g. 4500 sets the slider to 45, while 500 keeps the default 3000.
            if (selectedArea != null && selectedArea.Range >= 1000
                    && selectedArea.Range <= 10000) {
                mSeekBar.setValue(selectedArea.Range / 100);
                range = selectedArea.Range;
            }
            // A zero latitude or longitude counts as no stored point, so the device location is
            // requested instead.
            if (selectedArea != null && selectedArea.Lng != 0
                    && selectedArea.Lat != 0) {
                LatLng lngLat = new LatLng(selectedArea.Lat, selectedArea.Lng);
                lastLatLng = lngLat;
                showLocation(lngLat);
                // Without a stored address the point is reverse geocoded through onMapClick, which
                // also redraws it.
                if (TextUtils.isEmpty(selectedArea.DetailAddress)) {
                    onMapClick(lngLat);
                } else
                    setDetailAddress(selectedArea.DetailAddress);
            } else {
                startLocating();
            }
            // View-only mode hides the confirm text and removes drag handling; taps are blocked in
            // onMapClick.
            if (this.viewOnly) {
                setRightVisibility(View.INVISIBLE);
                baiduMap.setOnMarkerDragListener(null);
            }
        } else {
            // Without an intent, the current device location is used.
            startLocating();
        }
        // Circle mode starts at zoom 13, wider than the 17 used otherwise, and shows the radius
        // slider.
        int zoomLev = 17;
        if (showType == TYPE_SHOW_CIRCLE_OVERLAY) {
            // 增加圆形的根据地图大小特点设置缩放
            zoomLev = 13;
            mSeekBar.setVisibility(View.VISIBLE);
        } else if (showType == TYPE_SHOW_NORMAL) {
            mSeekBar.setVisibility(View.GONE);
        }
        MapStatusUpdate mMapViewInit = MapStatusUpdateFactory.zoomTo(zoomLev);
        baiduMap.setMapStatus(mMapViewInit);
    }

    @OnClick({R.id.apf, R.id.apk})
    private void onClick(View v) {
        // apf closes without a result; apk is the confirm action.
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.apk:
                if (this.viewOnly)
                    return;
                // Confirm is ignored until a reverse geocode has filled the address and both
                // coordinates are non-zero, e.g. right after a tap, while DetailAddress is still
                // empty.
                if (selectedArea == null
                        || TextUtils.isEmpty(selectedArea.DetailAddress)
                        || selectedArea.Lat == 0 || selectedArea.Lng == 0)
                    return;
                switch (mapType) {
                    case TYPE_LOCATION_MULTI:
                        showAddAreaConfirmDialog();
                        break;
                    case TYPE_LOCATION_ONLY:
                        finishWithResult();
                        break;
                    case TYPE_LOCATION_ONLY_INPUT:
                        showEditAddressDialog();
                        break;
                }
                break;
        }
    }

    public void initView() {
        // Gets the map and registers this activity for taps and drags; the same instance also
        // receives geocode, POI and suggestion results.
        baiduMap = mMapView.getMap();
        normalMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.vi);
        // 圆中心点icon
        circleMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.kc);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerDragListener(this);
        mMapView.showZoomControls(false);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        suggestionAdapter = new ArrayAdapter<String>(this, R.layout.h2);
        mSearchInput
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // Blocks suggestion responses that arrive after this pick, then clears the
                        // list a second later.
                        suggestionPaused = true;
                        mSearchInput.postDelayed(new Runnable() {
                            public void run() {
                                suggestionAdapter.clear();
                                suggestionAdapter.notifyDataSetChanged();
                            }
                        }, 1000);
                        // The field already holds the picked entry here, so the search runs on the
                        // chosen suggestion.
                        String text = mSearchInput.getText().toString();
                        searchCity(text);
                    }
                });
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        mSearchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = mSearchInput.getText().toString();
                // An empty box shows the saved keyword history instead of suggestions, after a 500
                // ms delay.
                if (text.length() == 0) {
                    mSearchInput.postDelayed(new Runnable() {
                        public void run() {
                            updateSuggestions(loadSearchHistory());
                            mSearchInput.showDropDown();
                        }
                    }, 500);
                } else {
                    suggestionPaused = false;
                    requestSuggestion(text);
                }
            }
        });

        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                String inputText = mSearchInput.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    searchCity(inputText);
                }
                // Returns true for every editor action, so the action is always consumed, even
                // when the box is empty and nothing is searched.
                return true;
            }
        });

        mSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit resumes suggestions; an empty box falls back to the saved history.
                suggestionPaused = false;
                String text = mSearchInput.getText().toString();
                if (text.length() == 0) {
                    mSearchInput.postDelayed(new Runnable() {
                        public void run() {
                            updateSuggestions(loadSearchHistory());
                            mSearchInput.showDropDown();
                        }
                    }, 500);
                } else {
                    requestSuggestion(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The slider runs from 10 to 100 in units of 100, so range spans 1000 to 10000; it starts
        // at range / 100, which is 30 for the default 3000.
        mSeekBar.setMin(10);
        mSeekBar.setMax(100);
        mSeekBar.setValue(range / 100);
        mSeekBar.setValueListener(new TitleProvider() {
            @Override
            public void onItemChosen(int value) {
                // Choosing 25 sets range to 2500, stores it in the selected area and redraws the
                // circle around the last point.
                range = value * 100;
                if (selectedArea != null)
                    selectedArea.Range = range;
                if (lastLatLng != null)
                    showLocation(lastLatLng);
            }

            public String getTitle(int value) {
                // Formats tenths of a kilometre: 25 gives head 2 and tail 5, so "2.5Km"; 30 gives
                // "3Km" because a zero tail is dropped.
                int head = value / 10;
                int tail = value - head * 10;
                StringBuilder sb = new StringBuilder();
                sb.append(head);
                if (tail > 0)
                    sb.append('.').append(tail);
                sb.append("Km");
                return sb.toString();
            }
        });
    }

    /**
     * Search city with keyword given.
     *
     * @param content The keyword.
     */
    final void searchCity(String content) {
        // Created on first use and reused; results go to onGetPoiResult, and onDestroy releases
        // it.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);
        }
        // The search runs in the selected area's city; while that is unknown the typed text stands
        // in for it.
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption()
                .city(TextUtils.isEmpty(selectedArea.City) ? content : selectedArea.City).keyword(content);
        poiSearch.searchInCity(poiCitySearchOption);
        // After starting the search, hides the keyboard, clears the dropdown after 500 ms and
        // shows a toast with the keyword.
        KeyboardUtil.hideKeyboard(MapSelectActivity.this);
        mSearchInput.postDelayed(new Runnable() {
            public void run() {
                suggestionAdapter.clear();
                suggestionAdapter.notifyDataSetChanged();
            }
        }, 500);
        Toast.makeText(this, getString(R.string.c_) + content,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * do search for suggestions with keyword given.
     *
     * @param content The keyword.
     */
    final void requestSuggestion(String content) {
        // Suggestions come from the same city as the search.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .keyword(content).city(TextUtils.isEmpty(selectedArea.City) ? content : selectedArea.City));
    }

    /**
     * Add keyword to search history.
     *
     * @param content Keyword.
     */
    private void saveSearchHistory(String content) {
        // Each row stores the keyword and the time saved in milliseconds; loadSearchHistory orders
        // by that time.
        ContentValues cv = new ContentValues();
        cv.put("Keyword", content);

        cv.put("Time", System.currentTimeMillis());
        try {
            long rowId = AppDatabaseHelper.getInstance(this).insert2(
                    "MapInputHistroy", cv);
            // When the insert reports -1, the existing row for that keyword is updated instead,
            // refreshing its time; sqlEscapeString quotes the keyword so a quote inside it stays
            // part of the value. Errors are only printed.
            if (rowId == -1) {
                AppDatabaseHelper.getInstance(this).update3(
                        "MapInputHistroy", cv,
                        "Keyword=" + DatabaseUtils.sqlEscapeString(content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set detail address text for the address.
     * <p>
     * <strong>Note:</strong> address may be empty, so it will hide the
     * {@linkplain #mTvAddr} and disable the menu on {@linkplain #rightText}.
     * </p>
     *
     * @param address The address to set.
     */
    final void setDetailAddress(String address) {
        // An empty address also clears selectedArea.DetailAddress, which keeps the confirm check
        // in onClick failing.
        if (TextUtils.isEmpty(address)) {
            rightText.setEnabled(false);
            selectedArea.DetailAddress = "";
            mTvAddr.setVisibility(View.GONE);
        } else {
            rightText.setEnabled(true);
            selectedArea.DetailAddress = address;
            mTvAddr.setText(address);
            mTvAddr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fill address histories.
     *
     * @return An list of keywords.
     */
    final List<String> loadSearchHistory() {
        // Reads column 1 of each row returned in "Time DESC" order; on any error the entries read
        // so far are returned, possibly none.
        List<String> strs = new ArrayList<String>();
        try {
            Cursor cursor = AppDatabaseHelper.getInstance(this).query2(
                    "MapInputHistroy", "Time DESC", "20");

            while (cursor.moveToNext()) {
                strs.add(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    /**
     * Locate current location.
     */
    final void startLocating() {
        // The progress dialog is shown on every call; the client, its listener and its options
        // (high accuracy, bd09ll coordinates, address data) are set up only once.
        showProgressDialog("", true);
        if (locationClient == null) {
            baiduMap.setMyLocationEnabled(true);
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new MapLocationListener(this));
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
        }
        locationClient.start();
    }

    /**
     * Create a new area with the default values.
     *
     * @return The new area.
     */
    final AreaBean createDefaultArea() {
        // New areas take the current range, so a radius chosen for one area carries over to the
        // next in multi mode.
        AreaBean area = new AreaBean();
        area.PutRegionalType = 1;
        area.LocationType = 2;
        area.Range = range;
        return area;
    }

    /**
     * Show dialog for deciding add area, throw out current area and continue or
     * ignore current action.
     */
    private void showAddAreaConfirmDialog() {
        // The dialog title includes the selected address.
        String title = getString(R.string.c2, selectedArea.DetailAddress);
        final OptionDialog dialog = new OptionDialog(this, title,
                R.string.c3);

        dialog.setFirstButton(R.string.o, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
                // When editing, confirming returns at once; otherwise the area joins the list, a
                // fresh default area replaces it, and the user is asked whether to add another.
                if (modifyPosition != -1)
                    finishWithResult();
                else {
                    areaList.add(selectedArea);
                    selectedArea = createDefaultArea();
                    showAddAreaDialog();
                }
            }
        });

        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Show dialog to ask for continuing add another area or giving up current
     * action.
     */
    final void showAddAreaDialog() {
        // The first button locates the device again for the next area; the second returns the
        // collected list.
        final OptionDialog dialog = new OptionDialog(this, R.string.c4, 0);
        dialog.setFirstButton(R.string.c5, new ButtonListener() {
            @Override
            public void onAction() {
                startLocating();
                dialog.dismiss();
            }
        });

        dialog.setSecondButton(R.string.c6, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
                finishWithResult();
            }
        });
        dialog.show();
    }

    /**
     * Show dialog to add more detail for the address.
     */
    private void showEditAddressDialog() {
        View view = View.inflate(this, R.layout.k1, null);
        TextView tvAddr = (TextView) view.findViewById(R.id.b4i);
        final EditText etAddr = (EditText) view.findViewById(R.id.b4j);
        // Shows the current address above an input for extra detail.
        tvAddr.setText(selectedArea.DetailAddress);
        final ContentDialog dialog = new ContentDialog(view);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed extra text is appended with no separator: "Main St" plus "Room 5"
                // becomes "Main StRoom 5".
                selectedArea.DetailAddress += etAddr.getText().toString().trim();
                dialog.dismiss();
                finishWithResult();
            }
        });
        dialog.show();
    }

    /**
     * Return the result to the previous activity and finish.
     */
    final void finishWithResult() {
        Intent data = new Intent();
        // In multi mode the edited area goes back to its original index, and the whole list is
        // both returned and saved through LocationHistoryDao; other modes return selectedArea
        // alone.
        if (mapType == TYPE_LOCATION_MULTI) {
            if (modifyPosition != -1 && selectedArea != null)
                areaList.add(modifyPosition, selectedArea);
            data.putExtra(MAP_DATA_KEY, (java.io.Serializable) areaList);
            LocationHistoryDao.saveLocations(this, areaList);
        } else {
            data.putExtra(MAP_DATA_KEY, selectedArea);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A failed or empty city search gets one retry as a nearby search on page 1 around the
        // selected point; if that also fails, a message is shown and the flag is reset.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getAllPoi() == null
                || result.getAllPoi().size() == 0) {
            if (retriedSearch) {
                showMsg(R.string.acx, Toast.LENGTH_SHORT);
                retriedSearch = false;
            } else {
                retriedSearch = true;
                searchNearby(1, mSearchInput.getText().toString());
            }
            return;
        }
        // Only a successful search is saved to the history.
        retriedSearch = false;
        saveSearchHistory(mSearchInput.getText().toString());
        // Clearing the map removes the point marker and circle; the overlay then draws the hits
        // and handles clicks on them.
        baiduMap.clear();
        PoiClickOverlay poiOverlay = new PoiClickOverlay(
                MapSelectActivity.this, baiduMap);
        baiduMap.setOnMarkerClickListener(poiOverlay);
        poiOverlay.setPoiResult(result);
        // The first hit is centred and reverse geocoded, so it becomes the selected area.
        PoiInfo poiInfo = result.getAllPoi().get(0);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(poiInfo.location);
        baiduMap.animateMapStatus(mapStatusUpdate);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(poiInfo.location));
        poiOverlay.addToMap();
        poiOverlay.zoomToFit();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Closes the progress dialog shown by a tap or drag, on success and on failure alike;
        // failure only logs, leaving the address empty and confirm blocked.
        closeProgressDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtils.error(tag, "Reverse geo error");
        } else {
            // The coordinates come from the result, so a POI hit also moves selectedArea to that
            // POI.
            selectedArea.Province = result.getAddressDetail().province;
            selectedArea.City = result.getAddressDetail().city;
            selectedArea.District = result.getAddressDetail().district;
            selectedArea.Lat = result.getLocation().latitude;
            selectedArea.Lng = result.getLocation().longitude;
            setDetailAddress(result.getAddress());
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Ignored while paused after a dropdown pick; suggestions with a null key are skipped.
        if (result == null || result.getAllSuggestions() == null
                || suggestionPaused) {
            return;
        }
        List<String> strs = new ArrayList<String>();
        for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
            if (info.key != null)
                strs.add(info.key);
        }
        updateSuggestions(strs);
        mSearchInput.showDropDown();
    }

    private void updateSuggestions(List<String> strs) {
        // ArrayAdapter.addAll exists only from API level 11, so older systems add the items one by
        // one; either way they are appended to what the adapter holds.
        if (AppConfig.sdkVersion > 10) {
            suggestionAdapter.addAll(strs);
        } else {
            for (String str : strs) {
                suggestionAdapter.add(str);
            }
        }
        mSearchInput.setAdapter(suggestionAdapter);
    }

    private void searchNearby(int page, String key) {
        // Searches around selectedArea's coordinates; results come back to onGetPoiResult like a
        // city search.
        if (selectedArea != null) {
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.location(new LatLng(selectedArea.Lat, selectedArea.Lng));
            option.keyword(key);
            option.pageNum(page);
            poiSearch.searchNearby(option);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    void showLocation(LatLng lngLat) {
        // Clears every overlay, records the point in selectedArea, draws the marker (plus a circle
        // of radius range in circle mode) and animates the map to centre it; it does not reverse
        // geocode.
        baiduMap.clear();
        selectedArea.Lat = lngLat.latitude;
        selectedArea.Lng = lngLat.longitude;
        if (showType == TYPE_SHOW_NORMAL) {
            OverlayOptions tempOverlay = new MarkerOptions().position(lngLat)
                    .icon(normalMarkerIcon).draggable(true);
            baiduMap.addOverlay(tempOverlay);
        } else if (showType == TYPE_SHOW_CIRCLE_OVERLAY) {
            // add normal marker
            OverlayOptions tempOverlay = new MarkerOptions().position(lngLat)
                    .icon(circleMarkerIcon).draggable(true)
                    .anchor((float) 0.5, (float) 0.5);
            baiduMap.addOverlay(tempOverlay);
            // add circle
            OverlayOptions tempCircleOption = new CircleOptions();
            ((CircleOptions) tempCircleOption).center(lngLat);
            ((CircleOptions) tempCircleOption).fillColor(Color.parseColor("#33dc1243"));
            ((CircleOptions) tempCircleOption).radius(range);
            baiduMap.addOverlay(tempCircleOption);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(lngLat);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public void onMapClick(LatLng point) {
        // Clearing DetailAddress before the geocode blocks confirm until the new address arrives;
        // the geocode callback closes the progress dialog.
        if (this.viewOnly)
            return;
        showProgressDialog("", true);
        selectedArea.DetailAddress = "";
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        showLocation(point);
        lastLatLng = point;
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    @Override
    public void onMarkerDrag(Marker arg0) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Same flow as a tap, using the marker's final position.
        if (this.viewOnly)
            return;
        showProgressDialog("", true);
        selectedArea.DetailAddress = "";
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(marker
                .getPosition()));
        showLocation(marker.getPosition());
        lastLatLng = marker.getPosition();
    }

    @Override
    public void onMarkerDragStart(Marker arg0) {
    }

    @Override
    public void onDestroy() {
        // Stops location updates, disables the location layer and destroys the map before
        // releasing the search objects and calling the superclass.
        if (this.locationClient != null)
            this.locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        if (poiSearch != null)
            poiSearch.destroy();
        if (suggestionSearch != null)
            suggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The map view is resumed and paused together with the activity.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }
}
