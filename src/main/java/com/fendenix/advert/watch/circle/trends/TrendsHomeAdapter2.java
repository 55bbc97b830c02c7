/*
 * Adapter for a pull-to-refresh list of trends posts loaded page by page from a paged API. Each
 * page's JSON is parsed with Gson in addPageFromJson and appended through appendItems, and
 * bindViewHolder fills each recycled row and wires its clicks to detail screens or to like, delete
 * and share requests. Those requests go through CircleApi or BaseApiHelper, and their callbacks
 * change the bound item's counts and flags in place. extraData carries the last page's ExtraData
 * to parseListFlags and parseRecommendList. listType 1 or 2 switches divider, delete, navigation,
 * paging and empty-state behaviour.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.base.ShareCallback;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.IconTextView;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.EmotionTextListAdapter;
import com.mz.platform.widget.emotion.GifTextView;
import com.mz.platform.widget.label.FlowListView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;
import com.fendenix.advert.watch.circle.view.CircleOperationView;
import com.fendenix.advert.watch.circle.view.TrendsForwardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsHomeAdapter2 extends EmotionTextListAdapter<TrendsHomeListBean, TrendsItemHolder> {
    /**
     * Null until setSquareFragment is called; showLoadMoreView and onNoData skip their callbacks
     * while it is null.
     */
    private SquareHomeFragment squareFragment;
    private TrendsHomeFragment trendsFragment;
    BaseActivity activity;
    /**
     * Written only by parseListFlags and passed to appendData, so it holds the flag from the most
     * recent page that carried parseable flags.
     */
    private boolean lastPage = false;
    /**
     * Consulted only when listType is 2; while false, the divider keeps whatever visibility the
     * recycled row last had.
     */
    private boolean showDivider;
    /**
     * ExtraData of the last page received; read as a JSON object for paging flags or as a JSON
     * array for recommendations, depending on the caller.
     */
    private Object extraData;
    /**
     * Only the values 1 and 2 are tested; any other value takes the "else" paths, which hide the
     * delete control and ignore avatar and name clicks.
     */
    int listType;
    private DisplayOptions logoOptions = BitmapUtils.createOptionsForType(3022);
    private ImageLoader imageLoader;

    public TrendsHomeAdapter2(Context context, PullToRefreshSwipeListView listView, String apiUrl, RequestParams apiParams, int listType) {
        super(context, listView, apiUrl, apiParams);
        imageLoader = ImageLoader.getInstance(context);
        this.listType = listType;
        // The context must be a BaseActivity, otherwise this cast throws and the adapter cannot be
        // built; progress dialogs and activity launches all go through it.
        this.activity = (BaseActivity)context;
    }

    @Override
    protected View createItemView(int viewType) {
        // Inflated without a parent, so the list attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.jf, null);
    }

    /**
     * All view lookups happen once per inflated row, so bindViewHolder can reuse the holder's
     * references on every rebind.
     */
    protected TrendsItemHolder createHolder(View item) {
        TrendsItemHolder holder = new TrendsItemHolder(this);
        holder.headImage = (ImageView) item.findViewById(R.id.pk);
        holder.vipImage = (ImageView) item.findViewById(R.id.pl);
        holder.locationText = (IconTextView) item.findViewById(R.id.b2_);
        holder.nicknameText = (TextView)item.findViewById(R.id.b29);
        holder.labelList = (FlowListView)item.findViewById(R.id.b2a);
        holder.genderImage = (ImageView) item.findViewById(R.id.b2b);
        holder.contentText = (GifTextView) item.findViewById(R.id.pq);
        holder.imageGrid = (MultiImageView) item.findViewById(R.id.pr);
        holder.commentList = (CanInScrollviewListView) item.findViewById(R.id.b21);
        holder.operationView = (CircleOperationView) item.findViewById(R.id.b24);
        holder.divider = item.findViewById(R.id.b2c);
        holder.timeText = (TextView)item.findViewById(R.id.b22);
        holder.forwardView = (TrendsForwardView) item.findViewById(R.id.ps);
        holder.bottomLine = item.findViewById(R.id.b23);
        return holder;
    }

    /**
     * MsgType 1 opens the user's circle details keyed by UserCode. Any other type opens the
     * business page keyed by OrgCode, with the fixed origin value 14.
     */
    private void openDetailPage(TrendsHomeListBean item) {
        Intent intent = null;
        if (item.MsgType == 1) {
            intent = new Intent(context, CircleDetailsActivity.class);
            intent.putExtra("user_code", item.UserCode);
            intent.putExtra("follow_type", item.MsgType);
        }
        else {
            intent = new Intent(context, BusinessDetailActivity.class);
            intent.putExtra("enterprise_id", item.OrgCode);
            intent.putExtra("comefrom", 14);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onItemClick(int position, TrendsHomeListBean item) {
        openTrendsDetail(item, position);
    }

    /**
     * Uses request code 3, the same code as openTrendsDetail, so the hosting activity gets both
     * results in one place. The list position and message code travel in the intent. The merchant
     * flag is true for every MsgType other than 1.
     */
    private void openPersonalTrends(TrendsHomeListBean item, int position) {
        Intent intent = new Intent(context, PersonalTrendsActivity.class);
        intent.putExtra("tag_user_id", item.UserCode);
        intent.putExtra("tag_position_in_list", position);
        intent.putExtra("tag_msg_code", item.MsgCode);
        intent.putExtra("tag_org_code", item.OrgCode);
        intent.putExtra("tag_personal_is_from_merchant", item.MsgType != 1);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Sends the requested new state (!item.Liked), then shows a progress dialog keyed by the
     * returned request code. Success and error code 2001 both flip the local state: with Liked
     * false and LikeCount 4, the animation plays, the count becomes 5 and Liked becomes true. The
     * reverse path unmarks the button and decrements. Any other error leaves the item unchanged
     * and only shows a toast.
     */
    private void toggleLike(final TrendsHomeListBean item, final TrendsItemHolder holder) {
       String requestCode =  CircleApi.requestMessage(context, item.MsgCode, new ApiCallback<JSONObject>(context) {
            @Override
            public void onError(int errorCode, String error) {
                activity.closeProgressDialog();
                if (BaseApiHelper.parseErrorCode(error) == 2001) {
                    if (!item.Liked) {
                        holder.operationView.showDiggAnimation();
                        holder.operationView.setDiggNum(++item.LikeCount);
                    }
                    else {
                        holder.operationView.isDigged(false);
                        holder.operationView.setDiggNum(--item.LikeCount);
                    }
                    // Simply toggles Liked, after the count has already been adjusted from the old
                    // value.
                    item.Liked = !item.Liked ? true : false;
                }
                else {
                    ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                activity.closeProgressDialog();
                ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
                if (!item.Liked) {
                    holder.operationView.showDiggAnimation();
                    holder.operationView.setDiggNum(++item.LikeCount);
                }
                else {
                    holder.operationView.isDigged(false);
                    holder.operationView.setDiggNum(--item.LikeCount);
                }
                item.Liked = !item.Liked ? true : false;
            }
        }, !item.Liked);

        activity.showProgressDialog(requestCode, true);
    }

    /**
     * The first button deletes and the second only dismisses; both cancel the dialog themselves.
     */
    private void confirmDelete(final int position, final TrendsHomeListBean item) {
        final OptionDialog dialog = new OptionDialog(context, R.string.azr, R.string.azq);
        dialog.setSecondButton(R.string.ah, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.cancel();
            }
        });
        dialog.setFirstButton(R.string.o, new ButtonListener() {

            @Override
            public void onAction() {
                deleteTrends(position, item);

                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Posts the message code. On success it removes the row at the position captured when the row
     * was bound. scheduleLoad then reloads from the start only if that removal emptied the list.
     * On failure the list is untouched and the server message is shown.
     */
    final void deleteTrends(final int position, final TrendsHomeListBean item) {
        RequestParams params = new RequestParams();
        params.put("MsgCode", item.MsgCode);
        String requestCode = CircleApi.submitData(context, params, new ApiCallback<JSONObject>(context) {
            @Override
            public void onError(int errorCode, String error) {
                activity.closeProgressDialog();
                ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(error));
            }

            @Override
            public void onSuccess(JSONObject data) {
                activity.closeProgressDialog();
                removeItem(position);
                scheduleLoad();
                ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(data));
            }
        });

        activity.showProgressDialog(requestCode, true);
    }

    private void openTrendsDetail(TrendsHomeListBean item, int position) {
        Intent intent = new Intent(context, CircleTrendsDetailActivity.class);
        intent.putExtra("tag_msg_code", item.MsgCode);
        intent.putExtra("tag_position_in_list", position);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Unknown codes give -1 and do nothing. The size check also guards against a stale index.
     */
    public void removeByMsgCode(long msgCode) {
        int position = findPositionByMsgCode(msgCode);
        List<TrendsHomeListBean> list = getItems();
        if (position > -1 && list != null && position < list.size()) {
            removeItem(position);
        }
    }

    /**
     * Overwrites all four values on the matching item and rebinds the whole list, since the row's
     * views read their numbers from the item.
     */
    public void updateCounts(long msgCode, int likeCount, int commentCount, int shareCount, boolean liked) {
        int position = findPositionByMsgCode(msgCode);
        List<TrendsHomeListBean> list = getItems();
        if (position > -1 && list != null && position < list.size()) {
            TrendsHomeListBean item = list.get(position);
            item.LikeCount = likeCount;
            item.CommentCount = commentCount;
            item.ShareCount = shareCount;
            item.Liked = liked;
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first index whose MsgCode matches, or -1 for an empty list or
     * no match.
     */
    private int findPositionByMsgCode(long msgCode) {
        List<TrendsHomeListBean> list = getItems();
        int position = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (msgCode == list.get(i).MsgCode) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public void setSquareFragment(SquareHomeFragment squareFragment) {
        this.squareFragment = squareFragment;
    }

    public void setTrendsFragment(TrendsHomeFragment trendsFragment) {
        this.trendsFragment = trendsFragment;
    }

    @Override
    protected void prepareItem(TrendsItemHolder holder) {
        bindGifText(holder);
    }

    /**
     * Passes the base adapter's scrolling flag so a row bound mid-scroll does not start GIF
     * playback.
     */
    protected void bindGifText(TrendsItemHolder holder) {
        holder.contentText.setScrolling(scrolling);
        holder.contentText.updatePlayback(scrolling);
    }

    @Override
    protected void bindViewHolder(final TrendsItemHolder holder, final TrendsHomeListBean item, final int position) {
        super.bindViewHolder(holder, item, position);

        // The first row never shows the divider and later rows do. For listType 2 this happens
        // only when showDivider is set.
        if (listType == 2) {
            if (showDivider) {
                if (position == 0) {
                    holder.divider.setVisibility(View.GONE);
                }
                else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            }
            else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        // Personal posts (MsgType 1) get one line for the name, others get two.
        if (item.MsgType == 1) {
            holder.locationText.setMaxLines(1);
        }
        else {
            holder.locationText.setMaxLines(2);
        }
        CircleApi.bindIconText(holder.locationText, item.ShowName, item.MsgType, item.Gender);

        // Recommended posts swap in the gender image and hide the text with INVISIBLE, so it still
        // keeps its space in the layout.
        if (item.IsRecommend) {
            holder.genderImage.setVisibility(View.VISIBLE);
            holder.nicknameText.setVisibility(View.INVISIBLE);
        }
        else {
            holder.genderImage.setVisibility(View.GONE);
            holder.nicknameText.setVisibility(View.VISIBLE);
        }

        imageLoader.display(item.ShowLogo, holder.headImage, logoOptions);
        // nicknameText is the view that shows the publish time string here.
        holder.nicknameText.setText(item.PublishTimeStr);

        // At most 3 labels are laid out compactly; requestLayout makes the flow view re-measure
        // for the new set.
        if (item.Labels != null && item.Labels.size() > 0) {
            holder.labelList.setVisibility(View.VISIBLE);
            holder.labelList.setMaxCount(3);
            holder.labelList.setLabelsCompact(item.Labels, true);
            holder.labelList.requestLayout();
        }
        else {
            holder.labelList.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.MsgContent)) {
            holder.contentText.setVisibility(View.GONE);
        }
        else {
            holder.contentText.setVisibility(View.VISIBLE);
            setEmotionText(item.MsgContent, holder.contentText);
        }

        // Set on every bind, even when the text is hidden, so the listener always points at the
        // current item and position.
        holder.contentText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTrendsDetail(item, position);
            }
        });

        // Forwarded posts push timeText down by a dimension margin. The bottom line shows only for
        // the user's own forwards. The post's own images and products give way to the forward
        // view.
        if (item.IsForward) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.timeText.getLayoutParams();
            params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.e);
            holder.timeText.setLayoutParams(params);

            if (item.IsMine) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            else {
                holder.bottomLine.setVisibility(View.GONE);
            }

            holder.imageGrid.setVisibility(View.GONE);
            holder.commentList.setVisibility(View.GONE);
            holder.forwardView.setVisibility(View.VISIBLE);
            holder.forwardView.display(item.ForwardData, item.ForwardStatus);
            // Navigates only when the original post has status 1 and its data and MsgInfo are
            // present; otherwise the tap does nothing.
            holder.forwardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 如果原动态是正常的，跳转到详情页面
                    if (item.ForwardStatus == 1) {
                        if (item.ForwardData != null && item.ForwardData.MsgInfo != null) {
                            Intent intent = new Intent(context, CircleTrendsDetailActivity.class);
                            intent.putExtra("tag_msg_code", item.ForwardData.MsgInfo.MsgCode);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
        }
        else {
            // Each branch resets every view the other branch changes (margin, bottom line, forward
            // view). A recycled row that showed a forward therefore does not carry stale state
            // into a plain post.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.timeText.getLayoutParams();
            params.topMargin = 0;
            holder.timeText.setLayoutParams(params);
            holder.bottomLine.setVisibility(View.VISIBLE);

            holder.forwardView.setVisibility(View.GONE);
            if (item.Pictures != null && item.Pictures.size() > 0) {
                holder.imageGrid.prepareImages(item.Pictures);
                holder.imageGrid.setVisibility(View.VISIBLE);
            }
            else {
                holder.imageGrid.setVisibility(View.GONE);
            }

            // A new goods adapter is built on every bind, and old child views are removed first so
            // products from a recycled row do not remain.
            if (item.Products != null && item.Products.size() > 0) {
                holder.commentList.setVisibility(View.VISIBLE);
                TrendsGoodsAdapter adapter = new TrendsGoodsAdapter(item.Products, context);
                holder.commentList.removeAllViews();
                holder.commentList.setAdapter(adapter);
            }
            else {
                holder.commentList.setVisibility(View.GONE);
            }
        }

        // The delete control is timeText, shown only in listType 1 for the user's own posts, with
        // its touch area enlarged by 60.
        if (listType == 1) {
            if (item.IsMine) {
                holder.timeText.setVisibility(View.VISIBLE);
                KeyboardUtil.expandClickArea(holder.timeText, 60);
                holder.timeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(position, item);
                    }
                });
            }
            else {
                holder.timeText.setVisibility(View.GONE);
            }
        }
        else {
            holder.timeText.setVisibility(View.GONE);
        }

        // Counts come straight from the item, so in-place changes from toggleLike, updateCounts or
        // a share survive rebinding.
        holder.operationView.setDiggNum(item.LikeCount);
        holder.operationView.setCommentNum(item.CommentCount);
        holder.operationView.setShareNum(item.ShareCount);
        holder.operationView.isDigged(item.Liked);

        holder.operationView.setOnDiggListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike(item, holder);
            }
        });
        holder.operationView.setOnCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page opens only when checkAndPrompt returns false.
                if (!PermissionManager.checkAndPrompt(activity, 3)) {
                    openTrendsDetail(item, position);
                }
            }
        });
        // 分享
        if (item.IsForward && (item.ForwardStatus != 1)) {
            // A forward whose original post is not in status 1 gets no share listener at all.
            holder.operationView.setOnShareListener(null);
        }
        else {
            // The share type starts as merchant and becomes user for MsgType 1. A custom item is
            // added in two cases. Another user's plain post uses its own code with true. A forward
            // whose original has status 1 and is not the user's uses the original's code with
            // false, and the type then follows the original's MsgType. The user's own plain posts
            // get no custom item.
            holder.operationView.setOnShareListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareRequestParamsBean params = new ShareRequestParamsBean();
                    String type = BaseApiHelper.SHARE_TYPE_MERCHANT_TRENDS;
                    if (item.MsgType == 1) {
                        type = BaseApiHelper.SHARE_TYPE_USER_TRENDS;
                    }
                    params.msg_code = item.MsgCode;
                    if (!item.IsMine || (item.IsMine && item.IsForward)) {
                        if (item.IsForward) {
                            if (item.ForwardStatus == 1) {
                                if (!item.ForwardData.IsMine) {
                                    params.customItem = KeyboardUtil.createCustomItem(item.ForwardData.MsgInfo.MsgCode, context, false);
                                    type = item.ForwardData.MsgType == 1 ? BaseApiHelper.SHARE_TYPE_USER_TRENDS : BaseApiHelper.SHARE_TYPE_MERCHANT_TRENDS;
                                }
                            }
                        }
                        else {
                            if (!item.IsMine) {
                                params.customItem = KeyboardUtil.createCustomItem(item.MsgCode, context, true);
                            }
                        }
                    }

                    // 1010 is passed through unchanged. When the share completes, the local count
                    // goes up by one and only this row's number is refreshed.
                    BaseApiHelper.submitShareRequest(activity, type, 1010, params, new ShareCallback() {

                        @Override
                        public void onComplete() {
                            item.ShareCount++;
                            holder.operationView.setShareNum(item.ShareCount);
                        }

                    });
                }
            });
        }

        // listType 2 opens personal trends for followed authors and the detail page otherwise.
        // listType 1 always opens personal trends; other list types ignore the tap.
        holder.headImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listType == 2) {
                    if (item.IsFollowing) {
                        openPersonalTrends(item, position);
                    }
                    else {
                        openDetailPage(item);
                    }
                }
                else if (listType == 1) {
                    openPersonalTrends(item, position);
                }
            }
        });

        // Same routing as the avatar, so the name area and the head image behave the same way.
        holder.locationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listType == 2) {
                    if (item.IsFollowing) {
                        openPersonalTrends(item, position);
                    }
                    else {
                        openDetailPage(item);
                    }
                }
                else if (listType == 1) {
                    openPersonalTrends(item, position);
                }
            }
        });
    }

    /**
     * listType 2 appends with the server's last-page flag. Other types use the base paging, and
     * null is passed when a page is empty or unreadable.
     */
    private void appendItems(List<TrendsHomeListBean> list) {
        if (listType == 2) {
            appendData(list, lastPage);
        }
        else {
            addPage(list);
        }

    }

    /**
     * A non-empty page stores ExtraData first. listType 2 then runs the first-page callbacks and
     * reads the flags before appending. Reading the flags first means a new list is cleared and
     * pageIndex reset before the page is added, and appendData sees the current lastPage. An empty
     * page still stores ExtraData, so onNoData can later read recommendations from it. Any
     * exception appends null.
     */
    @Override
    protected void addPageFromJson(String data) {
        try {
            Gson gson = new Gson();
            PageBean<TrendsHomeListBean> pageResult = gson.fromJson(data, new TypeToken<PageBean<TrendsHomeListBean>>(){}.getType());
            if (pageResult != null && pageResult.PageData != null && pageResult.PageData.size() > 0) {
                extraData = pageResult.ExtraData;
                if (listType == 2) {
                    showLoadMoreView();
                    parseListFlags();
                }

                appendItems(pageResult.PageData);
            }
            else {
                extraData = pageResult.ExtraData;
                if (listType == 2) {
                    showLoadMoreView();
                }

                appendItems(null);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            appendItems(null);
        }
    }

    /**
     * Reloads from the first page only when no items are left, such as after deleting the last
     * post.
     */
    final void scheduleLoad() {
        if (items == null || items.size() == 0) {
            clearData();
            loadNextPage();
        }
    }

    @Override
    protected TrendsItemHolder createViewHolder(View item) {
        return createHolder(item);
    }

    /**
     * Runs only for the first page and only when the square fragment is set; it asks for the
     * banner and reports that the list has loaded.
     */
    private void showLoadMoreView() {
        if (pageIndex == 1) {
            if (squareFragment != null) {
                squareFragment.getBanner();
                squareFragment.onListCompleted();
            }
        }
    }

    /**
     * extraData's string form must be a JSON object. A missing key reads as false. If parsing
     * fails, lastPage keeps its previous value and nothing is cleared.
     */
    private void parseListFlags() {
        JSONObject flagObj = null;
        if (extraData != null) {
            try {
                flagObj = new JSONObject(extraData.toString());
                boolean isNewList = flagObj.optBoolean("IsNewList");
                boolean isLastPage = flagObj.optBoolean("IsLastPage");
                // A new list discards the loaded rows and restarts numbering at page 1, so the
                // incoming page becomes the head of the list.
                if (isNewList) {
                    clearData();
                    pageIndex = 1;
                }
                lastPage = isLastPage;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * extraData's string form must be a JSON array. Missing fields fall back to 0 or an empty
     * string. The result is null when extraData is null or not an array.
     */
    private List<RecommendTrendsBean> parseRecommendList() {
        JSONArray array = null;
        if (extraData != null) {
            try {
                array = new JSONArray(extraData.toString());
                List<RecommendTrendsBean> list = new ArrayList<RecommendTrendsBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    RecommendTrendsBean bean = new RecommendTrendsBean();

                    bean.OrgCode = object.optLong("OrgCode");
                    bean.UserCode = object.optLong("UserCode");
                    bean.PhotoUrl = object.optString("PhotoUrl");
                    bean.UserType = object.optInt("UserType");
                    list.add(bean);
                }

                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * pauseItem and resumeItem back the base class's scrolling and idle hooks. They stop or start
     * the content GIF and the forward view's animation together.
     */
    protected void pauseItem(TrendsItemHolder holder) {
        holder.contentText.stopGif();
        holder.forwardView.stopAnimate();
    }

    @Override
    protected void updateScrolling(TrendsItemHolder holder) {
        pauseItem(holder);
    }

    protected void resumeItem(TrendsItemHolder holder) {
        holder.contentText.startGif();
        holder.forwardView.startAnimate();
    }

    @Override
    protected void updateIdle(TrendsItemHolder holder) {
        resumeItem(holder);
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    protected void onNoData() {
        // 用户的所有动态列表页面，当没有数据时要显示推荐列表
        if (listType == 1) {
            List<TrendsHomeListBean> list = getItems();
            if (list == null || list.size() <= 0) {
                if (trendsFragment != null) {
                    // The recommendations come from the ExtraData of the last page received and
                    // may be null, which showEmptyView receives as is.
                    trendsFragment.showEmptyView(parseRecommendList());
                }
            }
        }

        // 动态首页拉取不到数据时要通知首页
        if (listType == 2) {
            List<TrendsHomeListBean> list = getItems();
            if (list == null || list.size() < 1) {
                if (squareFragment != null) {
                    squareFragment.setIsDataEmpty(true);
                }
            }
        }
    }

    /**
     * listType 2 shows a toast instead of the base end-of-list handling.
     */
    @Override
    public void showNoMoreData() {
        if (listType == 2) {
            ToastUtil.showStringResource(context, R.string.b00);
        }
        else {
            super.showNoMoreData();
        }
    }
}
