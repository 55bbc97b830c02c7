/*
 * Shows one circle post, chosen by the long extra "tag_msg_code", and lets the user like, share,
 * follow, comment on, report or delete it. requestTrendsDetail loads the post into trendsDetail,
 * and bindTrendsDetail then fills the header, the body (content with either a forwarded post or
 * pictures and products), the counts, the action buttons and the comment list. Most handlers read
 * trendsDetail, which stays null until the first load succeeds, so several of them return early
 * before that. Changes the caller should know about set resultCode to RESULT_OK, and
 * finishWithResult sends the counts and flags back for the row at itemPosition. A broadcast
 * receiver, registered in addViewIntoContent and unregistered in onDestroy, copies updates made to
 * the same post on other screens.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.ShareCallback;
import com.mz.platform.common.activity.BaseHaveTabListActivity;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.IconTextView;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.GifTextView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PhoneAuthActivity;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;
import com.fendenix.advert.watch.circle.mine.CircleListenerHub;
import com.fendenix.advert.watch.circle.view.TrendsDiggPopWindow;
import com.fendenix.advert.watch.circle.view.TrendsForwardView;

import org.json.JSONObject;

import java.util.ArrayList;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 动态详情
 * 
 */
public class CircleTrendsDetailActivity extends BaseHaveTabListActivity implements TrendsReceiveListener {
    @ViewInject(R.id.pl)
    private ImageView mIsMerchant;// 官方
    @ViewInject(R.id.pk)
    private ImageView mLogo;
    @ViewInject(R.id.pn)
    private IconTextView mName;// 昵称
    @ViewInject(R.id.po)
    private TextView mTime;// 发送时间
    @ViewInject(R.id.pr)
    private MultiImageView mMultiImage;
    @ViewInject(R.id.pt)
    private CanInScrollviewListView mGoodsList; // 商品列表
    @ViewInject(R.id.pq)
    private GifTextView mContent;// 内容
    @ViewInject(R.id.pv)
    private View mTopDivider;
    @ViewInject(R.id.pp)
    private LinearLayout mWrapper;// 内容，动态内容，商品列表的Linearlayout
    @ViewInject(R.id.ps)
    private TrendsForwardView mForwardView;// 转发布局
    /**
     * Package-private. Shown with a follow click only while the author is not followed; otherwise
     * made INVISIBLE, so it keeps its layout space.
     */
    @ViewInject(R.id.pm)
    ImageView mFocus;// 关注
    @ViewInject(R.id.pu)
    private TextView mDelete;// 删除

    @ViewInject(R.id.px)
    private TextView mCommentNum;// 评论个数；
    @ViewInject(R.id.q0)
    private TextView mDiggNum;// 赞个数；
    @ViewInject(R.id.py)
    TextView mShareNum;// 分享个数
    @ViewInject(R.id.j5)
    private View divider;
    // 下面底部操作栏
    @ViewInject(R.id.q4)
    GifImageView mDigg;// 赞按钮
    @ViewInject(R.id.q3)
    private ImageView mShare;// 分享按钮
    @ViewInject(R.id.q5)
    private TextView mEdit;

    /**
     * Holds the GIF from the latest like animation; its completion listener stops it and restores
     * the static liked icon.
     */
    GifDrawable diggGif;
    @ViewInject(R.id.kb)
    protected PullToRefreshScrollView mListView;
    @ViewInject(R.id.pi)
    private LinearLayout mTabView;
    /**
     * Created on the first setupCommentList call and reused afterwards; onActivityResult reloads
     * it or removes items from it after comment changes.
     */
    private TrendsCommentAdapter trendsAdapter;
    /**
     * Read from the intent (-1 when absent); sent as "MsgCode" in both the detail request and the
     * comment list request.
     */
    private long msgCode;
    /**
     * Row index in the calling list (-1 when absent); only returned to the caller, never used
     * here.
     */
    private int itemPosition;
    TrendsDetailBean trendsDetail;
    /**
     * Starts as RESULT_CANCELED and becomes RESULT_OK after a follow, like, share, comment change
     * or deletion; finishWithResult passes it to setResult.
     */
    int resultCode = RESULT_CANCELED;
    boolean focusState;
    /**
     * True only after a response parsed into a non-null detail; without it finishWithResult
     * finishes with no result intent.
     */
    boolean detailLoaded;
    /**
     * Mirrors MsgInfo.Liked and is what the caller receives as the like state.
     */
    boolean isDigged;
    private TrendsReceive trendsReceiver;

    /**
     * Both targets use request code 8, so onActivityResult can read "follow_status" back. MsgType
     * 1 opens the user's circle page by UserCode; any other type opens the business page by
     * OrgCode with comefrom 22.
     */
    private void openDetailPage(TrendsDetailBean trendsItem) {
        Intent intent = null;
        if (trendsItem.MsgType == 1) {
            intent = new Intent(this, CircleDetailsActivity.class);
            intent.putExtra("user_code", trendsItem.UserInfo.UserCode);
            intent.putExtra("follow_type", trendsItem.MsgType);
        } else {
            intent = new Intent(this, BusinessDetailActivity.class);
            intent.putExtra("enterprise_id", trendsItem.UserInfo.OrgCode);
            intent.putExtra("comefrom", 22);

        }
        startActivityForResult(intent, 8);
    }

    /**
     * Passes null as the code on the first try. If the server answers 4004, the entered image code
     * calls this method again with that code; an empty code or a cancel stops the retry.
     */
    private void followUser(final String imageVerifyCode) {
        SecFollowItemBean followItem = new SecFollowItemBean();
        followItem.FollowingType = trendsDetail.MsgType;

        // Type 3 is sent as following type 2; other types go through as they are, e.g. MsgType 1
        // stays 1.
        if (followItem.FollowingType == 3) {
            followItem.FollowingType = 2;
        }
        followItem.UserCode = trendsDetail.UserInfo.UserCode;
        showProgress(CircleApi.followSingleContact(this, followItem, imageVerifyCode,
                                                   new ApiCallback<JSONObject>(this) {
                                                       @Override
                                                       public void onError(int errorCode, String errorMsg) {
                                                           closeProgress();

                                                           // 需要图片验证码时弹出验证对话框
                                                           if (BaseApiHelper.parseErrorCode(errorMsg) == 4004) {
                                                               // For 4004 the same error string carries the picture
                                                               // URL shown in the verification dialog.
                                                               String sPictureUrl = BaseApiHelper.parseErrorMessage(errorMsg);

                                                               new ImageVerifyDialog(CircleTrendsDetailActivity.this, new ImageVerifyListener() {
                                                                   @Override
                                                                   public void onCancel() {

                                                                   }

                                                                   @Override
                                                                   public void onCodeInput(String code) {
                                                                       if (!TextUtils.isEmpty(code)) {
                                                                           followUser(code);
                                                                       }
                                                                   }
                                                               },
                                                                     R.string.b07,
                                                                     sPictureUrl,
                                                                     R.string.ah,
                                                                     R.string.o).show();
                                                           } else {
                                                               ToastUtil.showText(CircleTrendsDetailActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
                                                           }

                                                       }

                                                       @Override
                                                       public void onSuccess(JSONObject jsonData) {
                                                           closeProgress();
                                                           // Picks the toast text: type 1 with a positive
                                                           // OrgCode, type 1 with OrgCode 0 or less, or any
                                                           // other type. The text is then formatted with the
                                                           // author's ShowName.
                                                           int typeRes = trendsDetail.MsgType == 1 ? (trendsDetail.UserInfo.OrgCode > 0L ? R.string.azu : R.string.azv)
                                                                   : R.string.azw;
                                                           mFocus.setVisibility(View.INVISIBLE);
                                                           String text = ResourceUtil.getFormattedString(typeRes, trendsDetail.UserInfo.ShowName);
                                                           focusState = true;
                                                           resultCode = RESULT_OK;
                                                           ToastUtil.showText(CircleTrendsDetailActivity.this, text);
                                                           // Tells listeners registered with the hub that a
                                                           // follow changed, so other screens can refresh.
                                                           CircleListenerHub.getInstance().notifyStatusChange(true, 14);
                                                       }
                                                   }), false);

    }

    /**
     * Sends msgCode and shows a progress indicator while the request runs. A failed or null parse
     * leaves detailLoaded false and binds nothing.
     */
    private void requestTrendsDetail(final boolean b) {
        RequestParams params = new RequestParams();
        params.put("MsgCode", Long.valueOf(msgCode));
        showProgress(CircleApi.postRequest(this, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject jsonData) {
                closeProgress();
                // An empty body leaves the page unbound, and trendsDetail keeps any earlier value.
                if (TextUtils.isEmpty(jsonData.toString()))
                    return;
                trendsDetail = CircleApi.parseTrendsDetail(jsonData.toString());
                if (trendsDetail != null) {
                    detailLoaded = true;
                    bindTrendsDetail();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                closeProgress();
                int errorCode2 = BaseApiHelper.parseErrorCode(errorMessage);
                String errorDesc = BaseApiHelper.parseErrorMessage(errorMessage);
                // Error 4002 shows a failed view with an image and message and no retry. Any other
                // error toasts the message and shows a failed view whose click repeats the
                // request.
                if (errorCode2 == 4002) {
                    showFailedView(R.drawable.wk, ResourceUtil.getString(R.string.b01));
                } else {
                    ToastUtil.showText(CircleTrendsDetailActivity.this, errorDesc);
                    showFailedView(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            requestTrendsDetail(true);
                        }
                    });
                }
            }
        }), true);
    }

    /**
     * Keeps focusState and the button in step. false shows the button and wires it to
     * followUser(null); true hides it.
     */
    private void updateFocusState(boolean b) {
        focusState = b;
        if (!b) {
            mFocus.setVisibility(View.VISIBLE);
            mFocus.setBackgroundResource(R.drawable.al);
            mFocus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    followUser(null);

                }
            });
        } else {
            mFocus.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no loaded detail, finishes with no result, so the caller gets RESULT_CANCELED.
     * Otherwise the same values go out twice: as separate extras and inside a TrendsReturnBean.
     */
    final void finishWithResult(boolean del) {
        if (trendsDetail == null || !detailLoaded) {
            finish();
            return;
        }

        Intent intent = new Intent();
        TrendsReturnBean returnBean = new TrendsReturnBean();
        returnBean.focusState = focusState;
        returnBean.resultCommentNum = trendsDetail.MsgInfo.CommentCount;
        returnBean.resultDiggNum = trendsDetail.MsgInfo.LikeCount;
        returnBean.resultShareNum = trendsDetail.MsgInfo.ShareCount;
        returnBean.resultIsDigg = isDigged;
        returnBean.resultIsDelete = del;
        returnBean.itemPosition = itemPosition;
        returnBean.msgCode = msgCode;
        // Checked before del forces RESULT_OK below. So a deletion with no earlier change returns
        // RESULT_OK with stateChanged false and resultIsDelete true.
        if (resultCode == RESULT_OK)
            returnBean.stateChanged = true;
        intent.putExtra("tag_trends_is_digged", isDigged);
        intent.putExtra("tag_trends_deleted_position", itemPosition);
        intent.putExtra("tag_trends_have_been_deleted", del);
        intent.putExtra("tag_digg_num", trendsDetail.MsgInfo.LikeCount);
        intent.putExtra("tag_comment_num", trendsDetail.MsgInfo.CommentCount);
        intent.putExtra("tag_share_num", trendsDetail.MsgInfo.ShareCount);
        intent.putExtra("follow_status", focusState);
        intent.putExtra("tag_personal_trends_return_bean", returnBean);
        if (del) {
            resultCode = RESULT_OK;
        }
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Listens only for the circle trends action and routes each update to onReceive. It must be
     * matched by the unregister in onDestroy.
     */
    private void registerTrendsReceiver() {
        trendsReceiver = new TrendsReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fendenix.advert.watch.circle.trends.action");
        trendsReceiver.setListener(this);
        registerReceiver(trendsReceiver, intentFilter);
    }

    /**
     * Shown when an unverified user taps comment. The first button opens PhoneAuthActivity, the
     * second only closes the dialog; both dismiss it.
     */
    final void showPhoneAuthDialog() {
        final OptionDialog dialog = new OptionDialog(this, R.string.azz, R.string.azy);
        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });
        dialog.setFirstButton(R.string.asv, new ButtonListener() {
            @Override
            public void onAction() {
                Intent intent = new Intent(CircleTrendsDetailActivity.this, PhoneAuthActivity.class);
                startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Runs after each successful load. For posts by others it sets a right-side icon and shows the
     * follow state. Own posts hide the follow button and show delete.
     */
    final void bindTrendsDetail() {
        if (trendsDetail == null)
            return;
        if (!trendsDetail.IsMine) {
            setRightDrawable(R.drawable.e7);
            updateFocusState(trendsDetail.IsFollowing);
        } else {
            mFocus.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance(this).displayImage(trendsDetail.UserInfo.ShowLogo, mLogo, BitmapUtils.createOptionsForType(3022));
        CircleApi.bindIconText(mName, trendsDetail.UserInfo.ShowName, trendsDetail.MsgType, trendsDetail.UserInfo.Gender);

        mTime.setText(trendsDetail.MsgInfo.PublishTimeStr);
        if (!TextUtils.isEmpty(trendsDetail.MsgInfo.MsgContent)) {
            mContent.setVisibility(View.VISIBLE);
            BaseApiHelper.setEmotionText(trendsDetail.MsgInfo.MsgContent, this, mContent);
        } else {
            mContent.setVisibility(View.GONE);
        }

        // A forwarded post hides the pictures and products and shows the original in the forward
        // view. For a forward by someone else, the top divider and the wrapper's bottom margin are
        // also removed.
        if (trendsDetail.IsForward) {
            if (!trendsDetail.IsMine) {
                mTopDivider.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWrapper.getLayoutParams();
                params.bottomMargin = 0;
                mWrapper.setLayoutParams(params);
            }
            mMultiImage.setVisibility(View.GONE);
            mGoodsList.setVisibility(View.GONE);
            mForwardView.setVisibility(View.VISIBLE);
            mForwardView.display(trendsDetail.ForwardData, trendsDetail.ForwardStatus);
        } else {
            mForwardView.setVisibility(View.GONE);
            // Null and empty lists are handled alike, e.g. Pictures null or of size 0 hides the
            // image grid; the same holds for Products.
            if (trendsDetail.MsgInfo.Pictures != null && trendsDetail.MsgInfo.Pictures.size() > 0) {
                mMultiImage.prepareImages(trendsDetail.MsgInfo.Pictures);
            } else
                mMultiImage.setVisibility(View.GONE);
            if (trendsDetail.MsgInfo.Products != null && trendsDetail.MsgInfo.Products.size() > 0) {
                mGoodsList.setVisibility(View.VISIBLE);
                TrendsGoodsAdapter goodsAdapter = new TrendsGoodsAdapter(trendsDetail.MsgInfo.Products, this);
                mGoodsList.setAdapter(goodsAdapter);
            } else
                mGoodsList.setVisibility(View.GONE);
        }

        mCommentNum.setText(String.valueOf(trendsDetail.MsgInfo.CommentCount));
        mDiggNum.setText(String.valueOf(trendsDetail.MsgInfo.LikeCount));
        mShareNum.setText(String.valueOf(trendsDetail.MsgInfo.ShareCount));
        if (trendsDetail.IsMine) {
            mDelete.setVisibility(View.VISIBLE);
            // Enlarges the delete button's touch area by 60 so the small text is easier to hit.
            KeyboardUtil.enlargeTouchArea(mDelete, 60);
            mDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDeleteDialog();

                }
            });
        } else
            mDelete.setVisibility(View.GONE);
        if (trendsDetail.MsgInfo.Liked) {
            mDigg.setImageResource(R.drawable.a1s);
        } else {
            mDigg.setImageResource(R.drawable.a1z);
        }
        // Reset on every bind, so a reload replaces any like state toggled earlier.
        isDigged = trendsDetail.MsgInfo.Liked;
        // The last argument, !Liked, asks for a like when the post is not liked and an unlike when
        // it is. Example: Liked false with LikeCount 5 sends true; on success the animation plays,
        // the count shows 6 and Liked becomes true.
        mDigg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String submitData = CircleApi.requestMessage(CircleTrendsDetailActivity.this, trendsDetail.MsgInfo.MsgCode,
                                                             new ApiCallback<JSONObject>(CircleTrendsDetailActivity.this) {

                                                                 @Override
                                                                 public void onSuccess(JSONObject jsonData) {
                                                                     closeProgress();
                                                                     ToastUtil.showText(CircleTrendsDetailActivity.this, BaseApiHelper.parseErrorMessage(jsonData));
                                                                     resultCode = RESULT_OK;
                                                                     if (!trendsDetail.MsgInfo.Liked) {
                                                                         addListViews();
                                                                         incrementDiggNum();
                                                                     } else {
                                                                         mDigg.setImageResource(R.drawable.a1z);
                                                                         decrementDiggNum();
                                                                     }
                                                                     // The flip comes after the branch above, which must
                                                                     // read the old state to choose between increment and
                                                                     // decrement.
                                                                     trendsDetail.MsgInfo.Liked = !trendsDetail.MsgInfo.Liked;
                                                                     isDigged = trendsDetail.MsgInfo.Liked;
                                                                 }

                                                                 @Override
                                                                 public void onError(int errorCode, String errorMsg) {
                                                                     closeProgress();
                                                                     // Error 2001 updates the view just as success does;
                                                                     // any other error only shows a toast.
                                                                     if (BaseApiHelper.parseErrorCode(errorMsg) == 2001) {
                                                                         resultCode = RESULT_OK;
                                                                         if (!trendsDetail.MsgInfo.Liked) {
                                                                             addListViews();
                                                                             incrementDiggNum();
                                                                         } else {
                                                                             mDigg.setImageResource(R.drawable.a1z);
                                                                             decrementDiggNum();
                                                                         }
                                                                         trendsDetail.MsgInfo.Liked = !trendsDetail.MsgInfo.Liked;
                                                                         isDigged = trendsDetail.MsgInfo.Liked;
                                                                     } else {
                                                                         ToastUtil.showText(CircleTrendsDetailActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
                                                                     }
                                                                 }
                                                             }, !trendsDetail.MsgInfo.Liked);
                showProgress(submitData, true);
            }
        });
        // Sharing is wired only for a post that is not a forward, or a forward with ForwardStatus
        // 1; for any other forward no share listener is set here.
        if (!trendsDetail.IsForward || (trendsDetail.IsForward && trendsDetail.ForwardStatus == 1)) {
            mShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShareRequestParamsBean params = new ShareRequestParamsBean();
                    // MsgType 1 picks the second tag, any other type the first. A forward of
                    // someone else's post can replace this with the original post's type.
                    String tag = BaseApiHelper.emptyText29;
                    if (trendsDetail.MsgType == 1) {
                        tag = BaseApiHelper.emptyText30;
                    }
                    params.msg_code = trendsDetail.MsgInfo.MsgCode;
                    // Three cases. For a forward, a custom item with the original's MsgCode is
                    // added only when ForwardStatus is 1 and the original is not the user's. A
                    // post by someone else that is not a forward gets one with its own MsgCode.
                    // The user's own post that is not a forward gets none.
                    if (!trendsDetail.IsMine || (trendsDetail.IsMine && trendsDetail.IsForward)) {
                        if (trendsDetail.IsForward) {
                            if (trendsDetail.ForwardStatus == 1 && !trendsDetail.ForwardData.IsMine) {
                                params.customItem = KeyboardUtil.createShareItem(trendsDetail.ForwardData.MsgInfo.MsgCode, CircleTrendsDetailActivity.this, false);
                                tag = trendsDetail.ForwardData.MsgType == 1 ? BaseApiHelper.emptyText30 : BaseApiHelper.emptyText29;
                            }
                        } else if (!trendsDetail.IsMine) {
                            params.customItem = KeyboardUtil.createShareItem(trendsDetail.MsgInfo.MsgCode, CircleTrendsDetailActivity.this, true);
                        }
                    }
                    // After a completed share the share count is raised locally by one, with no
                    // reload, and resultCode marks the change.
                    BaseApiHelper.submitShareRequest(CircleTrendsDetailActivity.this, tag, 1010, params, new ShareCallback() {
                        @Override
                        public void onComplete() {
                            resultCode = RESULT_OK;
                            trendsDetail.MsgInfo.ShareCount++;
                            mShareNum.setText(String.valueOf(trendsDetail.MsgInfo.ShareCount));
                        }
                    });
                }
            });
        }
        // Runs on every bind, but the adapter is built only once.
        setupCommentList();
    }

    /**
     * Plays the like animation. It only swaps the icon and shows the popup, while the caller
     * updates the count. If decoding the GIF runs out of memory, it returns with no animation or
     * popup, yet the caller still raises the count.
     */
    final void addListViews() {
        try {
            mDigg.setImageResource(R.drawable.trends_digg_gif_big);
            diggGif = (GifDrawable) mDigg.getDrawable();
        } catch (OutOfMemoryError e) {
            return;
        }
        // Rewinds to the first frame so the animation starts over on each like.
        diggGif.reset();
        diggGif.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted() {
                if (diggGif != null)
                    diggGif.stop();
                mDigg.setImageResource(R.drawable.a1s);
            }
        });

        TrendsDiggPopWindow diggPop = new TrendsDiggPopWindow(getBaseContext());
        // The popup lasts as long as the GIF, so both end together.
        diggPop.setDraution(diggGif.getDuration());
        diggPop.setOnPlusListener(new TrendsDiggPopWindow.OnPlusListener() {

            @Override
            public void onPlus() {
            }
        });
        diggPop.show(divider, mDigg, ResourceUtil.getDimensionPixelSize(R.dimen.r));
        diggGif.start();
    }

    /**
     * Deletes only after confirmation; the confirm button calls deleteTrends and then closes the
     * dialog.
     */
    final void showDeleteDialog() {
        final OptionDialog dialog = new OptionDialog(this, R.string.azr, R.string.azq);
        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });
        dialog.setFirstButton(R.string.o, new ButtonListener() {
            @Override
            public void onAction() {
                deleteTrends();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Uses the MsgCode of the loaded post, not the intent value. On success it finishes with del
     * true, so the caller receives RESULT_OK and the deletion flag; on error the page stays open.
     */
    final void deleteTrends() {
        if (trendsDetail == null)
            return;
        RequestParams req = new RequestParams();
        req.put("MsgCode", Long.valueOf(trendsDetail.MsgInfo.MsgCode));
        showProgress(CircleApi.submitData(this, req, new ApiCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject jsonData) {
                closeProgressDialog();
                ToastUtil.showText(CircleTrendsDetailActivity.this, BaseApiHelper.parseErrorMessage(jsonData));
                finishWithResult(true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                closeProgressDialog();
                ToastUtil.showText(CircleTrendsDetailActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
            }
        }), false);

    }

    /**
     * Builds a single comment list with one tab label and hides the tab view. Pull to refresh
     * works at both ends, and an empty list shows its description.
     */
    private void setupCommentList() {
        ArrayList<String> normalSwitchers = new ArrayList<String>();
        ArrayList<String> currentSwitchers = new ArrayList<String>();
        normalSwitchers.add(ResourceUtil.getString(R.string.fg));
        currentSwitchers.add(ResourceUtil.getString(R.string.b0c));
        ArrayList adapters = new ArrayList();
        RequestParams params = new RequestParams();
        params.put("MsgCode", Long.valueOf(msgCode));
        String actionUrl = ApiUrls.TRENDS_COMMENT_LIST;
        if (trendsAdapter == null)
            trendsAdapter = new TrendsCommentAdapter(this, mListView, actionUrl, params, trendsDetail);
        adapters.add(trendsAdapter);
        mListView.setMode(RefreshMode.BOTH);
        addDefineSingleListIntoContent(mListView, mTabView, currentSwitchers, adapters);
        setNeedTabView(false);
        setShowEmptyDesc(true);
    }

    /**
     * The popup has one item, and a click on any item opens the report screen. The message code is
     * passed under the key "product_code", and the menu drops down from the base class's
     * rightImage.
     */
    private void showMoreMenu() {
        ListPopup mListPopup = new ListPopup(this);
        mListPopup.addItems(new String[] {ResourceUtil.getString(R.string.ad3) });
        mListPopup.addItemIds(new Integer[] {R.drawable.a1q });
        mListPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CircleTrendsDetailActivity.this, CircleComplainActivity.class);
                intent.putExtra("product_code", trendsDetail.MsgInfo.MsgCode);
                startActivity(intent);
            }
        });
        mListPopup.showAsDropDown(rightImage);
    }

    /**
     * The comment counters also set resultCode, because they run after the comment screen returns
     * rather than inside a request callback.
     */
    private void incrementCommentNum() {
        resultCode = RESULT_OK;
        trendsDetail.MsgInfo.CommentCount++;
        mCommentNum.setText(String.valueOf(trendsDetail.MsgInfo.CommentCount));
    }

    private void decrementCommentNum() {
        resultCode = RESULT_OK;
        trendsDetail.MsgInfo.CommentCount--;
        mCommentNum.setText(String.valueOf(trendsDetail.MsgInfo.CommentCount));
    }

    /**
     * The like counters leave resultCode unchanged; the like callbacks set it before calling them.
     * No lower bound is applied, so decrementDiggNum can go below 0.
     */
    final void incrementDiggNum() {
        trendsDetail.MsgInfo.LikeCount++;
        mDiggNum.setText(String.valueOf(trendsDetail.MsgInfo.LikeCount));
    }

    final void decrementDiggNum() {
        trendsDetail.MsgInfo.LikeCount--;
        mDiggNum.setText(String.valueOf(trendsDetail.MsgInfo.LikeCount));
    }

    /**
     * Re-renders the counts and like icon from trendsDetail; before the first load it does
     * nothing.
     */
    private void refreshCounts() {
        if (trendsDetail != null) {
            mDiggNum.setText(String.valueOf(trendsDetail.MsgInfo.LikeCount));
            mShareNum.setText(String.valueOf(trendsDetail.MsgInfo.ShareCount));
            mCommentNum.setText(String.valueOf(trendsDetail.MsgInfo.CommentCount));
            if (trendsDetail.MsgInfo.Liked) {
                mDigg.setImageResource(R.drawable.a1s);
            } else {
                mDigg.setImageResource(R.drawable.a1z);
            }
        }
    }

    /**
     * Setup order matters: the intent extras are read before requestTrendsDetail, which sends
     * msgCode. The receiver is registered here and freed in onDestroy.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.bk);
        setTitle(R.string.azd);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give -1 for both values, and -1 is then sent as the MsgCode.
            msgCode = IntentUtils.getLongExtra(intent, "tag_msg_code", -1L);
            itemPosition = intent.getIntExtra("tag_position_in_list", -1);
        }

        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting requires a verified phone. A verified user's tap before the detail
                // loads does nothing; otherwise it opens the comment screen with request code 17.
                if (AppConfig.CustomerInfo.IsPhoneVerified) {
                    if (trendsDetail == null)
                        return;
                    Intent intent = new Intent(getApplicationContext(), TrendsCommentActivity.class);
                    intent.putExtra("tag_comment_type", 1);
                    intent.putExtra("tag_comment_at_user", trendsDetail.UserInfo.ShowName);
                    intent.putExtra("tag_msg_code", trendsDetail.MsgInfo.MsgCode);
                    startActivityForResult(intent, 17);
                } else {
                    showPhoneAuthDialog();
                }
            }
        });
        registerTrendsReceiver();
        requestTrendsDetail(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Any follow_status except 0 or 2 counts as following, including the -1 default, e.g. 1 →
        // followed and 2 → not followed.
        case 8:
            if (resultCode == RESULT_OK) {
                int tag = data.getIntExtra("follow_status", -1);
                if (tag != 0 && tag != 2) {
                    focusState = true;
                    updateFocusState(focusState);
                } else {
                    focusState = false;
                    updateFocusState(focusState);
                }
            }
            break;
        // A comment was posted: raise the count by one and reload the list from the server.
        case 17:
            if (resultCode == RESULT_OK) {
                incrementCommentNum();
                trendsAdapter.scheduleLoad();
            }
            break;
        // resultCode 2 with an index of 0 or more removes that comment locally and lowers the
        // count; resultCode 1 raises the count and reloads.
        case 18:
            if (resultCode == 2) {
                int listIndex = data.getIntExtra("tag_position_in_list", -1);
                if (listIndex > -1) {
                    decrementCommentNum();
                    trendsAdapter.removeItem(listIndex);
                    trendsAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == 1) {
                incrementCommentNum();
                trendsAdapter.scheduleLoad();
            }
            break;
        // Ignored unless the result is RESULT_OK with data and the comment list already exists.
        case 3:
            if (resultCode != RESULT_OK || data == null || trendsAdapter == null)
                break;
            boolean deleteItem = data.getBooleanExtra("tag_trends_have_been_deleted", false);
            if (deleteItem) {
                // Closes without setResult, so the caller of this screen gets RESULT_CANCELED.
                finish();
                break;
            }
            TrendsReturnBean trends = (TrendsReturnBean) data.getSerializableExtra("tag_personal_trends_return_bean");
            if (trends != null) {
                // Only the TextViews take the returned counts; trendsDetail's stored counts keep
                // their values, while Liked is copied.
                if (trends.stateChanged) {
                    mDiggNum.setText(String.valueOf(trends.resultDiggNum));
                    mCommentNum.setText(String.valueOf(trends.resultCommentNum));
                    mShareNum.setText(String.valueOf(trends.resultShareNum));
                    trendsDetail.MsgInfo.Liked = trends.resultIsDigg;
                    if (trendsDetail.MsgInfo.Liked) {
                        mDigg.setImageResource(R.drawable.a1n);
                    } else {
                        mDigg.setImageResource(R.drawable.a1m);
                    }
                }
                // Follow state is copied only for posts by others, matching the button being
                // hidden for the user's own posts.
                if (!trendsDetail.IsMine) {
                    trendsDetail.IsFollowing = trends.focusState;
                    updateFocusState(trendsDetail.IsFollowing);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Back goes through finishWithResult so the caller still gets the updated counts.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    /**
     * Taps on the logo or name open the author's page once the detail has loaded. R.id.apf
     * finishes with a result, like back, and R.id.apj opens the report menu.
     */
    @OnClick({R.id.pk, R.id.pn, R.id.apf, R.id.apj })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pk:
        case R.id.pn:
            if (trendsDetail == null)
                return;
            openDetailPage(trendsDetail);
            break;
        case R.id.apf:
            finishWithResult(false);
            break;
        case R.id.apj:
            showMoreMenu();
            break;
        default:
            break;
        }
    }

    /**
     * Balances the registration made in addViewIntoContent.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(trendsReceiver);
        super.onDestroy();
    }

    /**
     * Copies the broadcast's counts and like state but leaves resultCode unchanged; the new values
     * still reach the caller through finishWithResult.
     */
    @Override
    public void onReceive(int updateType, TrendsReturnBean data) {
        if (trendsDetail == null || data == null)
            return;
        // The counts and like state are copied only from broadcasts about this message.
        if (data.msgCode != trendsDetail.MsgInfo.MsgCode)
            return;
        trendsDetail.MsgInfo.LikeCount = data.resultDiggNum;
        trendsDetail.MsgInfo.CommentCount = data.resultCommentNum;
        trendsDetail.MsgInfo.ShareCount = data.resultShareNum;
        trendsDetail.MsgInfo.Liked = data.resultIsDigg;
        isDigged = trendsDetail.MsgInfo.Liked;
        // A delete broadcast closes the page through finishWithResult(false), so this screen
        // reports resultIsDelete false.
        if (data.resultIsDelete && data.msgCode == trendsDetail.MsgInfo.MsgCode) {
            finishWithResult(false);
        } else {
            refreshCounts();
        }
    }

    /**
     * Nothing extra happens on stop; the receiver stays registered until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

}
