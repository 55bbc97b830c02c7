/*
 * Shows one classified post in one of several modes, picked by the integer "where_from" extra that
 * addViewIntoContent reads. Outside preview the post is fetched by product code through
 * loadDetail; in preview it arrives as a serialized bean. Both paths end in bindDetail, which
 * fills the views and shows the buttons for the mode. The main button runs loadAccountInfo, whose
 * balance goes to checkIntegral; that opens a publish, refresh or recharge dialog, and confirming
 * leads to submitPublish or refreshProduct. Child screens report back through onActivityResult.
 * State shared across all of this is the detail bean, whereFrom, publishConfig and the praised
 * flag.
 */
package com.fendenix.advert.watch.categorydetail;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.common.banner.BannerAdapter;
import com.mz.platform.common.banner.BannerBean;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.main.mine.AccountTotalParser;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishConfig;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishSuccessActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoRequests;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoRepository;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;
import com.fendenix.advert.watch.store.productdetails.ItemQueryApi;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * Subclass of BaseActivity: the layout, title, progress and failed-view helpers called below are
 * inherited, and addViewIntoContent is where this screen inflates layout b3 and reads its extras.
 */
public class CategoryInfoDetailActivity extends BaseActivity {

    /**
     * Made visible only in mode 5, and only when the post carries an OfflineReason.
     */
    @ViewInject(R.id.lm)
    private TextView mUnshelveReason;
    /**
     * Praise label; updatePraiseText writes the label with the count appended.
     */
    @ViewInject(R.id.bpk)
    private TextView mPraise;
    /**
     * Package-private. Animated each time a praise succeeds, and its left padding is set in
     * addViewIntoContent when the toolbar is shown in mode 1.
     */
    @ViewInject(R.id.mi)
    TextView mAddAnimation;
    /**
     * Share entry; updateShareState enables or disables it in mode 1 only.
     */
    @ViewInject(R.id.bpl)
    private LinearLayout mShare;
    /**
     * Visible only when the post has OrgInfo whose IsCb flag is true.
     */
    @ViewInject(R.id.m0)
    private ImageView mConsumeIcon;
    /**
     * Arrow next to the publisher row; bindDetail shows it for IdentityType 10 and hides it for 1.
     */
    @ViewInject(R.id.lx)
    private ImageView mRightArrow;
    /**
     * Publisher row; clicking it opens BusinessDetailActivity, and bindDetail makes it unclickable
     * for personal posts and in preview.
     */
    @ViewInject(R.id.lv)
    private LinearLayout mEnterpriseInfoItem;
    /**
     * Shown only in preview (mode 2); its click just closes the screen.
     */
    @ViewInject(R.id.md)
    private Button mPreviewBtn;
    /**
     * Delete entry, shown in modes 3 and 4; its click asks for confirmation before deleteProduct
     * runs.
     */
    @ViewInject(R.id.me)
    private RelativeLayout mDeleteItem;
    /**
     * Unshelve entry, shown only in mode 3; confirmation leads to unshelveProduct.
     */
    @ViewInject(R.id.mf)
    private RelativeLayout mUnshelveItem;
    /**
     * Main action button. Its label and action depend on whereFrom: publish, refresh, delete or
     * republish.
     */
    @ViewInject(R.id.mg)
    private Button mPublishBtn;
    /**
     * Badge icon. A fixed drawable for personal posts, or a style set from the organisation's
     * level.
     */
    @ViewInject(R.id.lz)
    private ImageView mVipImg;
    /**
     * Toolbar used only in mode 1, where the bottom bar is hidden.
     */
    @ViewInject(R.id.mh)
    private LinearLayout mToolBarItem;
    /**
     * Bottom action bar, shown in every mode except 1.
     */
    @ViewInject(R.id.mc)
    private LinearLayout mBottomItem;
    /**
     * Image pager. setupBanner gives it an adapter and starts auto play, and the lifecycle methods
     * stop and restart it.
     */
    @ViewInject(R.id.lo)
    private ScrollerViewPager mImgScroll;
    /**
     * Page dots, set up with one dot per banner entry.
     */
    @ViewInject(R.id.lp)
    private PointIndicateView mIndicate;
    /**
     * Image area, hidden when the post has no images.
     */
    @ViewInject(R.id.ln)
    private FrameLayout mImgItem;
    /**
     * Publisher avatar or logo, loaded from a URL in bindPublisherInfo.
     */
    @ViewInject(R.id.lw)
    private RoundedImageView mLogo;
    /**
     * Publisher name; StatusIconUtils may also restyle it for organisations.
     */
    @ViewInject(R.id.ly)
    private TextView mName;
    /**
     * Post title. Mode 6 shows a placeholder string when the title is empty.
     */
    @ViewInject(R.id.lq)
    private TextView mTitle;
    /**
     * Post body, shown as plain text in preview and through SpanUtils otherwise.
     */
    @ViewInject(R.id.m1)
    private TextView mInfo;
    @ViewInject(R.id.m2)
    private TextView mPerson;
    /**
     * Phone number text; the call icon next to it dials this number.
     */
    @ViewInject(R.id.m6)
    private TextView mPhone;
    /**
     * WeChat row, hidden when the post has no Weixin value, except in mode 6.
     */
    @ViewInject(R.id.m8)
    private LinearLayout mWeixinItem;
    @ViewInject(R.id.m9)
    private TextView mWeixin;
    /**
     * Joined address text built in bindDetail.
     */
    @ViewInject(R.id.ma)
    private TextView mAddr;
    /**
     * Date line filled by showDateAndCountLines with either an offline date or an expiry date.
     */
    @ViewInject(R.id.lr)
    private TextView mTyp1;
    @ViewInject(R.id.ls)
    private TextView mTyp2;
    // 刷新时间
    @ViewInject(R.id.lt)
    private TextView mTyp3;
    // 收藏数量
    @ViewInject(R.id.lu)
    TextView mTyp4;

    /**
     * Map icon; its click opens MapSelectActivity at the post's coordinates. Preview makes it
     * unclickable.
     */
    @ViewInject(R.id.mb)
    private ImageView mAddrImg;
    /**
     * Whole phone row, hidden when there is no Tel outside mode 6.
     */
    @ViewInject(R.id.m3)
    private RelativeLayout mPhoneItem;
    /**
     * Call icon; its click dials detail.Tel only when that is non-empty.
     */
    @ViewInject(R.id.m7)
    private ImageView mPhoneImg;

    /**
     * Post being shown. It stays null until loadDetail succeeds or the preview bean is read, and
     * methods that check for null return early until then.
     */
    CategoryInfoDetailBean detail;
    /**
     * Rebuilt from detail.Images on every bindDetail that finds images, then handed to the banner
     * adapter.
     */
    private ArrayList<BannerBean> bannerList;

    /**
     * Post code read from the "product_code" extra, default -1, and sent by loadDetail.
     */
    private long productCode;
    /**
     * 分享投诉请求码
     */
    private final int complainRequestCode = 1115;
    /**
     * 当前参数
     */
    private CategoryInfoPublishConfig publishConfig;
    /**
     * Mode from the "where_from" extra: 1 toolbar view, 2 preview, 3 to 6 owner views. Any other
     * value, including the default -1, matches none of the mode branches.
     */
    private int whereFrom;
    /**
     * Address parts joined without separators. For example, Province "A", City "B" and
     * DetailAddress "C" give "ABC". Set only when the join is non-empty.
     */
    private String fullAddress;
    /**
     * Request code for the republish screen; a result of 301 or 302 from it is passed on and this
     * screen closes.
     */
    private final int publishRequestCode = 1116;

    /**
     * Becomes true after a successful praise. Leaving through the back control or the back key
     * then sets result 1110, so the caller can tell a praise happened.
     */
    boolean praised = false;

    /**
     * 显示错误Dialog
     */
    private void showErrorDialog(int code, String msg) {

        // The code comes from BaseApiHelper.parseErrorCode in toggleCollect. 2021 and 2022 give a
        // two-button dialog whose first button opens UserVipActivity, each with its own label.
        // 2023 opens AdvertCollectActivity instead. Any other code only shows the parsed message
        // as a toast. Every second button just dismisses.
        switch (code) {
            case 2021:
                // Declared final so the anonymous listeners can dismiss the same dialog they
                // belong to.
                final OptionDialog dialog = new OptionDialog(CategoryInfoDetailActivity.this, msg, R.string.q);
                dialog.setSecondButton(R.string.t9, new ButtonListener() {

                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                dialog.setFirstButton(R.string.wf, new ButtonListener() {

                    @Override
                    public void onAction() {
                        startActivity(new Intent(CategoryInfoDetailActivity.this, UserVipActivity.class));
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case 2022:
                final OptionDialog dialog2 = new OptionDialog(CategoryInfoDetailActivity.this, msg, R.string.q);
                dialog2.setSecondButton(R.string.t9, new ButtonListener() {

                    @Override
                    public void onAction() {
                        dialog2.dismiss();
                    }
                });
                dialog2.setFirstButton(R.string.wg, new ButtonListener() {

                    @Override
                    public void onAction() {
                        startActivity(new Intent(CategoryInfoDetailActivity.this, UserVipActivity.class));
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
                break;
            case 2023:
                final OptionDialog dialog3 = new OptionDialog(CategoryInfoDetailActivity.this, msg, R.string.q);
                dialog3.setSecondButton(R.string.t9, new ButtonListener() {

                    @Override
                    public void onAction() {
                        dialog3.dismiss();
                    }
                });
                dialog3.setFirstButton(R.string.wh, new ButtonListener() {

                    @Override
                    public void onAction() {
                        startActivity(new Intent(CategoryInfoDetailActivity.this, AdvertCollectActivity.class));
                        dialog3.dismiss();
                    }
                });
                dialog3.show();
                break;
            default:
                ToastUtil.showText(CategoryInfoDetailActivity.this,
                        BaseApiHelper.parseErrorMessage(msg));
                break;
        }
    }

    /**
     * Chooses the next step from the publish flag and the fetched balance. IdentityType 1 is
     * checked against SilverIntegral and 2 against GoldIntegral; any other type does nothing. The
     * test is strict less-than. For example, a personal publish with SilverIntegral 10 and
     * UserPublishPrice 10 passes to the publish dialog, and 9 opens the recharge dialog instead.
     */
    private void checkIntegral(boolean publish, AccountTotalBean bean) {
        if (publish) {
            if (detail.IdentityType == 1) {
                // 个人
                if (bean.SilverIntegral < publishConfig.UserPublishPrice) {
                    // 银角币不足
                    showRechargeDialog();
                } else {
                    // 发布提示
                    showPublishDialog();
                }
            } else if (detail.IdentityType == 2) {
                // 机构
                if (bean.GoldIntegral < publishConfig.OrgPublishPrice) {
                    showRechargeDialog();
                } else {
                    // 发布提示
                    showPublishDialog();
                }
            }
        } else {
            // 刷新提示
            if (detail.IdentityType == 1) {
                // 个人
                if (bean.SilverIntegral < publishConfig.UserRefreshPrice) {
                    // A refresh shortfall only shows a toast and offers no recharge dialog, unlike
                    // the publish path above.
                    ToastUtil.showStringResource(CategoryInfoDetailActivity.this, R.string.at9);
                } else {
                    // 刷新提示
                    showRefreshDialog();
                }
            } else if (detail.IdentityType == 2) {
                // 机构
                if (bean.GoldIntegral < publishConfig.OrgRefreshPrice) {
                    ToastUtil.showStringResource(CategoryInfoDetailActivity.this, R.string.at_);
                } else {
                    // 刷新提示
                    showRefreshDialog();
                }
            }
        }
    }

    /**
     * Used by modes 3, 4 and 5. The flag picks the offline wording (atf) or the expiry wording
     * (atc) for the first date line.
     */
    private void showDateAndCountLines(boolean isOffline) {
        if (!TextUtils.isEmpty(detail.OfflineTime)) {
            mTyp1.setVisibility(View.VISIBLE);
            String date = DateUtil.reformatDate(detail.OfflineTime, "yyyy-MM-dd");
            // The line is shown only when OfflineTime is non-empty, but in mode 3 its date text is
            // taken from ExpirationTime instead.
            if (whereFrom == 3) {
                date = DateUtil.reformatDate(detail.ExpirationTime, "yyyy-MM-dd");
            }
            if (isOffline) {
                // Html.fromHtml is used so the format string can carry markup around the inserted
                // date.
                mTyp1.setText(Html.fromHtml(String.format(getString(R.string.atf), date)));
            } else {
                mTyp1.setText(Html.fromHtml(String.format(getString(R.string.atc), date)));
            }
        }
        // The refresh date line appears only when the server sent a RefreshTime.
        if (!TextUtils.isEmpty(detail.RefreshTime)) {
            mTyp3.setVisibility(View.VISIBLE);
            String date = DateUtil.reformatDate(detail.RefreshTime, "yyyy-MM-dd");
            mTyp3.setText(Html.fromHtml(String.format(getString(R.string.atd), date)));
        }
        // The collect count line is always shown here; toggleCollect later rewrites it with the
        // same format.
        mTyp4.setVisibility(View.VISIBLE);
        mTyp4.setText(Html.fromHtml(String.format(getString(R.string.ate), detail.CollectQty)));
    }

    /**
     * One confirmation dialog serves both actions. true gives text au7 and then unshelveProduct;
     * false gives text au4 and then deleteProduct.
     */
    private void confirmOffline(final boolean offline) {
        String defString = getString(R.string.au4);
        if (offline) {
            defString = getString(R.string.au7);
        }
        final OptionDialog dialog = new OptionDialog(CategoryInfoDetailActivity.this, defString, -1);
        dialog.setFirstButton(R.string.o, new ButtonListener() {

            @Override
            public void onAction() {
                // The dialog is dismissed before the request starts, so the request's progress
                // indicator is not shown under it.
                dialog.dismiss();
                if (offline) {
                    unshelveProduct();
                } else {
                    deleteProduct();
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
     * 获取账户信息
     */
    final void loadAccountInfo(final boolean publish) {
        // All three guards return without any message. Without a loaded detail, a publishConfig or
        // its PublishCycle list, the button appears to do nothing.
        if (detail == null) {
            return;
        }
        if (publishConfig == null) {
            return;
        }
        if (publishConfig.PublishCycle == null) {
            return;
        }
        // Fetches the account totals. Progress is closed in both callbacks, and a null parse
        // result ends the flow with no dialog.
        showProgress(RequestManager.getInstance(this).getJson(ApiUrls.ACCOUNT_TOTAL,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgress();
                        ToastUtil.showText(CategoryInfoDetailActivity.this,
                                BaseApiHelper.parseErrorMessage(message));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        closeProgress();
                        AccountTotalBean bean = AccountTotalParser.parseAccountTotal(jsonObject.toString());
                        if (bean != null) {
                            checkIntegral(publish, bean);
                        }
                    }
                }), false);
    }

    /**
     * 注册个人detail组件
     */
    final void bindDetail() {
        // Can run twice on one screen: once from addViewIntoContent in preview, or after each
        // successful loadDetail otherwise. Views shown by an earlier pass are not hidden again
        // here.
        if (detail == null) {
            return;
        }
        // 设置身份
        if (detail.IdentityType == 1) {
            // 个人
            mRightArrow.setVisibility(View.GONE);
        } else if (detail.IdentityType == 10) {
            // Only IdentityType 10 shows the arrow. Type 2 leaves it as it already is.
            mRightArrow.setVisibility(View.VISIBLE);
        }
        // Toolbar mode: collect icon, praise count, online date and collect count.
        if (whereFrom == 1) {
            updateCollectIcon();
            updatePraiseText();
            if (!TextUtils.isEmpty(detail.OnlineTime)) {
                mTyp3.setVisibility(View.VISIBLE);
                String date = DateUtil.reformatDate(detail.OnlineTime, "yyyy-MM-dd");
                mTyp3.setText(Html.fromHtml(String.format(getString(R.string.ath), date)));
            }
            mTyp4.setVisibility(View.VISIBLE);
            mTyp4.setText(Html.fromHtml(String.format(getString(R.string.ate), detail.CollectQty)));
        } else if (whereFrom == 2) {
            // 预览
            setTitle(R.string.atb);
            // Preview turns off taps on the call and map icons, since the content has not been
            // published.
            mPhoneImg.setClickable(false);
            mAddrImg.setClickable(false);
            mPreviewBtn.setVisibility(View.VISIBLE);
            mDeleteItem.setVisibility(View.GONE);
            mUnshelveItem.setVisibility(View.GONE);
            mPublishBtn.setVisibility(View.VISIBLE);
            mPublishBtn.setText(R.string.ad4);
            mTyp3.setVisibility(View.VISIBLE);
            // Preview has no online time yet, so today's date fills the online date line.
            String date = DateUtil.formatTime(new Date().getTime(), "yyyy-MM-dd");
            mTyp3.setText(Html.fromHtml(String.format(getString(R.string.ath), date)));
        } else if (whereFrom == 3) {
            // Mode 3 shows the expiry date and offers delete, unshelve and a refresh label on the
            // main button.
            showDateAndCountLines(false);
            mPreviewBtn.setVisibility(View.GONE);
            mDeleteItem.setVisibility(View.VISIBLE);
            mUnshelveItem.setVisibility(View.VISIBLE);
            mPublishBtn.setVisibility(View.VISIBLE);
            mPublishBtn.setText(R.string.ats);
        } else if (whereFrom == 4) {
            // 重发布
            showDateAndCountLines(true);
            mPreviewBtn.setVisibility(View.GONE);
            mDeleteItem.setVisibility(View.VISIBLE);
            // Zero width with weight 1 lets the delete entry fill the row that the hidden unshelve
            // entry leaves.
            mDeleteItem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mUnshelveItem.setVisibility(View.GONE);
            mPublishBtn.setVisibility(View.VISIBLE);
            mPublishBtn.setText(R.string.atr);
        } else if (whereFrom == 5) {
            // Mode 5 shows the offline date, hides delete and unshelve, and shows the offline
            // reason when present. Its main button asks to delete.
            showDateAndCountLines(true);
            mPreviewBtn.setVisibility(View.GONE);
            mDeleteItem.setVisibility(View.GONE);
            mUnshelveItem.setVisibility(View.GONE);
            mPublishBtn.setVisibility(View.VISIBLE);
            mPublishBtn.setText(R.string.atv);
            if (!TextUtils.isEmpty(detail.OfflineReason)) {
                mUnshelveReason.setVisibility(View.VISIBLE);
                mUnshelveReason.setText(Html.fromHtml(String.format(getString(R.string.ati), detail.OfflineReason)));
            }
        } else if (whereFrom == 6) {
            // Mode 6 shows the update date and, below, hides the fields that came back empty
            // instead of leaving blank rows.
            if (!TextUtils.isEmpty(detail.UpdateTime)) {
                mTyp3.setVisibility(View.VISIBLE);
                String date = DateUtil.reformatDate(detail.UpdateTime, "yyyy-MM-dd");
                mTyp3.setText(Html.fromHtml(String.format(getString(R.string.atg), date)));
            }
            mPreviewBtn.setVisibility(View.GONE);
            mDeleteItem.setVisibility(View.GONE);
            mUnshelveItem.setVisibility(View.GONE);
            mPublishBtn.setVisibility(View.VISIBLE);
            mPublishBtn.setText(R.string.atw);
        }
        // Has an effect only in mode 1; other modes return from it early.
        updateShareState();
        // Each image's PictureUrl becomes one BannerBean, in order. For example, three images give
        // three pages and three dots.
        if (detail.Images != null && detail.Images.size() > 0) {
            mImgItem.setVisibility(View.VISIBLE);
            bannerList = new ArrayList<BannerBean>();
            for (int i = 0; i < detail.Images.size(); i++) {
                BannerBean bean = new BannerBean();
                bean.Image = detail.Images.get(i).PictureUrl;
                bannerList.add(bean);
            }
            setupBanner();
        } else {
            mImgItem.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.Title)) {
            mTitle.setText(detail.Title);
        } else if (whereFrom == 6) {
            mTitle.setText(R.string.atj);
        }

        // Must run before the fields below. In preview it also fills detail.UserInfo or
        // detail.OrgInfo, which the publisher views read.
        bindPublisherInfo();

        // Preview shows the typed content as plain text, and other modes render it through
        // SpanUtils.
        if (!TextUtils.isEmpty(detail.Content)) {
            if (whereFrom == 2) {
                // 预览
                mInfo.setText(detail.Content);
            } else {
                // 富文本
                SpanUtils.setSpanText(mInfo, detail.Content);
            }
        } else if (whereFrom == 6) {
            mInfo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.Contacts)) {
            mPerson.setText(detail.Contacts);
        } else if (whereFrom == 6) {
            mPerson.setVisibility(View.GONE);
        }
        // When Tel is empty, mode 6 keeps the row but hides both the number and the call icon.
        // Every other mode hides the whole row.
        if (!TextUtils.isEmpty(detail.Tel)) {
            mPhone.setText(detail.Tel);
        } else if (whereFrom == 6) {
            mPhoneItem.setVisibility(View.VISIBLE);
            mPhone.setVisibility(View.GONE);
            mPhoneImg.setVisibility(View.GONE);
        } else {
            mPhoneItem.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.Weixin)) {
            mWeixinItem.setVisibility(View.VISIBLE);
            mWeixin.setText(detail.Weixin);
        } else if (whereFrom == 6) {
            mWeixinItem.setVisibility(View.VISIBLE);
            mWeixin.setVisibility(View.GONE);
        } else {
            mWeixinItem.setVisibility(View.GONE);
        }
        // Address parts are appended in the order province, city, district, detail, skipping empty
        // ones.
        StringBuffer sb = new StringBuffer();
        if (detail.Address != null) {
            if (!TextUtils.isEmpty(detail.Address.Province)) {
                sb.append(detail.Address.Province);
            }
            if (!TextUtils.isEmpty(detail.Address.City)) {
                sb.append(detail.Address.City);
            }
            if (!TextUtils.isEmpty(detail.Address.District)) {
                sb.append(detail.Address.District);
            }
            if (!TextUtils.isEmpty(detail.Address.DetailAddress)) {
                sb.append(detail.Address.DetailAddress);
            }
        }
        // fullAddress is only assigned here, so it keeps its previous value when the join is
        // empty.
        if (!TextUtils.isEmpty(sb.toString())) {
            fullAddress = sb.toString();
            mAddr.setText(fullAddress);
        } else if (whereFrom == 6) {
            mAddrImg.setVisibility(View.GONE);
            mAddr.setVisibility(View.GONE);
        }
        // 企业头像
        if (detail.IdentityType == 1 || whereFrom == 2) {
            // 用户, 预览
            mEnterpriseInfoItem.setClickable(false);
        } else if (detail.IdentityType == 2) {
            // 机构
            mEnterpriseInfoItem.setClickable(true);

        }
    }

    /**
     * Fills the publisher avatar, name, badge and consume icon from the post's UserInfo or
     * OrgInfo.
     */
    private void bindPublisherInfo() {
        // In preview the publisher is built from AppConfig.customerInfo, which replaces
        // detail.UserInfo or detail.OrgInfo on the bean.
        if (whereFrom == 2) {
            if (detail.IdentityType == 1) {
                // 个人
                CategoryInfoDetailBean.TUser user = new CategoryInfoDetailBean().new TUser();
                user.PhotoUrl = AppConfig.customerInfo.PhotoUrl;
                user.UserCode = AppConfig.customerInfo.CustomerId;
                user.UserName = AppConfig.customerInfo.TrueName;
                detail.UserInfo = user;
            } else {
                // 机构
                CategoryInfoDetailBean.OrgInfoBean org = new CategoryInfoDetailBean().new OrgInfoBean();
                if (AppConfig.customerInfo != null) {
                    org.IsCb = AppConfig.customerInfo.IsCb;
                }
                org.Code = AppConfig.customerInfo.EnterpriseId;
                org.IsSilver = AppConfig.customerInfo.IsSilver;
                org.IsVip = AppConfig.customerInfo.IsEnterpriseVip;
                org.LogoUrl = AppConfig.customerInfo.EnterpriseLogoUrl;
                org.Name = AppConfig.customerInfo.EnterpriseName;
                org.OrgVipLevel = AppConfig.customerInfo.OrgVipLevel;
                detail.OrgInfo = org;
            }

        }


        String logoUrl = "";
        String name = "";
        // IdentityType 1 reads UserInfo; every other type reads OrgInfo. The matching object must
        // be present.
        if (detail.IdentityType == 1) {
            // 个人
            logoUrl = detail.UserInfo.PhotoUrl;
            name = detail.UserInfo.UserName;
            mVipImg.setImageDrawable(ResourceUtil.getDrawable(R.drawable.sr));
        } else {
            // 机构
            logoUrl = detail.OrgInfo.LogoUrl;
            name = detail.OrgInfo.Name;
            // The badge style comes from the publishing organisation's level in detail.OrgInfo.
            StatusIconUtils.setStatusStyle(detail.OrgInfo.OrgVipLevel, mName, mVipImg);
        }
        // The check looks only at OrgInfo, so it is independent of IdentityType.
        if (detail.OrgInfo != null && detail.OrgInfo.IsCb) {
            mConsumeIcon.setVisibility(View.VISIBLE);
        } else {
            mConsumeIcon.setVisibility(View.GONE);
        }
        // The logo URL is passed even when empty; what the loader then shows is up to its options
        // for type 3008.
        ImageLoader.getInstance(CategoryInfoDetailActivity.this).displayImage(logoUrl, mLogo,
                BitmapUtils.createOptionsForType(3008));
        // 用户企业名称
        if (!TextUtils.isEmpty(name)) {
            // An empty name leaves the view's existing text in place.
            mName.setText(name);
        }
    }

    /**
     * 直接刷新自身数据
     */
    final void loadDetail() {
        // Fetches the post by productCode. On error the base failed view is shown, and its click
        // calls loadDetail again. On success the JSON is parsed and bound.
        showProgress(CategoryInfoRepository
                .requestPostBoardInfo(CategoryInfoDetailActivity.this, productCode,
                        new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onError(int errorCode, String message) {
                                closeProgress();
                                showFailedView(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        loadDetail();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                closeProgress();
                                detail = CategoryInfoRepository.parseCategoryDetail(jsonObject.toString());
                                bindDetail();
                            }
                        }), false);
    }

    /**
     * Shows the publish confirmation only when a tip is found. The tip comes from the first
     * PublishCycle entry whose Day equals detail.EffectiveDay. For example, cycles of 7 and 30
     * days with EffectiveDay 30 use the 30-day tip; with EffectiveDay 15 nothing appears.
     */
    private void showPublishDialog() {
        String tip = "";
        for (int i = 0; i < publishConfig.PublishCycle.size(); i++) {
            if (publishConfig.PublishCycle.get(i).Day == detail.EffectiveDay) {
                tip = publishConfig.PublishCycle.get(i).Tip;
                break;
            }
        }
        if (!TextUtils.isEmpty(tip)) {
            Spanned dialogInfo = Html.fromHtml(String.format(getString(R.string.av9),
                    publishConfig.UserPublishPrice,
                    tip));
            // Organisation posts switch to the av_ wording with OrgPublishPrice; the personal
            // wording built above is discarded.
            if (detail.IdentityType == 2) {
                // 机构
                dialogInfo = Html.fromHtml(String.format(getString(R.string.av_),
                        publishConfig.OrgPublishPrice,
                        tip));
            }
            final OptionDialog dialog = new OptionDialog(CategoryInfoDetailActivity.this, dialogInfo, R.string
                    .av8);
            dialog.setFirstButton(R.string.o, new ButtonListener() {

                @Override
                public void onAction() {
                    dialog.dismiss();
                    // Confirming goes straight to submitPublish, which runs the payment check
                    // first.
                    submitPublish();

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
    }

    /**
     * 提交发布
     */
    final void submitPublish() {
        // checkPublishPayment may send the user to another screen with request code 107 or 108 and
        // return false. A 107 RESULT_OK in onActivityResult calls submitPublish again.
        if (!CategoryInfoRequests
                .checkPublishPayment(CategoryInfoDetailActivity.this, detail, publishConfig,
                        107, 108)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("PostBoardCode", detail.PostBoardCode);
        // Uses Images1 for the upload, which is a separate field from the Images list that
        // bindDetail reads for the banner.
        params.put("Images", CategoryInfoRepository.toJsonArray(detail.Images1));
        params.put("ParentType", detail.ParentType);
        params.put("Type", detail.Type);
        params.put("Title", detail.Title);
        params.put("Contacts", detail.Contacts);
        params.put("Weixin", detail.Weixin);
        params.put("Tel", detail.Tel);
        params.put("Content", detail.Content);
        params.put("EffectiveDay", detail.EffectiveDay);
        params.put("IdentityType", detail.IdentityType);
        params.put("Address", CategoryInfoRepository.toJsonObject(detail.Address));
        showProgress(CategoryInfoRepository.request(CategoryInfoDetailActivity.this, params,
                        new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onError(int errorCode, String message) {
                                closeProgress();
                                ToastUtil.showText(CategoryInfoDetailActivity.this,
                                        BaseApiHelper.parseErrorMessage(message));
                                // On error the parsed message is shown as a toast, and
                                // showActionDialog gets the raw message as well.
                                CategoryInfoRepository.showActionDialog(CategoryInfoDetailActivity.this, message);
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                closeProgress();
                                Intent intent = new Intent(CategoryInfoDetailActivity.this,
                                        CategoryInfoPublishSuccessActivity.class);
                                // After success the publish-success screen is opened for result
                                // 108. A RESULT_OK or 302 from it is passed on and this screen
                                // closes.
                                startActivityForResult(intent, 108);
                            }
                        }), false);
    }

    /**
     * 点赞
     */
    private void praiseProduct() {
        // Uses the progress dialog variant, unlike the other requests, which use showProgress.
        RequestParams params = new RequestParams();
        params.put("PostBoardCode", detail.PostBoardCode);
        showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.POST_BOARD_PRAISE, params,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgressDialog();
                        ToastUtil.showText(CategoryInfoDetailActivity.this,
                                BaseApiHelper.parseErrorMessage(message));
                    }


                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        closeProgressDialog();
                        // The count is raised locally instead of reloading, so the label changes
                        // right away. For example, 4 becomes 5.
                        detail.PraiseQty++;
                        updatePraiseText();
                        praised = true;
                        mAddAnimation.startAnimation(AnimationUtils.loadAnimation(CategoryInfoDetailActivity.this,
                                R.anim.k));
                        // The success toast text is taken from the response body through
                        // parseErrorMessage.
                        ToastUtil.showText(CategoryInfoDetailActivity.this,
                                BaseApiHelper.parseErrorMessage(jsonObject.toString()));
                    }
                }), true);
    }

    /**
     * 打开投诉页面
     */
    private void openComplainActivity() {
        // Opened for complainRequestCode; a RESULT_OK from it turns sharing off in
        // onActivityResult.
        if (detail != null) {
            Intent intent = new Intent(CategoryInfoDetailActivity.this, CategoryInfoComplainActivity.class);
            intent.putExtra("product_code", detail.PostBoardCode);
            startActivityForResult(intent, complainRequestCode);
        }
    }

    /**
     * A null detail gets the not-collected icon, lx.
     */
    final void updateCollectIcon() {
        if (detail != null && detail.IsCollect) {
            setRightDrawable(R.drawable.ly);
        } else {
            setRightDrawable(R.drawable.lx);
        }
    }

    /**
     * Every listed id is routed to this one handler. The mode checks inside decide what the shared
     * main button does.
     */
    @OnClick({R.id.apf, R.id.apj, R.id.lv, R.id.m7, R.id.mb, R.id.md, R.id.bpj, R.id.bpl,
            R.id.bpn, R.id.me, R.id.mf, R.id.mg})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                // Same exit path as the back key in onKeyDown: report 1110 if a praise happened,
                // then close.
                if (praised) {
                    setResult(1110);
                }
                finish();
                break;
            case R.id.apj:
                toggleCollect();
                break;
            case R.id.bpn:
                openComplainActivity();
                break;
            case R.id.bpj:
                if (detail != null) {
                    praiseProduct();
                }
                break;
            case R.id.bpl:
                submitShare();
                break;
            case R.id.lv:
                Intent intent = new Intent(CategoryInfoDetailActivity.this, BusinessDetailActivity.class);
                // Passes the organisation code and a source value of 12 to the business detail
                // screen.
                intent.putExtra("enterprise_id", detail.OrgInfo.Code);
                intent.putExtra("comefrom", 12);
                startActivity(intent);
                break;
            case R.id.m7:
                // 拨打电话
                if (!TextUtils.isEmpty(detail.Tel)) {
                    PhoneUtil.callPhone(CategoryInfoDetailActivity.this, detail.Tel, R.string.at3);
                }
                break;
            case R.id.mb:
                // Opens the map at the post's Lat/Lng, with MapAddress as the label. Nothing
                // happens when the post has no Address.
                if (detail.Address != null) {
                    intent = new Intent(CategoryInfoDetailActivity.this, MapSelectActivity.class);
                    AreaBean bean = new AreaBean();
                    bean.Lat = detail.Address.Lat;
                    bean.Lng = detail.Address.Lng;
                    bean.DetailAddress = detail.Address.MapAddress;
                    intent.putExtra("mapDataKey", bean);
                    intent.putExtra("mapTypeKey", 301);
                    intent.putExtra("mapViewPosition", true);
                    startActivity(intent);
                }
                break;
            case R.id.me:
                // 删除
                confirmOffline(false);
                break;
            case R.id.mf:
                // 下架
                confirmOffline(true);
                break;
            // Mode 2 starts the publish check and mode 3 the refresh check; both go through
            // loadAccountInfo. Mode 5 asks to delete. Modes 4 and 6 open the publish editor, and
            // mode 4 also flags it as a republish. Other modes do nothing.
            case R.id.mg:
                if (whereFrom == 2) {
                    // 预览, 先获取账户积分和分类信息发布积分设置
                    loadAccountInfo(true);
                } else if (whereFrom == 3) {
                    loadAccountInfo(false);
                } else if (whereFrom == 5) {
                    confirmOffline(false);
                } else if (whereFrom == 6 || whereFrom == 4) {
                    // 重新发布
                    intent = new Intent(CategoryInfoDetailActivity.this, CategoryInfoPublishActivity.class);
                    intent.putExtra("category_info_code", detail.PostBoardCode);
                    // publishConfig is passed on as received, so it is null if the caller sent
                    // none.
                    intent.putExtra("category_info_publish_config", publishConfig);
                    if (whereFrom == 4) {
                        intent.putExtra("category_info_republish", true);
                    }
                    startActivityForResult(intent, publishRequestCode);
                }
                break;
            // Only visible in preview, where closing returns to the editing screen.
            case R.id.md:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 切换收藏状态
     */
    private void toggleCollect() {
        // Sends the opposite of the current IsCollect as the wanted state, with item type 14.
        // Local state changes only after the server accepts it.
        if (detail == null) {
            return;
        }
        showProgress(ItemQueryApi.queryItem(this, detail.PostBoardCode, 14, null,
                !detail.IsCollect,
                new ApiCallback<JSONObject>(CategoryInfoDetailActivity.this) {

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgress();
                        // Both the code and the message are taken from the error body, so
                        // showErrorDialog can choose a dialog.
                        int code = BaseApiHelper.parseErrorCode(message);
                        String msg = BaseApiHelper.parseErrorMessage(message);
                        CategoryInfoDetailActivity.this.showErrorDialog(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // 收藏状态反置
                        closeProgress();
                        // The flag flips before the icon update, so updateCollectIcon reads the
                        // new state.
                        detail.IsCollect = !detail.IsCollect;
                        updateCollectIcon();
                        int res = R.string.at1;
                        if (detail.IsCollect) {
                            res = R.string.at1;
                            // The count moves by one in the same direction as the flag. For
                            // example, 4 collects become 5 on collect and 3 on uncollect. The text
                            // is then rewritten with the ate format.
                            detail.CollectQty++;
                        } else {
                            res = R.string.at2;
                            detail.CollectQty--;
                        }
                        mTyp4.setText(Html.fromHtml(String.format(
                                getString(R.string.ate), detail.CollectQty)));
                        ToastUtil.showStringResource(CategoryInfoDetailActivity.this, res);
                    }
                }), false);
    }


    /**
     * 更新分享状态
     */
    private void updateShareState() {
        // Returns before touching the view in any mode but 1, so the share entry keeps its layout
        // state there.
        if (detail == null) {
            return;
        }
        if (whereFrom != 1) {
            return;
        }
        if (detail.IsShare) {
            mShare.setEnabled(true);
            mShare.setClickable(true);
        } else {
            mShare.setEnabled(false);
            mShare.setClickable(false);
        }
    }

    /**
     * 删除操作
     */
    final void deleteProduct() {
        // On success the screen closes with result 1108. On failure it stays open with a toast.
        showProgress(CategoryInfoRequests.requestDelete(CategoryInfoDetailActivity.this,
                detail.PostBoardCode, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgress();
                        ToastUtil.showText(CategoryInfoDetailActivity.this,
                                BaseApiHelper.parseErrorMessage(message));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        closeProgress();
                        setResult(1108);
                        ToastUtil.showStringResource(CategoryInfoDetailActivity.this, R.string.at7);
                        finish();
                    }
                }), false);
    }

    /**
     * 显示刷新提示对话框
     */
    private void showRefreshDialog() {
        // The price shown comes from detail.RefreshPrice, inserted into the au5 format.
        Spanned dialogInfo = Html
                .fromHtml(String
                        .format(getString(R.string.au5), detail.RefreshPrice));
        final OptionDialog dialog = new OptionDialog(CategoryInfoDetailActivity.this, dialogInfo, -1);
        dialog.setFirstButton(R.string.o, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                refreshProduct();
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
     * 本地刷新判断支付
     */
    final void refreshProduct() {
        // PostBoardCode is put into params only for checkPayPassword; the request below takes the
        // code directly.
        RequestParams params = new RequestParams();
        params.put("PostBoardCode", detail.PostBoardCode);
        // When this returns false, a pay-password or payment screen is opened for 1110 or 1111. A
        // 1110 RESULT_OK calls refreshProduct again, and a 1111 RESULT_OK closes with RESULT_OK.
        if (!CategoryInfoRequests.checkPayPassword(CategoryInfoDetailActivity.this,
                params, detail.IdentityType, publishConfig, 1110, 1111)) {
            return;
        }
        showProgress(CategoryInfoRequests.requestSecureDetail(CategoryInfoDetailActivity.this,
                detail.PostBoardCode, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgress();
                        ToastUtil.showText(CategoryInfoDetailActivity.this,
                                BaseApiHelper.parseErrorMessage(message));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        closeProgress();
                        // A successful refresh closes the screen with result 1107.
                        setResult(1107);
                        ToastUtil.showStringResource(CategoryInfoDetailActivity.this, R.string.qs);
                        finish();
                    }
                }), false);
    }

    /**
     * 下架
     */
    final void unshelveProduct() {
        // On success the screen closes with result 1109.
        showProgress(CategoryInfoRequests.requestOffline(CategoryInfoDetailActivity.this,
                detail.PostBoardCode, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgress();
                        ToastUtil.showText(CategoryInfoDetailActivity.this,
                                BaseApiHelper.parseErrorMessage(message));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        closeProgress();
                        setResult(1109);
                        ToastUtil.showStringResource(CategoryInfoDetailActivity.this, R.string.at8);
                        finish();
                    }
                }), false);
    }

    /**
     * 积分不足充值提示
     */
    private void showRechargeDialog() {
        // 积分不足, 充值提示
        String title = getString(R.string.asw);
        // Organisation strings are the defaults; IdentityType 1 swaps in the personal title, text
        // and button label.
        String content = getString(R.string.asy);
        int buttonStr = R.string.at0;
        if (detail.IdentityType == 1) {
            // 个人
            title = getString(R.string.asx);
            content = getString(R.string.asz);
            buttonStr = R.string.wk;
        }
        final OptionDialog dialog = new OptionDialog(CategoryInfoDetailActivity.this, content, title);
        dialog.setFirstButton(buttonStr, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                // The intent starts empty and gets its target class in whichever branch applies;
                // other identity types only dismiss.
                Intent intent = new Intent();
                if (detail.IdentityType == 1) {
                    // 个人
                    startActivity(new Intent(CategoryInfoDetailActivity.this, MainActivity.class).putExtra("tabPosition", 0));
                    // Personal users are sent to MainActivity tab 0 and then to
                    // WatchAdvertMainActivity, and this screen closes. Organisations open
                    // OfficeBuyActivity and this screen stays.
                    intent.setClass(CategoryInfoDetailActivity.this, WatchAdvertMainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (detail.IdentityType == 2) {
                    // 机构
                    intent.setClass(CategoryInfoDetailActivity.this, OfficeBuyActivity.class);
                    startActivity(intent);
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

    private void setupBanner() {
        // The indicator starts at page 0 with bannerList.size() dots. Its scroll listener
        // callbacks are empty, so paging is driven by the pager and indicator alone.
        mImgScroll.setAdapter(new BannerAdapter(CategoryInfoDetailActivity.this, bannerList, 3011));
        mIndicate.setup(mImgScroll, bannerList.size(), 0, true, new PageScrollListener() {

            @Override
            public void onScrollStateChanged(int state) {

            }

            @Override
            public void onScrollPositionChanged(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onScrollPageSelected(int position) {

            }
        });
        // Auto play is paired with onPause and onDestroy, which stop it, and onResume, which
        // starts it again.
        mImgScroll.startAutoPlay();
    }

    @Override
    public void addViewIntoContent() {
        // The layout is added first, so the injected views exist before the mode branches below
        // change them.
        addView(R.layout.b3);
        setTitle(R.string.a40);
        Intent intent = getIntent();
        if (intent != null) {
            // Without where_from the value is -1. The bottom bar shows, the detail loads by
            // product code, and no mode branch in bindDetail applies.
            whereFrom = intent.getIntExtra("where_from", -1);
            if (whereFrom == 1) {
                mBottomItem.setVisibility(View.GONE);
                mToolBarItem.setVisibility(View.VISIBLE);
                // Left padding is a third of the screen width minus dimen e. For example, a 1080
                // px screen with a 30 px dimen gives 330 px.
                mAddAnimation.setPadding(ResourceUtil.getScreenWidth() / 3 -
                        ResourceUtil.getDimensionPixelOffset(R.dimen.e), 0, 0, 0);
            } else {
                mBottomItem.setVisibility(View.VISIBLE);
                mToolBarItem.setVisibility(View.GONE);
                // publishConfig is read only outside mode 1. Mode 1 never needs it, because the
                // main button sits in the hidden bottom bar.
                publishConfig = (CategoryInfoPublishConfig) intent.getSerializableExtra("category_info_publish_config");
            }
            // Preview binds the bean it was given with no request; every other mode fetches by
            // product code.
            if (whereFrom != 2) {
                // 传入产品code
                productCode = IntentUtils.getLongOrIntExtra(intent, "product_code", -1L);
                loadDetail();
            } else {
                detail = (CategoryInfoDetailBean) intent
                        .getSerializableExtra("product_detail_bean");
                bindDetail();
            }

        }
    }

    protected void updatePraiseText() {
        // The count is appended only when positive. For example, 0 shows the bare label and 3
        // shows the label followed by "3". detail must already be set.
        String text = ResourceUtil.getString(R.string.ad1);
        if (detail.PraiseQty > 0) {
            text += detail.PraiseQty;
        }
        mPraise.setText(text);
    }


    /**
     * Does nothing until detail is loaded. The share request carries PostBoardCode as product_id,
     * with the empty text constant and type 1006.
     */
    protected void submitShare() {
        if (detail != null) {
            ShareRequestParamsBean params = new ShareRequestParamsBean();
            params.product_id = detail.PostBoardCode;
            BaseApiHelper.submitShareRequest(CategoryInfoDetailActivity.this,
                    BaseApiHelper.emptyText20, 1006, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tested in order. The complaint and payment-retry results act in place, and
        // the others pass a result on and close. super runs for every request code at the end.
        if (requestCode == complainRequestCode && resultCode == RESULT_OK) {
            detail.IsShare = false;
            updateShareState();
        } else if (requestCode == 107 && resultCode == RESULT_OK) {
            // A payment screen returned OK for request 107, so the publish is submitted again with
            // the same detail.
            submitPublish();
        } else if (requestCode == 108 && resultCode == 302) {
            setResult(resultCode);
            finish();
        } else if (requestCode == publishRequestCode && (resultCode == 302 ||
                resultCode == 301)) {
            setResult(resultCode);
            finish();
        } else if (requestCode == 1110 && resultCode == RESULT_OK) {
            // 刷新
            refreshProduct();
        } else if (requestCode == 1111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 108 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before the pager was bound.
        super.onDestroy();
        if (mImgScroll != null) {
            mImgScroll.stopAutoPlay();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the apf control: after a praise it reports 1110 and consumes the
        // key. Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (praised) {
                setResult(1110);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Auto play stops before super, while the screen is hidden.
        if (mImgScroll != null) {
            mImgScroll.stopAutoPlay();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Auto play restarts when the screen returns, matching the stop in onPause.
        if (mImgScroll != null) {
            mImgScroll.startAutoPlay();
        }
        super.onResume();
    }
}
