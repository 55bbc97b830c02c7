/*
 * Lists one enterprise's silver, gold or direct-purchase entries, chosen by the "satus_all" intent
 * extra, under a filter bar. addViewIntoContent reads the extras, sets up the top bar and calls
 * loadList. loadList builds request parameters from the shared filter fields minPrice, maxPrice,
 * orderType and productType, then creates the matching adapter or reloads the existing one. The
 * date button opens an in-layout popup for the sort order. The value button opens a product-type
 * popup when statusType is 1 and a price-range dialog otherwise. Each choice updates a shared
 * field and calls loadList again, and closeWindow removes the popup and restores the arrow icons.
 */
package com.fendenix.advert.watch.businessdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 金银榜列表界面
 * <br>
 */
@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class AllCommonActivity extends BaseActivity {
    @ViewInject(R.id.all_common_list)
    private PullToRefreshSwipeListView mAllList;

    private Context context;

    // When this is true, onResume opens the price-range dialog once and then clears the flag.
    public boolean YES_NO = false;
    @ViewInject(R.id.date_select)
    TextView mDateSelect;

    @ViewInject(R.id.value_select)
    TextView mValueSelect;

    @ViewInject(R.id.value_ll)
    private LinearLayout mSelectVlue;

    @ViewInject(R.id.select_ll)
    private LinearLayout mSelectLl;

    // Container that hosts the popup. initTopBar makes any touch on it close the popup.
    @ViewInject(R.id.detail_all_select)
    LinearLayout mShowWinLayoutSelect;
    // The popup currently shown inside mShowWinLayoutSelect, or null when none is open. The
    // date-button toggle, closeWindow and showPopupView all branch on this null check.
    View popupView;
    private SilverAdvertAdapter silverAdapter;
    private GoldAdvertAdapter goldAdapter;
    private DirectPurchaseAdapter directAdapter;
    // 1 loads the silver list, 2 the gold list and 3 the direct-purchase list. Any other value
    // sets no title and loads nothing.
    private int statusType;
    private long enterpriseId;// 商家ID

    int selectedIndex = 0;
    /**
     * 下面的变量保存最低最高价格
     */
    double minPrice = 0;
    double maxPrice = 0;

	/** 排序方式：按发布时间排序. */
	public static final int ORDERTYPE_DATE = 0;
	/** 排序方式：按销量排序. */
	public static final int ORDERTYPE_SALE = 1;
	/** 排序方式：按喜欢数排序. */
	public static final int ORDERTYPE_FAV = 2;
	/** 排序方式：按价格从小到大排序. */
	public static final int ORDERTYPE_VALUE_ASC = 3;
	/** 排序方式：按价格从大到小排序. */
	public static final int ORDERTYPE_VALUE_DESC = 4;
    
    // Sent as OrderType. The sort popup in this class only ever assigns DATE, SALE or FAV.
    int orderType = ORDERTYPE_DATE;
    

    //开始类型默认为0
    int productType = 0;
	@ViewInject(R.id.select)
    private LinearLayout mSelect;

    // Builds a fresh parameter set on every call from the current filter fields, so calling it
    // after changing any of them re-queries with the new values. The silver and gold adapters are
    // created once and then reused through reloadData, while direct purchase builds a new adapter
    // on each call.
    final void loadList() {
        RequestParams rps = new RequestParams();
        rps.put("EnterpriseId", enterpriseId);
        rps.put("MinPrice", minPrice);
        rps.put("pageSize", 30);
        rps.put("MaxPrice", maxPrice);
        rps.put("OrderType", orderType);
        rps.put("ProductType", productType);
        switch (statusType) {
        case 1:
            setTitle(R.string.business_detail_all_silver);
            mValueSelect.setText(R.string.business_detail_drop_down_type);
            rps.put("EnterpriseId", enterpriseId);
            if (silverAdapter == null) {
                // The empty view is inflated with a null parent, and only on the first load. Its
                // reset button clears the price range and opens ValueSelectSetActivity with
                // request code 997.
                View v = getLayoutInflater().inflate(R.layout.activity_business_detail_all_nodata, null);
                v.findViewById(R.id.reset).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        minPrice = 0;
                        maxPrice = 0;
                        startActivityForResult(
                                new Intent(
                                        context,
                                        ValueSelectSetActivity.class),
                                997);
                    }
                });
                silverAdapter = new SilverAdvertAdapter(this,
                        mAllList, AdvertApiUrls.SILVER_ADVERT_LIST, rps);
                silverAdapter.setEmptyView(v);
                mAllList.setAdapter(silverAdapter);
            } else {
                silverAdapter.reloadData(AdvertApiUrls.SILVER_ADVERT_LIST, rps);
            }
            silverAdapter.notifyDataSetChanged();
            break;
        case 2:
            setTitle(R.string.business_detail_all_gold);
            rps.put("EnterpriseId", enterpriseId);
            if (goldAdapter == null) {
                View v = getLayoutInflater().inflate(R.layout.activity_business_detail_all_nodata, null);
                v.findViewById(R.id.reset).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        minPrice = 0;
                        maxPrice = 0;
                        startActivityForResult(
                                new Intent(
                                        context,
                                        ValueSelectSetActivity.class),
                                997);
                    }
                });
                goldAdapter = new GoldAdvertAdapter(this,
                        mAllList, AdvertApiUrls.GOLD_ADVERT_LIST, rps);
                goldAdapter.setEmptyView(v);
                mAllList.setAdapter(goldAdapter);
            } else {
                goldAdapter.reloadData(AdvertApiUrls.GOLD_ADVERT_LIST, rps);
            }
            break;
        case 3:
            setTitle(R.string.business_detail_all_direct_purchase);
            // Direct purchase sends the enterprise id under "Id" as well as under the
            // "EnterpriseId" already put above.
            rps.put("Id", enterpriseId);
            directAdapter = new DirectPurchaseAdapter(this,
                    mAllList, AdvertApiUrls.DIRECT_PURCHASE_LIST, rps);
            mAllList.setAdapter(directAdapter);
            break;
        default:
            break;
        }
    }

    private void initTopBar() {
        setRightDrawable(R.drawable.more_selector);
        setLeftDrawable(R.drawable.back_selector);
        mDateSelect.setText(R.string.business_detail_all_select1);
        // The handler returns true, so it consumes every touch on the popup container, and any
        // touch there closes the popup.
        mShowWinLayoutSelect.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeWindow();
                return true;
            }
        });
    }

    // Adds popupView to the container, makes the container visible and slides the popup in from
    // the top. When the animation ends, the disappear_img_layout backdrop is set to 0.2 alpha.
    // When popupView is null (the callers passed isSelect true), nothing happens.
    private void showPopupView(){
        if (popupView != null) {
            mShowWinLayoutSelect.setVisibility(View.VISIBLE);
            mShowWinLayoutSelect.addView(popupView);

            popupView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_in_from_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // closeWindow may clear popupView before the animation finishes, hence this
                    // check.
                    if (popupView != null) {
                        popupView.findViewById(R.id.disappear_img_layout).setAlpha(0.2f);
                    }
                }
            });
            popupView.startAnimation(animation);
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_business_detail_all_common);
        context = this;
        // The extra key is read exactly as spelled. The default 0 matches no case in loadList, so
        // a missing extra loads nothing.
        statusType = getIntent().getIntExtra("satus_all", 0);
        // Same long-then-int fallback as the other screens, so a missing id ends up as 0.
        enterpriseId = getIntent().getLongExtra("enterprise_id", -1);
        if (enterpriseId == -1) {
            enterpriseId = getIntent().getIntExtra("enterprise_id", 0);
        }

		
        initTopBar();
        loadList();
    }

    @OnClick({ R.id.left_view, R.id.right_image, R.id.date_select ,R.id.value_select})
    private void onClick(View view) {
        switch (view.getId()) {
            // Toggles: opens the sort popup when none is shown, and otherwise closes whichever
            // popup is open.
            case R.id.date_select:
                if (popupView == null) {
                    dateSelect();
                } else {
                    closeWindow();
                }
                break;
            case R.id.value_select:
                // Any open popup is closed first, then a new one is opened. In the silver case, a
                // second press therefore closes and reopens the type popup rather than leaving it
                // closed.
                if (popupView != null) {
                    closeWindow();
                }
                if(statusType == 1){
                    typeSelect();
                } else {
                    valueSelect();
                }
                break;
            case R.id.left_view:
                finish();
                break;
            case R.id.right_image:
                BusinessDetailMenu.show(this, rightImage);
                break;
            default:
                break;
        }
    }

    // Does nothing when no popup is open. Otherwise it empties and hides the container, clears
    // popupView and restores the down arrows. The value arrow is reset only for silver, because
    // other list types open a dialog whose own buttons restore that arrow.
    public void closeWindow(){
        if (popupView != null) {
            mShowWinLayoutSelect.removeAllViews();
            mShowWinLayoutSelect.setVisibility(View.GONE);
            popupView = null;
            mDateSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_down, 0);
            if(statusType == 1){
                mValueSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_down, 0);
            }
        }
    }

    public void dateSelect(){
        mDateSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.up, 0);
        // isSelect must be false for a popup to be built. The view argument and isSearch are not
        // read.
        showAdvertDialog(findViewById(R.id.select), false,true);
    }

    public void valueSelect(){
        mValueSelect.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.up,0);
        showAdvertDialogValue();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup and consumes the key. Otherwise it finishes the screen
        // and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mShowWinLayoutSelect.getVisibility() == View.VISIBLE) {
                closeWindow();
                return true;
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Labels of whichever popup was built most recently. Item clicks read from it by position to
    // set the button text.
    List<String> popupItems;// 选框框内容

    /**
     * 展示全部列表的选项的时间排序
     * @param v
     */
    public void showAdvertDialog(View v, boolean isSelect,boolean isSearch) {
        // With isSelect false, inflates layout_pop_navigation, fills it from
        // business_detail_all_select and checks the row for the current orderType. With isSelect
        // true, popupView stays null and nothing is shown.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = null;
        if (!isSelect) {
            popupView = layoutInflater.inflate(R.layout.layout_pop_navigation,
                    null);
            String[] str = getResources().getStringArray(
                    R.array.business_detail_all_select);
            ListView listView = (ListView) popupView.findViewById(R.id.list);
            RelativeLayout rootlayout = (RelativeLayout) popupView
                    .findViewById(R.id.disappear_img_layout);
            View image = popupView.findViewById(R.id.pop_colse);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    closeWindow();
                }
            };
            rootlayout.setOnClickListener(listener);
            image.setOnClickListener(listener);

            popupItems = new ArrayList<String>();
            for (int i = 0; i < str.length; i++) {
                popupItems.add(str[i]);
            }
            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                	
        			/**
        			 * 0.加载列表，请求服务器
					 */
					switch (statusType) {
					// closeAdapter is called on the current silver or gold adapter before loadList
					// reloads it. Direct purchase skips this step.
					case 1:
						if (silverAdapter != null) {
							silverAdapter.closeAdapter();
						}
						break;
					case 2:
						if(goldAdapter != null){
							goldAdapter.closeAdapter();
						}
						break;
					default:
						break;
					}
                    // Row 1 sets ORDERTYPE_SALE, which is sent as OrderType=1. Rows past 2 keep
                    // the previous orderType but still trigger a reload.
                    switch (position) {
						case 0:
							orderType = ORDERTYPE_DATE;
							break;
						case 1:
							orderType = ORDERTYPE_SALE;
							break;
						case 2:
							orderType = ORDERTYPE_FAV;
							break;
						default:
							break;
	                }
					loadList();
                    mDateSelect.setText(popupItems.get(position));
                    closeWindow();
                }
            });
            // orderType is passed directly as the checked row index. This works because rows 0 to
            // 2 map to the values 0 to 2.
            CheckableStringAdapter adapter = new CheckableStringAdapter(context,
                    popupItems,orderType);
            listView.setAdapter(adapter);
        }
        showPopupView();
    }

    public void showAdvertDialogValue() {
        // Each call inflates a new dialog view, so the fields always open empty.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_business_detail_value_pop,
                null);
        final EditText end = (EditText) v.findViewById(R.id.end);
        final EditText start = (EditText) v.findViewById(R.id.start);
        // 弹出对话框
        final ContentDialog dialog = new ContentDialog(v, R.string.business_detail_drop_down_price);
        dialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mValueSelect.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_down,0);
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The arrow is restored before validation, so it points down even when the
                    // input is rejected.
                    mValueSelect.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_down,0);
                    String endText = end.getText().toString();
                    String startText = start.getText().toString();
                    // An empty field counts as 0.0. For example, start "10" and end "50" set
                    // minPrice 10 and maxPrice 50 and reload, and an empty start with end "50"
                    // gives the range 0 to 50. Equal or reversed values, including two empty
                    // fields, show the pay_entry_err toast and keep the dialog open. Non-numeric
                    // text throws NumberFormatException, which is caught and printed, and the
                    // stored range does not change.
                    double endp = endText.length() > 0 ?
                            Double.parseDouble(endText) : 0.0;
                    double startp = startText.length() > 0 ?
                            Double.parseDouble(startText) : 0.0;
                    if (endp > startp) {
                        minPrice = startp;
                        maxPrice = endp;
                        loadList();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, R.string.pay_entry_err, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mValueSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_down, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 展示全金银榜列表项的类型选择
     * @param
     */
    public void showSilverAdvertTypeDialog(View v, boolean isSelect,boolean isSearch) {
        // Same structure as showAdvertDialog, but the rows come from business_detail_type_select
        // and set productType instead of orderType. Only typeSelect calls it, and it passes
        // isSelect false.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = null;
        if (!isSelect) {
            popupView = layoutInflater.inflate(R.layout.layout_pop_navigation,
                    null);
            final String[] str = getResources().getStringArray(
                    R.array.business_detail_type_select);//类型选择数组
            ListView listView = (ListView) popupView.findViewById(R.id.list);
            RelativeLayout rootlayout = (RelativeLayout) popupView
                    .findViewById(R.id.disappear_img_layout);
            View image = popupView.findViewById(R.id.pop_colse);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeWindow();
                    mDateSelect.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_down,0);
                }
            };
            rootlayout.setOnClickListener(listener);
            image.setOnClickListener(listener);

            popupItems = new ArrayList<>();
            for (int i = 0; i < str.length; i++) {
                popupItems.add(str[i]);
            }
            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // mSelectVlue is unclickable while this handler reloads the list, and becomes
                    // clickable again at its end.
                    mSelectVlue.setClickable(false);
                    /**
                     * 0.加载列表，请求服务器
                     */
                    switch (statusType) {
                        case 1:
                            if (silverAdapter != null) {
                                silverAdapter.closeAdapter();
                            }
                            break;
                        case 2:
                            if(goldAdapter != null){
                                goldAdapter.closeAdapter();
                            }
                            break;
                        default:
                            break;
                    }
                    // Rows 0, 1 and 2 map to productType 0, 3 and 1. Any other row keeps the
                    // previous type but still reloads.
                    switch (position) {
                        case 0:
                            productType = 0;
                            break;
                        case 1:
                            productType = 3;
                            break;
                        case 2:
                            productType = 1;
                            break;
                        default:
                            break;
                    }
                    loadList();

                    mValueSelect.setText(popupItems.get(position));
                    closeWindow();//关闭浮动窗口
                    mSelectVlue.setClickable(true);
                }
            });

            // Reverse of the mapping above, so the checked row matches the current type. For
            // example, productType 3 checks row 1.
            int selectIndex = 0;
            //筛选按钮内容根据当前选择的类型来变化
            if(productType == 0){
                selectIndex = 0;
            }else if(productType == 1){
                selectIndex = 2;
            }else if(productType == 3){
                selectIndex = 1;
            }
            CheckableStringAdapter adapter = new CheckableStringAdapter(context,
                    popupItems,selectIndex);
            listView.setAdapter(adapter);
        }
        showPopupView();
    }

    public void typeSelect(){
        mValueSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
        showSilverAdvertTypeDialog(findViewById(R.id.select), false,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after every resume, but the dialog opens only while the flag is set.
        if (YES_NO) {
            valueSelect();
            YES_NO = false;
        }
    }
}
