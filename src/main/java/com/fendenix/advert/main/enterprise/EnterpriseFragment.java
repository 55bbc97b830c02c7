/*
 * Builds the enterprise home screen from the shared CustomerInfo status fields and keeps it in
 * step with the server. getContainerView builds a view for the current status, binds the annotated
 * fields and, on first load, asks the server for the status. That reply is written back into
 * CustomerInfo and passed to refreshView. refreshView rebuilds the screen through
 * resetViewByStatus only when the status changed or on first load, then either loads the counts
 * (status 4) or may poll the status again. The lastStatus and firstLoad fields control when
 * rebuilds and requests happen, and the banner's auto-play follows the fragment lifecycle.
 */
package com.fendenix.advert.main.enterprise;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.IconTextView;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import static com.fendenix.advert.api.AppConfig.CustomerInfo;
import com.fendenix.advert.main.mine.ProductMangementActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoListHomeActivity;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.publish.advertmanagepublish.SilverAdvertPublishAndManageHomeActivity;
import com.fendenix.advert.publish.advertmgr.AdvertManagerActivity;
import com.fendenix.advert.publish.advertmgr.RedpacketThrowListActivity;
import com.fendenix.advert.publish.advertmgr.SilverThrowListActivity;
import com.fendenix.advert.publish.bidding.BiddingManageActivity;
import com.fendenix.advert.publish.bidding.MyBiddingActivity;
import com.fendenix.advert.publish.consult.MerchantConsultMainActiviy;
import com.fendenix.advert.publish.consumerbank.BankIndexBean;
import com.fendenix.advert.publish.consumerbank.ConsumerBankApi;
import com.fendenix.advert.publish.consumerbank.ConsumerBankMangerActivity;
import com.fendenix.advert.publish.createmerchants.CreateEnterpriseActivity;
import com.fendenix.advert.publish.createmerchants.EditEnterpriseStepOneActivity;
import com.fendenix.advert.publish.dataanalysis.DataAnalysisHomeActivity;
import com.fendenix.advert.publish.exchangeplace.ExchangeManagerAddActivity;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceSettingActivity;
import com.fendenix.advert.publish.merchantsinfo.EnterpriseBaseOfInfoActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.publish.ordermgr.OrderManagerActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业版的主页界面，有4种状态：0未设置，1审核中，2审核失败，4审核成功。<br> 未设置时包含协议链接，审核成功时包含底部轮播图，
 * 审核失败时包含重新提交的功能
 */
public class EnterpriseFragment extends BaseFragment {

    /**
     * EnterpriseStatus value the current view was built for, set in buildStatusView. It starts at
     * -1 so the first comparison in resetViewByStatus differs from statuses 0, 1, 2 and 4.
     */
    private int lastStatus = -1;
    /**
     * While true, resetViewByStatus always rebuilds, getContainerView requests the status, and
     * that request shows blocking progress and a retry view on error. It is cleared only in
     * resetViewByStatus.
     */
    boolean firstLoad = true;

    /**
     * The ViewInject fields are filled by ViewUtils.inject in getContainerView, from whichever
     * view buildStatusView returned.
     */
    @ViewInject(R.id.b6y)
    private IconTextView mName;

    @ViewInject(R.id.b6x)
    private ImageView mIvVip;

    @ViewInject(R.id.sw)
    private RoundedImageView mLogo;

    @ViewInject(R.id.b75)
    private GridView mEnterpriseSelect;

    /**
     * The three count views are filled by showCounts from the main-info response.
     */
    @ViewInject(R.id.b70)
    private TextView mSilverAdCount;

    @ViewInject(R.id.b72)
    private TextView mPkgAdCount;

    @ViewInject(R.id.b74)
    private TextView mPriceAdCount;

    /**
     * Auto-play is started in loadBanner and onResume and stopped in onPause and onDestroy, each
     * call guarded by a null check.
     */
    @ViewInject(R.id.b76)
    ScrollerViewPager mBottomBanner;

    @ViewInject(R.id.b77)
    PointIndicateView mBottomIndicate;

    /**
     * Created in initSelectGrid. showCounts calls it, which works because requestMainInfo only
     * runs when EnterpriseStatus is 4, the same case in which initData builds the grid.
     */
    private SelectAdapter adapter;

    /**
     * Grid positions in the order of resIds in buildSelectList; onItemClick switches on them. The
     * twelfth entry (position 11) has no constant, so tapping it does nothing.
     */
    private final int itemHome = 0;
    private final int itemAdvert = 1;
    private final int itemCategory = 2;
    private final int itemProduct = 3;// 产品管理
    private final int itemOrder = 4;
    private final int itemVip = 5;
    private final int itemConsult = 6;
    private final int itemAnalysis = 7;// 数据分析
    private final int itemOfficeBuy = 8;// 办公采购
    private final int itemExchangeAdd = 9;
    private final int itemExchangeSetting = 10;

    /**
     * Binds the banner list to the pager with adapter type 3001, then sets up the indicator for
     * list.size() pages starting at page 0, with no-op scroll callbacks. The list must be non-null
     * because its size is read.
     */
    final void loadBanner(ScrollerViewPager pager, PointIndicateView indicate, List<CommonBannerBean> list) {
        CommonBannerAdapter bAdapter = new CommonBannerAdapter(getActivity(), list, 3001);
        pager.setAdapter(bAdapter);
        indicate.setup(pager, list.size(), 0, true, new PageScrollListener() {

            @Override
            public void onScrollStateChanged(int state) {

            }

            @Override
            public void onScrollPageSelected(int position) {

            }

            @Override
            public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Auto-play starts only after the adapter and indicator are in place.
        pager.startAutoPlay();
    }

    /**
     * A null bean leaves the previous counts shown.
     */
    private void showCounts(EnterpriseMainBean bean) {
        if (bean != null) {
            // Appending "" turns the int into text; passing the bare int to setText would be taken
            // as a string resource id.
            mSilverAdCount.setText(bean.SilverAdvertPlay + "");
            mPkgAdCount.setText(bean.DirectAdvertPlay + "");
            mPriceAdCount.setText(bean.BiddingAdvertPlay + "");

            // Only grid items 1 and 6 were built with hasMsg, so these two unread counts are the
            // ones the adapter can display.
            adapter.updateMsgCounts(bean.SilverAdvertUnread, bean.CounselUnreadCount);
        }
    }

    /**
     * Fetches the bank index before opening the bank manager screen, with progress shown while
     * waiting. If parsing yields null, progress closes and no screen opens. Errors are shown as a
     * toast.
     */
    private void requestBankIndex() {
        ApiCallback<JSONObject> call = new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject data) {
                closeProgress();
                BankIndexBean bean = ConsumerBankApi.parseBankIndex(data.toString());
                if (bean != null)
                    startActivity(new Intent(mContext, ConsumerBankMangerActivity.class).putExtra("bank_index_bean", bean));
            }

            @Override
            public void onError(int errorCode, String message) {
                closeProgress();
                ToastUtil.showText(mContext, BaseApiHelper.parseErrorMessage(message));
            }
        };

        showProgress(ConsumerBankApi.requestBankIndex(mContext, call), false);
    }

    /**
     * Inflates layout k_ and fills it according to getDisplayStatus. Case 4 discards that layout
     * and inflates kp instead. A display status matching no case returns k_ unfilled.
     */
    private View buildStatusView() {
        View view = View.inflate(mContext, R.layout.k_, null);
        ImageView img = (ImageView) view.findViewById(R.id.b58);
        TextView title = (TextView) view.findViewById(R.id.b59);
        TextView msg = (TextView) view.findViewById(R.id.b5_);
        final TextView statusMsg = (TextView) view.findViewById(R.id.b5a);
        final Button firstButton = (Button) view.findViewById(R.id.b5b);
        Button secondButton = (Button) view.findViewById(R.id.b5c);
        Button thirdButton = (Button) view.findViewById(R.id.b5d);
        View agreementView = view.findViewById(R.id.b5e);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.b5f);
        TextView agreement = (TextView) view.findViewById(R.id.b5g);
        // The raw EnterpriseStatus is recorded, not the display status, because resetViewByStatus
        // compares against EnterpriseStatus.
        lastStatus = CustomerInfo.EnterpriseStatus;

        // For example, EnterpriseStatus 0 with ConsumerBankStatus 2 takes case 2, and the
        // bank-specific image and title are used there.
        int displayStatus = getDisplayStatus();
        switch (displayStatus) {
            // Not-set state: the submit button follows the agreement checkbox, and the agreement
            // text carries a link.
            case 0:
                agreementView.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            firstButton.setEnabled(true);
                        else
                            firstButton.setEnabled(false);
                    }
                });

                // Only characters from index 3 to the end are clickable, so the string must have
                // at least 3 characters or setSpan throws.
                SpannableString text = new SpannableString(getString(R.string.ba));
                text.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.ENTERPRISE_AGREEMENT);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Replaces the default link colour and removes the underline.
                        ds.setColor(0xFF2882DC);
                        ds.setUnderlineText(false);
                    }
                }, 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                agreement.setText(text);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                agreement.setMovementMethod(LinkMovementMethod.getInstance());

                img.setImageResource(R.drawable.pn);
                title.setText(R.string.b4);
                msg.setText(R.string.b5);
                firstButton.setText(R.string.b_);
                firstButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submission goes through the permission check and the server pre-check
                        // before the create screen opens.
                        checkEnterpriseVip();
                    }
                });
                break;
            // When ConsumerBankStatus is above 0, this case comes from the bank status or from
            // both statuses. The bank image and title are used and the first and third buttons are
            // hidden; otherwise both buttons are shown again.
            case 1:
                int imgRes = R.drawable.pk;
                int titleRes = R.string.b6;

                if (CustomerInfo.ConsumerBankStatus > 0) {
                    imgRes = R.drawable.ot;
                    titleRes = R.string.b7;
                    firstButton.setVisibility(View.GONE);
                    thirdButton.setVisibility(View.GONE);
                } else {
                    firstButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.VISIBLE);
                }
                img.setImageResource(imgRes);
                title.setText(titleRes);
                msg.setText(R.string.b8);
                firstButton.setText(R.string.bd);
                firstButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, SilverAdvertPublishAndManageHomeActivity.class));
                    }
                });

                // The third button only shows an explanatory dialog whose single button dismisses
                // it.
                thirdButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final OptionDialog dialog = new OptionDialog(mContext, ResourceUtil.getString(R.string.b9), 0);
                        dialog.setMessageGravity(Gravity.LEFT);
                        dialog.setSecondButton(R.string.o, new ButtonListener() {
                            @Override
                            public void onAction() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                });

                break;
            // imgRes and titleRes are declared in case 1 but are in scope for the whole switch, so
            // this case reassigns them before use.
            case 2:
                imgRes = R.drawable.pl;
                titleRes = R.string.be;
                if (CustomerInfo.ConsumerBankStatus > 0) {
                    imgRes = R.drawable.ou;
                    titleRes = R.string.lp;
                }

                firstButton.setVisibility(View.VISIBLE);

                img.setImageResource(imgRes);
                title.setText(titleRes);
                msg.setText(R.string.bf);
                // The failed state hides the status message and offers two choices: resubmit
                // through the edit flow, or quit via the second button.
                statusMsg.setVisibility(View.GONE);
                firstButton.setText(R.string.bb);
                firstButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, EditEnterpriseStepOneActivity.class));
                    }
                });
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setText(R.string.bc);
                secondButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQuitDialog();
                    }
                });
                break;
            // Success state: the banner callback uses mBottomBanner and mBottomIndicate, which are
            // bound by ViewUtils.inject in getContainerView after this method returns. Banner
            // errors are ignored.
            case 4:
                view = View.inflate(mContext, R.layout.kp, null);
                addRequestCode(BaseApiHelper.fetchCategory(getActivity(), WebKeys.ENTERPRISE_BANNER, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        loadBanner(mBottomBanner, mBottomIndicate, BaseApiHelper.parseBannerList(data.toString()));
                    }
                }));
                break;
        }
        return view;
    }

    /**
     * Status 4 always wins. Otherwise a positive bank status replaces the enterprise status, e.g.
     * EnterpriseStatus 2 with ConsumerBankStatus 1 displays 1, while 2 with 0 displays 2.
     */
    private int getDisplayStatus() {
        //如果是审核成功的情况下，直接显示就可以了，如果是其他情况要判断一下银行卡的状态
        if (CustomerInfo.EnterpriseStatus == 4)
            return CustomerInfo.EnterpriseStatus;
        else if (CustomerInfo.ConsumerBankStatus > 0)
            return CustomerInfo.ConsumerBankStatus;

        return CustomerInfo.EnterpriseStatus;
    }

    /**
     * Posts the quit request with a progress dialog. On success it shows the parsed message and
     * calls refreshView(true), which rebuilds if the status changed and, unless the status is 0 or
     * 4, asks for the status again.
     */
    final void requestQuit() {
        ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(mContext) {
            @Override
            public void onSuccess(JSONObject data) {
                closeProgressDialog();
                ToastUtil.showText(mContext, BaseApiHelper.parseErrorMessage(data));
                refreshView(true);
            }

            @Override
            public void onError(int errorCode, String message) {
                closeProgressDialog();
                ToastUtil.showText(mContext, BaseApiHelper.parseErrorMessage(message));
            }
        };

        showProgressDialog(RequestManager.getInstance(mContext).postJson(ApiUrls.ENTERPRISE_QUIT, callback), true);
    }

    /**
     * Asks for confirmation. The first button dismisses the dialog before calling requestQuit; the
     * second only dismisses it.
     */
    final void showQuitDialog() {
        final OptionDialog dialog = new OptionDialog(getActivity(), R.string.xt, R.string.xu);
        dialog.setFirstButton(R.string.o, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                requestQuit();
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
     * If showLackDialog returns true, it has shown its own dialog and creation stops here;
     * otherwise the server pre-check runs.
     */
    final void checkEnterpriseVip() {
        if (PermissionManager.showLackDialog(mContext, 3, new int[]{0, R.string.xs, 0})) {
            return;
        }
        requestCreateCheck();
    }

    /**
     * The success body is ignored; any success opens the create screen, and an error shows the
     * parsed message instead.
     */
    private void requestCreateCheck() {

        ApiCallback<JSONObject> call = new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject data) {
                closeProgress();
                startActivity(new Intent(mContext, CreateEnterpriseActivity.class));
            }

            @Override
            public void onError(int errorCode, String message) {
                closeProgress();
                ToastUtil.showText(mContext, BaseApiHelper.parseErrorMessage(message));

            }
        };
        showProgress(RequestManager.getInstance(mContext).getJson(ApiUrls.ENTERPRISE_CREATE_CHECK, call), false);
    }

    /**
     * Loads the counts with no progress UI. A null response or null Data returns silently, parse
     * exceptions are only logged, and network errors are ignored.
     */
    private void requestMainInfo() {
        ApiCallback<JSONObject> call = new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    String str = data.toString();
                    Gson gs = new Gson();
                    BaseResponseBean<EnterpriseMainBean> res = gs.fromJson(str, new TypeToken<BaseResponseBean<EnterpriseMainBean>>() {
                    }.getType());
                    if (res == null || res.Data == null)
                        return;
                    showCounts(res.Data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        };
        addRequestCode(RequestManager.getInstance(mContext).getJson(ApiUrls.ENTERPRISE_MAIN_INFO, call));
    }

    /**
     * Fetches the enterprise status. Only on first load does it show progress and, on error, a
     * retry view whose click calls this method again; later failures are silent.
     */
    final void requestEnterpriseStatus() {
        ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data) {

                // Progress is closed before parsing so it also closes when parsing fails or
                // returns early.
                if (firstLoad)
                    closeProgress();

                try {
                    String str = data.toString();
                    Gson gs = new Gson();
                    BaseResponseBean<EnterpriseStatusBean> res = gs.fromJson(str, new TypeToken<BaseResponseBean<EnterpriseStatusBean>>() {
                    }.getType());
                    if (res == null || res.Data == null)
                        return;

                    // The three fields are stored in CustomerInfo before refreshing, because every
                    // status check in this class reads them from there.
                    CustomerInfo.EnterpriseStatus = res.Data.EnterpriseStatus;
                    CustomerInfo.EnterpriseCreatedGold = res.Data.EnterpriseCreatedGold;
                    CustomerInfo.ConsumerBankStatus = res.Data.ConsumerBankStatus;
                    // needConnect is false so refreshView cannot start another status request,
                    // which would loop. force equal to firstLoad makes resetViewByStatus clear
                    // firstLoad on the first success.
                    refreshView(false, firstLoad);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (firstLoad) {
                    closeProgress();
                    showFaiedView(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            requestEnterpriseStatus();
                        }
                    });
                }
            }

        };

        // The request is started first; whether it is tied to progress or only tracked depends on
        // firstLoad.
        String requestCode = RequestManager.getInstance(mContext).getJson(ApiUrls.ENTERPRISE_STATUS, callback);
        if (firstLoad) {
            showProgress(requestCode, false);
        } else
            addRequestCode(requestCode);
    }

    private void initSelectGrid() {
        adapter = new SelectAdapter(mContext, buildSelectList());
        mEnterpriseSelect.setAdapter(adapter);
    }

    /**
     * Does nothing when mLogo was not bound. The name gets one icon, or two when IsCb is true,
     * followed by the VIP level icon.
     */
    private void refreshHeader() {
        if (mLogo != null) {
            mLogo.setBorderWidth(0F);
            ImageLoader.getInstance(mContext).displayImage(CustomerInfo.EnterpriseLogoUrl, mLogo, BitmapUtils.createOptionsForType(3008));
            int[] name_icons;
            if (!CustomerInfo.IsCb)
                name_icons = new int[]{R.drawable.nv};
            else
                name_icons = new int[]{R.drawable.nv, R.drawable.l2};
            mName.setIconResIds(name_icons);
            mName.setText(CustomerInfo.EnterpriseName);

            StatusIconUtils.setLevelIcon(CustomerInfo.OrgVipLevel, mIvVip);
        }
    }

    /**
     * Tapping b6x as a member falls through into the kc case, because the break sits only inside
     * the non-member branch. b73 opens MyBiddingActivity for members and BiddingManageActivity
     * otherwise.
     */
    @OnClick({R.id.kc, R.id.b6x, R.id.b6z, R.id.b71, R.id.b73})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.b6x:
                // 非会员时弹出开通提示，会员则进入企业信息
                if (!CustomerInfo.IsEnterpriseVip) {
                    showVipDialog();
                    break;
                }
            case R.id.kc:
                startActivity(new Intent(mContext, EnterpriseBaseOfInfoActivity.class));
                break;
            case R.id.b6z:
                startActivity(new Intent(mContext, SilverThrowListActivity.class));
                break;
            case R.id.b71:
                startActivity(new Intent(mContext, RedpacketThrowListActivity.class));
                break;

            case R.id.b73:
                if (CustomerInfo.IsEnterpriseVip) {
                    startActivity(new Intent(mContext, MyBiddingActivity.class));
                    break;
                }
                startActivity(new Intent(mContext, BiddingManageActivity.class));

                break;
        }
    }

    /**
     * names is sized to resIds (12 entries), and the string array is copied into it. A longer
     * array makes arraycopy throw, and a shorter one leaves the trailing names null. For example,
     * 11 strings would give the last bean icon 0 and a null name.
     */
    private List<SelectBean> buildSelectList() {
        int[] resIds = {R.drawable.os, R.drawable.n5, R.drawable.pi, R.drawable.s6, R.drawable.po, R.drawable.pm, R.drawable.ph, R.drawable.pj, R.drawable.nb, R.drawable.rc, R.drawable.pq, 0};
        String[] ids = getResources().getStringArray(R.array.g);
        String[] names = new String[resIds.length];
        System.arraycopy(ids, 0, names, 0, ids.length);
        String[] texts = names;

        // len always equals resIds.length here, because texts has that length.
        int len = resIds.length > texts.length ? texts.length : resIds.length;
        List<SelectBean> beans = new ArrayList<SelectBean>();
        for (int i = 0; i < len; i++) {
            SelectBean bean = new SelectBean();
            bean.resId = resIds[i];
            bean.selectName = texts[i];
            // Only positions 1 (itemAdvert) and 6 (itemConsult) get a message badge.
            if (i == 1 || i == 6)
                bean.hasMsg = true;
            else
                bean.hasMsg = false;
            beans.add(bean);
        }

        return beans;
    }

    /**
     * Offers VIP signup to non-members. Confirming dismisses the dialog and opens the VIP screen.
     */
    private void showVipDialog() {
        final OptionDialog dialog = new OptionDialog(getActivity(), R.string.nc, R.string.q2);
        dialog.setFirstButton(R.string.o, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), MerchantVipMainActivity.class));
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

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    /**
     * Always reconnects, so a refresh re-fetches the counts when the status is 4, or the status
     * otherwise (unless it is 0).
     */
    @Override
    protected void refreshData() {
        refreshView(true);
    }

    /**
     * Also called from resetViewByStatus, which clears firstLoad first when it should, so a
     * rebuild does not always trigger a new status request.
     */
    @Override
    public View getContainerView() {
        View contentView = buildStatusView();
        if (contentView != null)
            ViewUtils.inject(this, contentView);
        if (firstLoad)
            requestEnterpriseStatus();
        return contentView;
    }

    /**
     * The grid and header are set up only when EnterpriseStatus is 4.
     */
    @Override
    public void initData() {
        if (CustomerInfo.EnterpriseStatus == 4) {
            initSelectGrid();
            refreshHeader();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBottomBanner != null) {
            mBottomBanner.stopAutoPlay();
        }
    }

    /**
     * itemHome needs the bank index first, so it starts a request instead of building an intent.
     * itemCategory passes identity type 2. Any position without a case leaves intent null and
     * nothing opens.
     */
    @OnItemClick(R.id.b75)
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (position) {
            case itemHome:
                requestBankIndex();
                break;
            case itemAdvert:
                intent = new Intent(mContext, AdvertManagerActivity.class);
                break;
            case itemCategory:
                intent = new Intent(getActivity(), CategoryInfoListHomeActivity.class);
                intent.putExtra("category_info_identity_type", 2);
                break;
            case itemProduct:
                intent = new Intent(mContext, ProductMangementActivity.class);
                break;
            case itemOrder:
                intent = new Intent(mContext, OrderManagerActivity.class);
                break;
            case itemVip:
                intent = new Intent(mContext, MerchantVipMainActivity.class);
                break;
            case itemConsult:
                intent = new Intent(mContext, MerchantConsultMainActiviy.class);
                break;
            case itemAnalysis:
                intent = new Intent(mContext, DataAnalysisHomeActivity.class);
                break;
            case itemOfficeBuy:
                intent = new Intent(mContext, OfficeBuyActivity.class);
                break;
            case itemExchangeAdd:
                intent = new Intent(mContext, ExchangeManagerAddActivity.class);
                break;
            case itemExchangeSetting:
                intent = new Intent(mContext, ExchangePlaceSettingActivity.class);
                break;
        }

        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops auto-play while the fragment is not visible; onResume restarts it.
        if (mBottomBanner != null)
            mBottomBanner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The VIP icon is set on every resume, and the header is reloaded for status 4 to pick up
        // CustomerInfo changes made elsewhere.
        StatusIconUtils.setLevelIcon(CustomerInfo.OrgVipLevel, mIvVip);
        if (CustomerInfo.EnterpriseStatus == 4) {
            refreshHeader();
        }

        if (mBottomBanner != null)
            mBottomBanner.startAutoPlay();
    }

    /**
     * Without force, firstLoad is cleared only when ConsumerBankStatus is above 0.
     */
    public void refreshView(boolean needConnect) {
        refreshView(needConnect, false);
    }

    public void refreshView(boolean needConnect, boolean force) {
        // The view is rebuilt first, so for status 4 the grid adapter exists before
        // requestMainInfo's counts arrive.
        resetViewByStatus(force);
        if (CustomerInfo.EnterpriseStatus == 4)
            requestMainInfo();
        else if ((needConnect && CustomerInfo.EnterpriseStatus != 0))
            requestEnterpriseStatus();
    }

    /**
     * Rebuilds when the status changed or on first load. firstLoad is cleared before
     * getContainerView runs, so a forced rebuild does not request the status again. For example,
     * first-load success with EnterpriseStatus 1 and ConsumerBankStatus 0 arrives with force true,
     * clears firstLoad and shows case 1.
     */
    public void resetViewByStatus(boolean force) {
        if (lastStatus != CustomerInfo.EnterpriseStatus || firstLoad) {
            if (CustomerInfo.ConsumerBankStatus > 0 || force) {
                firstLoad = false;
            }
            addContainerView(getContainerView());
            initData();
        }
    }
}
