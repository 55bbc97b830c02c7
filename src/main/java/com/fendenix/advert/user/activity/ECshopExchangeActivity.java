/*
 * Shows the points-exchange product list and lets the user narrow it by keyword, area, product
 * category and silver-point range. Each filter button opens a drop-down popup built on demand, and
 * picking an entry updates the search-condition fields. Every change ends in
 * doActionSearchCondition, which packs all current conditions into a fresh RequestParams and hands
 * it to the list adapter. Choosing the last area entry first opens a city chooser, and the search
 * runs only when a city comes back in onActivityResult.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.ECshopExchangePopupMenuAdapter;
import com.fendenix.advert.user.adpater.ECshopExchangeProductsAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.ManagerUtil;
import com.fendenix.utils.http.RequestParams;
import com.mz.platform.common.activity.CityChooseActivity;

/**
 * 积分兑换商城主界面
 */
public class ECshopExchangeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtInputSearch;//输入搜索栏内容

    /**
     * 兑换商品分类
     **/
    private Button mGoodsTypeBtn;
    /**
     * 地区选择
     */
    private Button mAreaChooseBtn;
    /**
     * 银积分限制
     **/
    private Button mSilverLimitsBtn;
    private PullToRefreshListView mListView;//显示商品集合
    /**
     * Each popup field holds the popup built by the latest click on its button; a new one replaces
     * it every time.
     */
    private PopupWindow mGoodsTypeMenu;// 兑换商品类型
    private PopupWindow mSearchTypeMenu;//周边搜索条件
    private PopupWindow mSilverLimitsMenu;// 银积分类型

    /**
     * Request code for the city chooser, matched in onActivityResult to apply the chosen city.
     */
    private final int mRequestCode = 24;
    private String searchConditionCity = "";//城市
    private String searchConditionProvince = "";//省份
    private String searchConditionDistrict = "";//区
    /**
     * Stays -1 until a category is picked; after that it holds the picked row index, which is sent
     * as categoryId.
     */
    private int searchConditionProductType = -1;
    /**
     * The min/max pair is set together from the silver menu; -1 appears where that menu row sets
     * no bound on that side.
     */
    private int searchConditionMaxSliver = -1;//最大兑换币
    private int searchConditionMinSliver = -1;//最小兑换庇
    /**
     * Starts at 3, the same value the first area menu row selects.
     */
    private int mSearchType = 3;//搜索类型
    private final int TYPE_AREA = 0;
    private final int TYPE_PRODUCT = 1;
    private final int TYPE_SILVER = 2;
    /**
     * A RESULT_OK result with this code reloads the list with the current conditions unchanged.
     */
    public static final int mRequestCode2 = 10;
    private ECshopExchangeProductsAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecshop_exchange_main_activity);
		initView();
	}
	
	/**
	 * Binds the title, search and filter views, then gives the adapter the search endpoint and a
	 * starting parameter set with zero category and point bounds and an empty keyword.
	 */
	private void initView(){
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.exchange_mall);
		findViewById(R.id.search_start).setOnClickListener(this);
		mEtInputSearch = (EditText) findViewById(R.id.search_input);

		mGoodsTypeBtn = (Button) findViewById(R.id.ecshop_exchange_goods_type_spinner_eema);
		mGoodsTypeBtn.setOnClickListener(this);

		mAreaChooseBtn = (Button) findViewById(R.id.ecshop_exchange_area_spinner_eema);
		mAreaChooseBtn.setOnClickListener(this);

		mSilverLimitsBtn = (Button) findViewById(R.id.ecshop_exchange_silver_limits_spinner_eema);
		mSilverLimitsBtn.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.ecshop_exchange_goods_info_lv_eema);
		RequestParams params = new RequestParams();

		params.put("city", searchConditionCity);
		params.put("province", searchConditionProvince);
		params.put("district", searchConditionDistrict);
		// 产品分类
		params.put("categoryId", 0);
		// 产品最大银币
		params.put("maxPoint", 0);
		// 产品最小银币
		params.put("minPoint", 0);
		params.put("keyword", "");
		// 搜索类型
		params.put("searchType", mSearchType);
		// 地点类型
		params.put("locationType", 2);
		// 纬度
		params.put("lat", SystemBase.Latitude);
		// 经度
		params.put("lng", SystemBase.Longitude);
		
		mAdapter = new ECshopExchangeProductsAdapter(this, mListView,
				"http://service.example/api/ad/v2.1/exchangeProduct/search2", params);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.search_start:// 查找
			// The search button stays unclickable until onReponse makes it clickable again.
			findViewById(R.id.search_start).setClickable(false);
			ManagerUtil.hideIMM(ECshopExchangeActivity.this, v
					.getWindowToken());
			doActionSearchCondition();
			break;
		case R.id.ecshop_exchange_area_spinner_eema:// 地区
			mSearchTypeMenu = initPopupMenu(TYPE_AREA, mAreaChooseBtn,
					getResources().getStringArray(R.array.area_select_array));
			mSearchTypeMenu.showAsDropDown(v);
			break;
		// 商品兑换分类
		case R.id.ecshop_exchange_goods_type_spinner_eema:// 分类
			mGoodsTypeMenu = initPopupMenu(TYPE_PRODUCT,
					mGoodsTypeBtn, getResources().getStringArray(
							R.array.type_array));
			mGoodsTypeMenu.showAsDropDown(v);
			break;

		case R.id.ecshop_exchange_silver_limits_spinner_eema:// 银积分
			mSilverLimitsMenu = initPopupMenu(TYPE_SILVER, mSilverLimitsBtn,
					getResources().getStringArray(R.array.silver_limits));
			mSilverLimitsMenu.showAsDropDown(v);
			break;
		}
	}
    /**
     * Turns the search button back on after it was disabled by a search click.
     */
    public void onReponse() {
        findViewById(R.id.search_start).setClickable(true);
    }
	
	/**
	 * Builds a drop-down that lists listInfo under clickView; a picked row becomes the button
	 * text, closes the popup and updates the condition matching type.
	 */
	private PopupWindow initPopupMenu(final int type, final View clickView,
			final String[] listInfo) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popup_window_view, null);
		final PopupWindow popup = new PopupWindow(view);
		ListView listView = (ListView) view
				.findViewById(R.id.popup_window_list_pwv);
		listView.setAdapter(new ECshopExchangePopupMenuAdapter(this, listInfo));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((Button) clickView)
						.setText((String) ((Adapter) parent.getAdapter())
								.getItem(position));
				popup.dismiss();
				// type tells which condition the picked row updates; every branch ends in a search
				// except area row 3, which waits for the city chooser.
				switch (type) {
				case TYPE_AREA:
					// Area rows map to search types as 0→3, 1→0, 2→1, 3→2; any later row leaves
					// mSearchType as it was.
					if (position == 0) {
						mSearchType = 3;
					} else if (position == 1) {
						mSearchType = 0;
					} else if (position == 2) {
						mSearchType = 1;
					} else if (position == 3) {
						mSearchType = 2;
					}
					// Row 3 needs a city first, so the search runs later from onActivityResult
					// instead of here.
					if (position == 3) {
						Intent intent = new Intent(ECshopExchangeActivity.this,
								CityChooseActivity.class);
						startActivityForResult(intent, mRequestCode);
					} else {
						doActionSearchCondition();
					}
					break;
				case TYPE_SILVER:
					// Each row sets a min/max band, e.g. row 2 gives 2000 to 4999; row 6 sets only
					// a 100000 minimum and row 0 clears both.
					switch (position) {
					case 0:
						searchConditionMaxSliver = -1;
						searchConditionMinSliver = -1;
						break;
					case 1:
						searchConditionMaxSliver = 1999;
						searchConditionMinSliver = 0;
						break;
					case 2:
						searchConditionMaxSliver = 4999;
						searchConditionMinSliver = 2000;
						break;
					case 3:
						searchConditionMaxSliver = 9999;
						searchConditionMinSliver = 5000;
						break;
					case 4:
						searchConditionMaxSliver = 49999;
						searchConditionMinSliver = 10000;
						break;
					case 5:
						searchConditionMaxSliver = 99999;
						searchConditionMinSliver = 50000;
						break;
					case 6:
						searchConditionMaxSliver = -1;
						searchConditionMinSliver = 100000;
						break;
					}
					doActionSearchCondition();
					break;
				case TYPE_PRODUCT:
					// The row index is used directly as the category id.
					searchConditionProductType = position;
					doActionSearchCondition();
					break;
				}
			}
		});
		// Free height is the decor view height minus the app head and the filter bar.
		Rect rect = new Rect();
		// 获取当前界面高度
		getWindow().getDecorView().getDrawingRect(rect);
		int contentHeight = rect.height();
		// 获取head高度
		int titleHeight = findViewById(R.id.ecshop_exchange_goods_app_head)
				.getHeight()
				+ findViewById(R.id.ecshop_exchange_goods_title_spinner_eema)
						.getHeight();
		popup.setWidth(clickView.getWidth());
		int heightNum = getListViewHeight(listView);
		// The popup is capped at three fifths of the free height, e.g. (1920 − 320) / 5 * 3 = 960
		// pixels; shorter lists keep their own height.
		if (heightNum > (contentHeight - titleHeight) / 5 * 3) {
			heightNum = (contentHeight - titleHeight) / 5 * 3;
		}
		popup.setHeight(heightNum);
		popup.setContentView(view);
		// A background drawable is set so that, with outside touch on, taps outside the popup
		// close it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		return popup;
	}
	
	/**
	 * Rebuilds the whole parameter set from the current fields each time and passes it to the
	 * adapter; the keyword is read from the input box and trimmed.
	 */
	private void doActionSearchCondition() {
		RequestParams params = new RequestParams();
		// 城市
		params.put("city", searchConditionCity);
		// 省份
		params.put("province", searchConditionProvince);
		params.put("district", searchConditionDistrict);
		// 产品分类
		params.put("categoryId", searchConditionProductType);
		// 产品最大银币
		params.put("maxPoint", searchConditionMaxSliver);
		// 产品最小银币
		params.put("minPoint", searchConditionMinSliver);
		// 搜索类型
		params.put("searchType", mSearchType);
		// 地点类型
		params.put("locationType", 2);
		// 纬度
		params.put("lat", SystemBase.Latitude);
		// 经度
		params.put("lng", SystemBase.Longitude);
		params.put("keyword", mEtInputSearch.getText().toString().trim());
		mAdapter.setRequestParam(params);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; cancelled returns leave the conditions untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case mRequestCode2:
				mAdapter.doRefreshRequest();
				break;
			case mRequestCode: // 地区选择
				// The chosen city name becomes both the area button text and the city condition
				// before searching again.
				if (data != null) {
					String name = data.getStringExtra("city_name");
					mAreaChooseBtn
							.setText(name);
					searchConditionCity = name;
					doActionSearchCondition();
				}
				break;
			}
		}
	}
	
	/**
	 * Sums the measured heights of all rows the adapter produces plus one divider between each
	 * pair of rows; with no adapter it returns 0.
	 */
	private int getListViewHeight(ListView listview) {
		int height = 0;
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null) {
			// listAdapter.getCount()返回数据项的数目
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// listAdapter.getView用来获取某一个View
				View listItem = listAdapter.getView(i, null, listview);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
				listItem.measure(0, 0);// 按照0X0的规格进行测量
				totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
			}
			// listview.getDividerHeight()获取子项间分隔符的高度
			height = totalHeight
					+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
		}
		return height;
	}
}
