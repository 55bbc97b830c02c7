/*
 * Paged adapter for follow rows, each with a follow button. Pages arrive as JSON in
 * addPageFromJson, and rows are drawn by createItemView, newViewHolder and bindHolder. A button
 * click goes through ItemClickListener to follow, or to cancelFollow after a confirmation dialog,
 * and their callbacks update FollowStatus or re-run search. listMode chooses between appended
 * pages with in-place updates (1) and replaced search results (other values); dataType changes the
 * type sent with load notifications and whether unfollowed rows are removed.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.TextTruncator;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.IconTextView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.msgcenter.OnLoadFinishedListener;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;

import java.util.ArrayList;
import java.util.List;

public class MyCircleFollowAdapter extends PullToRefreshListAdapter {

    private ImageLoader imageLoader;

    private DisplayOptions photoOptions;
    /**
     * 1 maps to type 0 in load-finished notifications and any other value maps to 1; with 1, an
     * unfollowed row is also removed from the list.
     */
    int dataType = 1;
    /**
     * 1 keeps a paged list that is updated in place; other values treat the list as search results
     * that are cleared and reloaded.
     */
    int listMode = 1;
    private OnLoadFinishedListener callback;

    /**
     * Set by search and cleared by the first page that follows, which empties the old rows before
     * adding the new ones.
     */
    private boolean searching = false;
    String keyword;
    /**
     * Set when a request fails and consumed by the next addPageFromJson, which then broadcasts a
     * status change and, in list mode 2, hides the load-more view.
     */
    private boolean keywordSearch = false;
    private int nameColor;
    /**
     * Reused for every bound row and cleared at the start of each bind.
     */
    private List<Integer> redIcons;

    /**
     * Shortens text through TextTruncator.truncateByWidth, and appends '...' only when limitSize
     * is set and something was cut off.
     */
    private String abbreviate(String text, boolean limitSize) {
        String result = TextTruncator.truncateByWidth(text, 0, 12);

        if (limitSize && text.length() > result.length()) {
            return result + "...";
        }

        return result;
    }

    public MyCircleFollowAdapter(Context context, PullToRefreshSwipeListView listView,
                                 int type,
                                 int mode) {
        super(context, listView);
        initialize(context, type, mode);
    }

    public MyCircleFollowAdapter(Context context, PullToRefreshSwipeListView listView, String url,
                                 RequestParams parameter ,int type, int mode) {
        super(context, listView, url, parameter);
        initialize(context, type, mode);
    }

    /**
     * Shared by both constructors; the second constructor also hands a URL and request parameters
     * to the base class for loading.
     */
    private void initialize(Context context, int type, int mode) {
        /** 图片样式 */
        this.photoOptions = BitmapUtils.createOptionsForType(3008);
        this.imageLoader = ImageLoader.getInstance(context);

        this.dataType = type;
        this.listMode = mode;

        this.nameColor = ResourceUtil.getColor(R.color.c_);
        this.redIcons = new ArrayList<>();
    }

    public void setCallback(OnLoadFinishedListener callback) {
        this.callback = callback;
    }

    /**
     * Progress dialogs belong to BaseActivity, so any other context is skipped.
     */
    void dismissProgress(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).closeProgress();
        }
    }

    void confirmUnfollow(Context context, final MyCircleFollowBean bean) {
        // An empty user name falls back to the user code in the message.
        String name = TextUtils.isEmpty(bean.PersonInfo.UserName) ? String.valueOf(bean.PersonInfo.UserCode)
                : bean.PersonInfo.UserName;
        final String message = String.format(context.getString(R.string.b0j), name);
        final OptionDialog dialog = new OptionDialog(context, message,
                R.string.b0i);

        // The second button only dismisses the dialog; the first dismisses it and then sends the
        // unfollow request.
        dialog.setSecondButton(R.string.ah, new CancelDialogListener(this, dialog));
        dialog.setFirstButton(R.string.t9, new UnfollowDialogListener(this, dialog, context, bean));
        dialog.show();
    }

    /**
     * code is null on the first try; after a 4004 error it carries what the user typed into the
     * verification dialog.
     */
    void follow(final Context context, final MyCircleFollowBean bean, String code) {
        final SecFollowItemBean item = new SecFollowItemBean();
        item.UserCode = bean.PersonInfo.UserCode;
        // FollowingType is 2 for a row with OrgInfo and 1 otherwise.
        item.FollowingType = isOrganization(bean) ? 2 : 1;
        final String reqId = CircleApi.followSingleContact(context, item, code,
                new MyCircleFollowCallback(this, context, context, bean));
        // The returned request id ties the progress dialog to this request.
        showRequestProgress(context, reqId, true);
    }

    private void showRequestProgress(Context context, String reqId, boolean cancel) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress(reqId, cancel);

        }
    }

    void cancelFollow(final Context context, final MyCircleFollowBean bean) {
        final String reqId = CircleApi.cancelFollow(context, bean.PersonInfo.UserCode, new CancelFollowCallback(this, context, context, bean));

        showRequestProgress(context, reqId, true);
    }

    private boolean isOrganization(MyCircleFollowBean bean) {
        // A null bean counts as a person.
        return bean != null && bean.OrgInfo != null;
    }

    final void showFollowToast(Context context, final MyCircleFollowBean bean) {
        String name = TextUtils.isEmpty(bean.PersonInfo.UserName) ? String.valueOf(bean.PersonInfo.UserCode)
                : bean.PersonInfo.UserName;
        final String text = isOrganization(bean) ? context.getString(R.string.azu) : context.getString(R.string.azv);
        ToastUtil.showText(context, String.format(text, name));
    }

    /**
     * 信息列表中的按钮点击事件
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);

    @Override
    protected View createItemView(int position) {
        // 设置Row布局
        return LayoutInflater.from(context).inflate(R.layout.iv, null);
    }

    protected FollowViewHolder newViewHolder(View convertView) {
        FollowViewHolder viewHolder = new FollowViewHolder(this);
        viewHolder.photo = (ImageView) convertView.findViewById(R.id.b0z);
        viewHolder.orgName = (TextView) convertView.findViewById(R.id.b11);
        viewHolder.nameView = (IconTextView) convertView.findViewById(R.id.b10);
        viewHolder.followButton = (ImageView) convertView.findViewById(R.id.b0n);
        // Each new row view gets the one shared listener; the tapped row is identified by the tag
        // set in bindHolder.
        viewHolder.followButton.setOnClickListener(itemClickListener);

        return viewHolder;
    }

    @Override
    public void onRequestError(int errorCode, String message) {
        // The flag is set before the base class handles the error, so the next page parse sees it.
        keywordSearch = true;
        super.onRequestError(errorCode, message);
    }

    protected void bindHolder(FollowViewHolder viewHolder, MyCircleFollowBean circleInfo, int position) {
        imageLoader.displayImage(circleInfo.PersonInfo.PhotoUrl, viewHolder.photo, photoOptions);

        // 显示用户名称
        if (TextUtils.isEmpty(circleInfo.PersonInfo.UserName)) {
            String text = String.valueOf(circleInfo.PersonInfo.UserCode);
            viewHolder.nameView.setText(text);
        } else {
            String text = abbreviate(circleInfo.PersonInfo.UserName, true);
            // The name is shortened before highlighting, so the RedIndex ranges are applied to the
            // shortened text.
            viewHolder.nameView.setHighlightRanges(text, circleInfo.PersonInfo == null ? null : circleInfo.PersonInfo.RedIndex, nameColor);
        }

        // The org line is set to GONE when there is no org name, so a recycled row cannot keep
        // another row's name.
        if (circleInfo.OrgInfo != null && !TextUtils.isEmpty(circleInfo.OrgInfo.OrgName)) {
            viewHolder.orgName.setVisibility(View.VISIBLE);
            viewHolder.orgName.setText(CircleApi.highlightText(keyword, String.valueOf(abbreviate(circleInfo.OrgInfo.OrgName, true)), true));
        } else {
            viewHolder.orgName.setVisibility(View.GONE);
        }

        // 显示图标
        redIcons.clear();

        // The icon list is rebuilt from scratch: one icon for gender 1 or 2, plus one when OrgInfo
        // is present. For example, gender 2 with an org gives two icons.
        if (circleInfo.PersonInfo.Gender == 1) {
            redIcons.add(R.drawable.o0);
        } else if (circleInfo.PersonInfo.Gender == 2) {
            redIcons.add(R.drawable.oq);
        }

        if (circleInfo.OrgInfo != null) {
            redIcons.add(R.drawable.nv);
        }
        viewHolder.nameView.setIconResIds(redIcons);

        // Each status from 0 to 3 has its own image; any other status leaves whatever image the
        // recycled view last showed.
        switch (circleInfo.FollowStatus) {
            case 0:
                viewHolder.followButton.setImageResource(R.drawable.al);
                break;
            case 1:
                viewHolder.followButton.setImageResource(R.drawable.y);
                break;
            case 2:
                viewHolder.followButton.setImageResource(R.drawable.an);
                break;
            case 3:
                viewHolder.followButton.setImageResource(R.drawable.af);
                break;
            default:
                break;
        }

        // 数据与View绑定
        viewHolder.followButton.setTag(circleInfo);
    }

    @Override
    protected Object createViewHolder(View convertView) {
        return newViewHolder(convertView);
    }

    @Override
    protected void bindViewHolder(Object viewHolder, Object item, int position) {
        FollowViewHolder holder = (FollowViewHolder) viewHolder;
        MyCircleFollowBean bean = (MyCircleFollowBean)item;
        bindHolder(holder, bean, position);
    }

    /**
     * Resets to an empty list without sending a request; search uses it when the term is empty.
     */
    public void scheduleLoad() {
        clearData();
        hideEmptyView();
        notifyDataSetChanged();
    }

    @Override
    protected void addPageFromJson(String response) {
        // Captured before parsing, because it decides whether a refresh with dataType 2 broadcasts
        // a status change.
        final boolean followOrUnfollow = isRefreshing();
        List<MyCircleFollowBean> items = null;

        PageBean<MyCircleFollowBean> page = null;
        try {
            // A parse failure is swallowed and leaves page null, which is then handled like a page
            // with no items.
            page = new Gson().fromJson(response, new FollowPageTypeToken(this).getType());
        } catch (Exception e) {
        }

        if (keywordSearch ||(followOrUnfollow && this.dataType == 2)) {
            CircleListenerHub.getInstance().notifyStatusChange(true, 2);
        }

        if (keywordSearch && this.listMode == 2) {
            hideLoadMoreView();
        }

        keywordSearch = false;
        if (page != null) {
            items = page.PageData;
        }

        // Example in mode 1 with dataType 1: an empty page is appended, and notifyLoadFinished
        // receives true and type 0.
        if (listMode == 1) {
            addPage(items);
            int type = this.dataType == 1 ? 0 : 1;

            boolean noResults = items == null || items.isEmpty();
            CircleListenerHub.getInstance().notifyLoadFinished(noResults, type);

        } else {
            // A null page becomes an empty list, so addPage and the isEmpty check below work on
            // it.
            if (items == null) {
                items = new ArrayList<>();
            }

            if (searching) {
                searching = false;

                List<MyCircleFollowBean> data = getItems();
                if (data != null) {
                    data.clear();
                    notifyDataSetChanged();
                }
            }

            addPage(items);

            // The listener is called only when a page is empty, including an empty first page of a
            // new search.
            if (callback != null && items.isEmpty()) {
                callback.onLoadFinished();
            }
        }
    }

    public void search(String term, String url, RequestParams params) {
        // An empty term clears the list and keeps the previous keyword. A non-empty term is stored
        // for highlighting, and the list reloads from url with params.
        if (TextUtils.isEmpty(term)) {
            // this means no search
            scheduleLoad();
        } else {
            keyword = term;
            searching = true;
            reload(url, params);
        }
    }
}
