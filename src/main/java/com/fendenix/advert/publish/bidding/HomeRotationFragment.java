/*
 * Fragment that loads and lists ranked bids for one advert type, filtered by administrative
 * region. Inflating it injects the views, resets the filter to nationwide with advert type 2, and
 * fires the first request. The JSON reply is parsed with Gson into HotBean rows for
 * RankBiddingAdapter, or it switches to the empty or failure view. Tapping the selector toggles a
 * dropdown held in mHotSelect; dialogView is non-null only while that dropdown is attached.
 * Picking a row, through an area picker for every row except nationwide, rewrites regionType,
 * regionId and dateLabel and requests again.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 热门排行-首页竞价排名
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams", "HandlerLeak" })
public class HomeRotationFragment extends BaseFragment {
    /**
     * 下拉菜单
     */
    @ViewInject(R.id.agb)
    LinearLayout mHotSelect;
    // Inflated dropdown content; onClick treats non-null as "open" and closes it instead of
    // inflating another.
    private View dialogView;

    /**
     * 区域选择框
     */
    @ViewInject(R.id.ag8)
    TextView mHotDateSelect;

    /**
     * 今天
     */
    @ViewInject(R.id.ag7)
    private TextView mHotNow;

    /**
     * 列表
     */
    @ViewInject(R.id.ag_)
    public ListView mListView;

    /**
     * "已有"部分
     */
    @ViewInject(R.id.ag9)
    public LinearLayout mHotItemTitle;

    /**
     * 一级&二级联动
     */
    int regionId;

    // Sent as RegionType and takes one of the HotBiddingActivity REGIONTYPE values; it starts at 1
    // (nationwide).
    int regionType;

    /**
     * 广告类型（1：开屏 2：首页轮播3：品牌商家推荐）
     */
    private int advertType;

    // Selector text, rebuilt on each pick as option label + string abr + picked name + string acc.
    String dateLabel;

    // Dropdown labels, copied again from string array n each time the dropdown opens.
    private List<String> options;
    // Replaced with a new instance on every successful response.
    RankBiddingAdapter adapter;

    @ViewInject(R.id.aga)
    private View mEmptyView;

    // Each argument is a resource id. A non-positive icon or message id keeps what the layout
    // already shows, but a non-positive text id hides the text line. The only caller passes 0, 0,
    // 0, so the layout's icon and message stay and the text line goes.
    final void showEmptyView(int iconId, int textId, int messageId) {
        if (iconId > 0) {
            ((ImageView) mEmptyView.findViewById(R.id.bfl)).setImageResource(iconId);
        }

        TextView tvTxt = (TextView) mEmptyView.findViewById(R.id.boh);
        if (textId > 0) {
            tvTxt.setText(textId);
        } else {
            tvTxt.setVisibility(View.GONE);
        }

        if (messageId > 0) {
            ((TextView) mEmptyView.findViewById(R.id.bfm)).setText(messageId);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    // Index of the last tapped dropdown row, passed to CheckableTextAdapter so that row shows as
    // checked when the dropdown reopens.
    int selectedOption = 0;

    // Must run after view injection because it writes to mHotNow. It shows today's date in
    // yyyy-MM-dd form and sets type 2, region type 1 and id 0, which equal ADVERTTYPE_HOME,
    // REGIONTYPE_NATIONWIDE and REGIONID_NATIONWIDE.
    private void initDefaults() {
        dateLabel = ResourceUtil.getString(R.string.abq);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        mHotNow.setText(sdf.format(date));
        regionId = 0;
        regionType = 1;

        advertType = 2;
    }

    @Override
    public View getContainerView() {
        // Injection has to come before initDefaults and reqeust because both touch injected views.
        // The request is already in flight when the view is returned.
        View container = View.inflate(getActivity(), R.layout.ex, null);
        ViewUtils.inject(this, container);
        initDefaults();
        reqeust();
        return container;
    }

    @Override
    public void initData() {

    }

    /*
     * 请求网络数据
     */
    public void reqeust() {
        // Sends whatever the three filter fields hold at call time, so each dropdown pick reloads
        // the list with the new region.
        RequestParams params = new RequestParams();
        params.put("AdvertType", advertType);// 广告类型
        params.put("RegionType", regionType);// 行政区域类型
        params.put("RegionId", regionId);// 行政区域Id
        showProgress(RequestManager.getInstance(mContext).getJson(ApiUrls.HOT_BIDDING_LIST, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int error_code, String description) {
                // On failure the header is hidden and the retry view reissues the request with the
                // current filter.
                mHotItemTitle.setVisibility(View.GONE);
                closeProgress();
                // 数据加载错误
                showFaiedView(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqeust();
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Clears any earlier empty state first and keeps the header hidden until the rows
                // are confirmed.
                hideEmptyView();
                mHotItemTitle.setVisibility(View.GONE);
                closeProgress();
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseResponseBean<List<HotBean>>, which erasure would otherwise lose, so Gson
                    // can build HotBean elements.
                    Type type = new TypeToken<BaseResponseBean<List<HotBean>>>() {
                    }.getType();
                    BaseResponseBean<List<HotBean>> responseBean = gson.fromJson(response.toString(), type);
                    // A null bean, a null Data list or an empty list all lead to the empty view.
                    if (responseBean == null || responseBean.Data == null
                            || responseBean.Data.size() <= 0) {
                        // 无数据
                        showEmptyView(0, 0, 0);
                    } else {
                        mHotItemTitle.setVisibility(View.VISIBLE);
                        List<HotBean> mOptions = responseBean.Data;
                        // 热门数据
                        adapter = new RankBiddingAdapter(getActivity(), mOptions);
                        mListView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // A parse or cast failure gets the same retry view as a network error.
                    e.printStackTrace();
                    showFaiedView(new OnClickListener() {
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
     * 隐藏空位图
     */
    final void hideEmptyView() {
        // Undoes showEmptyView: the placeholder is hidden and the list shown.
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ag8)
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.ag8:
            // Highlights the selector with colour c and arrow a2l before toggling; closeWindow
            // puts back colour u and arrow iz.
            int color = ResourceUtil.getColor(R.color.c);
            mHotDateSelect.setTextColor(color);
            Drawable drawable = getResources().getDrawable(R.drawable.a2l);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mHotDateSelect.setCompoundDrawables(null, null, drawable, null);
            // Second tap on an open dropdown closes it; otherwise a new one is built and shown.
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

    // 关闭显示广告位下拉框
    public void closeWindow() {
        // Does nothing unless a dropdown is open, so the repeated calls from the menu branches do
        // no harm after the first.
        if (dialogView != null) {
            // Detaching the view and clearing dialogView together return the fragment to the
            // closed state that onClick checks.
            mHotSelect.removeAllViews();
            dialogView = null;
            mHotSelect.setVisibility(View.GONE);

            Drawable drawable = getResources().getDrawable(R.drawable.iz);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mHotDateSelect.setCompoundDrawables(null, null, drawable, null);
            int color = ResourceUtil.getColor(R.color.u);
            mHotDateSelect.setTextColor(color);
        }
    }

    public void showAdvertDialog(View anchorView, boolean isCanInput) {
        // A fresh dropdown is inflated on every open. The dismiss row and the blank area share one
        // listener that closes it.
        dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.lz, null);
        final String[] stringArray = getResources().getStringArray(R.array.n);
        final ListView menuListView = (ListView) dialogView.findViewById(R.id.k3);
        final RelativeLayout mDiss = (RelativeLayout) dialogView.findViewById(R.id.k4);
        final View mBlankView = dialogView.findViewById(R.id.bbr);
        // 关闭下拉窗口
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        };
        mDiss.setOnClickListener(onClickListener);
        mBlankView.setOnClickListener(onClickListener);
        options = new ArrayList<String>();
        for (int i = 0; i < stringArray.length; i++) {
            options.add(stringArray[i]);
        }
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中的项
                selectedOption = position;
                switch (position) {
                // Nationwide needs no picker: it resets to region type 1 and id 0 and reloads
                // straight away.
                case 0:// 全国
                    closeWindow();
                    dateLabel = ResourceUtil.getString(R.string.abq);
                    mHotDateSelect.setText(dateLabel);
                    regionType = HotBiddingActivity.REGIONTYPE_NATIONWIDE;// 全国
                    regionId = HotBiddingActivity.REGIONID_NATIONWIDE;
                    reqeust();
                    break;
                case 1:// 省
                    closeWindow();
                    // The dropdown closes first and the reload runs inside the picker callback, so
                    // the list changes only when the callback fires.
                    DataPickerDialog.showAreaPicker(0, mContext, "", new OnAreaPickedListener() {

                        @Override
                        public void onAreaPicked(int provinceId, int ProvinceIndex, String ProvinceName, int cityId,
                                int cityIndex, String cityName, int orgId, int orgIndex, String orgName) {
                            // For example, label row 1 + abr + the province name + acc; regionId
                            // becomes the province id with region type 2.
                            dateLabel = stringArray[1] + ResourceUtil.getString(R.string.abr) + ProvinceName
                                    + ResourceUtil.getString(R.string.acc);
                            mHotDateSelect.setText(dateLabel);
                            regionId = provinceId;
                            regionType = HotBiddingActivity.REGIONTYPE_PROVINCIAL;// 省
                            reqeust();
                        }
                    });

                    break;
                case 2:// 市
                    // Here the picker opens with level argument 1, and the dropdown closes only
                    // after the picker call.
                    DataPickerDialog.showAreaPicker(1, mContext, "", new OnAreaPickedListener() {

                        @Override
                        public void onAreaPicked(int provinceId, int ProvinceIndex, String ProvinceName, int cityId,
                                int cityIndex, String cityName, int orgId, int orgIndex, String orgName) {
                            dateLabel = stringArray[2] + ResourceUtil.getString(R.string.abr) + cityName + ResourceUtil.getString(R.string.acc);
                            mHotDateSelect.setText(dateLabel);

                            // regionId is set to the province id and then overwritten with cityId,
                            // so the request carries the city id with region type 3.
                            regionId = provinceId;
                            regionType = HotBiddingActivity.REGIONTYPE_CITY;
                            regionId = cityId;
                            reqeust();
                        }
                    });
                    closeWindow();
                    break;
                case 3:// 区/县
                    closeWindow();
                    // Level argument 3. The callback ends with regionId equal to orgId and region
                    // type 4.
                    DataPickerDialog.showAreaPicker(3, mContext, "", new OnAreaPickedListener() {

                        @Override
                        public void onAreaPicked(int provinceId, int ProvinceIndex, String ProvinceName, int cityId,
                                int cityIndex, String cityName, int orgId, int orgIndex, String orgName) {
                            dateLabel = stringArray[3] + ResourceUtil.getString(R.string.abr) + orgName + ResourceUtil.getString(R.string.acc);
                            regionId = provinceId;
                            regionType = HotBiddingActivity.REGIONTYPE_DISTRICT;// 区
                            mHotDateSelect.setText(dateLabel);
                            regionId = orgId;
                            reqeust();
                        }
                    });
                    break;
                default:
                    break;
                }
            }
        });

        // Passing selectedOption lets the adapter mark the previous choice.
        CheckableTextAdapter adapter = new CheckableTextAdapter(mContext, options, selectedOption);

        menuListView.setAdapter(adapter);

        showDropdown();
    }

    @SuppressWarnings("deprecation")
    private void showDropdown() {
        // Attaches the dropdown to mHotSelect and plays animation o. The listener sets the
        // container background to colour bi at start, repeat and end.
        if (dialogView != null) {
            mHotSelect.setVisibility(View.VISIBLE);
            mHotSelect.addView(dialogView);
            // Cancels any animation still set on the view before the new one starts.
            dialogView.clearAnimation();
            Animation am = AnimationUtils.loadAnimation(mContext, R.anim.o);
            am.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mHotSelect.setBackgroundColor(getResources().getColor(R.color.bi));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    mHotSelect.setBackgroundColor(getResources().getColor(R.color.bi));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHotSelect.setBackgroundColor(getResources().getColor(R.color.bi));
                }
            });
            dialogView.startAnimation(am);
        }
    }
}
