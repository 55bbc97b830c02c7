/*
 * Turns paged JSON from a follow-list or search request into rows that each show a person card or
 * an organisation card, with name highlighting, labels, distance and a follow button. Requests
 * start through search or loadWithFilter, and the base class hands each reply to addPageFromJson.
 * With searchType 1 that method stamps defaultFirstShow on every row; with any other searchType it
 * reads ExtraData to choose between reporting recommended users to the SearchDoneListener and
 * replacing or appending the matching rows. bindViewHolder draws each row, and sourceType decides
 * whether the standard views or the Alt/Extra views are used. A follow-button tap goes through
 * FollowClickListener to showConfirmDialog, followUser or requestFollowStatus, and onItemClick
 * remembers the tapped row so that updateFollowStatus can patch it later.
 */
package com.fendenix.advert.watch.circle.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.OnHttpResponseListener;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.IconTextView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.label.FlowListView;
import com.mz.platform.widget.label.LabelInfoBean;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.msgcenter.OnLoadFinishedListener;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class CircleFollowSearchAdapter extends PullToRefreshListAdapter<CircleFollowSearchBean, CircleFollowViewHolder>
{

    /**
     * With 1, every parsed row takes defaultFirstShow and pages are appended directly; other
     * values make addPageFromJson read ExtraData. onItemClick also uses it to derive follow_type.
     */
    private int searchType         = 1;
    /**
     * Value written into FirstShow of every row when searchType is 1; bindTypeInfo shows the
     * person card for 0 and the organisation card for 1.
     */
    private int defaultFirstShow;
    /**
     * 2001 sends names, labels and follow buttons to the Extra/Alt views and shows the second
     * dividers; any other value uses the standard views. Only 2002 highlights names on rows that
     * have no labels.
     */
    private int sourceType         = 2002;

    private DisplayOptions imageOptions;
    private ImageLoader    imageLoader;
    /**
     * Receives onSearchDone when a search is cleared, for each parsed page when searchType is not
     * 1, and on a request error.
     */
    private SearchDoneListener searchListener;

    public void setSearchListener(SearchDoneListener searchListener)
    {
        this.searchListener = searchListener;
    }

    /**
     * Told when the base class reports that a load returned no data.
     */
    private OnLoadFinishedListener msgListener;

    /**
     * Package-visible flag; followUser sets it to false when CircleApi.followSingleContact returns
     * null.
     */
    boolean followPending;

    /**
     * Row last opened through onItemClick; updateFollowStatus changes this same object, so it must
     * still be in items when that call comes.
     */
    private CircleFollowSearchBean selectedBean;

    /**
     * Logged-in customer id, or 0 with no login, read once in init; a row whose
     * PersonInfo.UserCode equals it gets no follow button.
     */
    private int                    customerId;
    /**
     * Highlight colour resolved once, so that each bind does not have to look it up again.
     */
    private int                    highlightColor;

    /**
     * Set by search so that the first page of a new search replaces the current rows instead of
     * adding to them. It is cleared when that page is applied, or when the reply carries
     * recommendations instead.
     */
    private boolean                needClearList = false;

    /**
     * Label name or typed text of the last non-empty search. When it is non-empty, labels are
     * drawn highlighted against it and onItemClick sends a different comefrom.
     */
    private String keyword;
    /**
     * Set by onRequestError; the next page parsed with a searchType other than 1 hides the
     * load-more footer and resets it.
     */
    private boolean                 needReload    = false;

    /**
     * False keeps the list to its first page: after each page the end is marked and only a pull
     * down (a refresh) loads again.
     */
    private boolean loadMoreEnabled = true;

    /**
     * Read only at the end of addPageFromJson, so a change applies from the next page that
     * arrives.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled)
    {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Picks the name of the card that FirstShow selects: UserName for 0 and OrgName for 1. It
     * returns "" when that info is null or FirstShow has any other value; the confirm dialog uses
     * it in its message.
     */
    private String getDisplayName(CircleFollowSearchBean bean)
    {
        String displayName = "";
        switch (bean.FirstShow)
        {
            case 0:
                if (bean.PersonInfo != null)
                {
                    displayName = bean.PersonInfo.UserName;
                }

                break;
            case 1:
                if (bean.OrgInfo != null)
                {
                    displayName = bean.OrgInfo.OrgName;
                }
                break;
            default:
                break;
        }
        return displayName;
    }

    /**
     * Shared by all three constructors. Both listeners, firstShow and searchType come from the
     * caller, while the login id and highlight colour are captured at construction time.
     */
    private void init(Context context, OnLoadFinishedListener msgListener, int firstShow, int searchType)
    {
        imageOptions = BitmapUtils.createOptionsForType(3025);
        imageLoader = ImageLoader.getInstance(context);

        this.msgListener = msgListener;
        this.defaultFirstShow = firstShow;
        this.searchType = searchType;
        customerId = null != AppConfig.currentLogin ? AppConfig.currentLogin.CustomerId : 0;
        highlightColor = ResourceUtil.getColor(R.color.c_);
    }

    /**
     * Gives the base class no url or params; search later supplies them through reload.
     */
    public CircleFollowSearchAdapter(Context context, PullToRefreshSwipeListView refreshView, OnLoadFinishedListener msgListener, int firstShow, int searchType)
    {
        super(context, refreshView);

        init(context, msgListener, firstShow, searchType);
    }

    /**
     * Fixes searchType at 1, so every page this adapter parses is stamped with firstShow and
     * appended directly.
     */
    public CircleFollowSearchAdapter(Context context, PullToRefreshSwipeListView refreshView, String url, RequestParams params, OnLoadFinishedListener msgListener, int firstShow)
    {
        this(context, refreshView, url, params, msgListener, firstShow, 1);
    }

    public CircleFollowSearchAdapter(Context context, PullToRefreshSwipeListView refreshView, String url, RequestParams params, OnLoadFinishedListener msgListener, int firstShow, int searchType)
    {
        super(context, refreshView, url, params);

        init(context, msgListener, firstShow, searchType);
    }

    /**
     * Needs a non-null PersonInfo. The name falls back to UserCode when UserName is empty, and the
     * string template is chosen by whether OrgInfo is present; String.format fills the name into
     * it.
     */
    void showFollowToast(Context context, CircleFollowSearchBean item)
    {
        String userName;
        if (TextUtils.isEmpty(item.PersonInfo.UserName))
        {
            userName = String.valueOf(item.PersonInfo.UserCode);
        }
        else
        {
            userName = item.PersonInfo.UserName;
        }
        String text;
        if (item.OrgInfo != null)
        {
            text = context.getString(R.string.azu);
        }
        else
        {
            text = context.getString(R.string.azv);
        }
        ToastUtil.showText(context, String.format(text, userName));
    }

    /**
     * firstShow is stored before refresh, so the pages parsed for that refresh get the new
     * FirstShow when searchType is 1.
     */
    public void loadWithFilter(RequestParams params, int firstShow)
    {
        this.defaultFirstShow = firstShow;
        refresh(params);
    }

    /**
     * An empty keyword with no label counts as a cleared search: the listener gets (null, true, 0)
     * and the rows are dropped without showing the empty view. Otherwise a selected label wins
     * over typed text; for example, label "Coffee" with keyword "tea" makes keyword "Coffee".
     */
    public synchronized void search(LabelInfoBean selectedLabel, String keyword, String searchUrl, RequestParams params, int sourceType)
    {
        if (TextUtils.isEmpty(keyword) && selectedLabel == null)
        {
            if (searchListener != null)
            {
                searchListener.onSearchDone(null, true, 0);
            }
            clearData();
            hideEmptyView();
            notifyDataSetChanged();
        }
        else
        {
            this.sourceType = sourceType;
            this.keyword = selectedLabel != null ? selectedLabel.LabelName : keyword;
            // Makes the reply's first page replace the old results instead of being appended after
            // them.
            needClearList = true;
            reload(searchUrl, params);
        }
    }

    /** 填充数据 */
    @Override
    protected void bindViewHolder(CircleFollowViewHolder holder, final CircleFollowSearchBean item, final int position)
    {
        // The person part is filled only when PersonInfo is present and the org part only when
        // OrgInfo is present; bindTypeInfo then decides which of the two cards is visible.
        if (item != null)
        {
            PersonInfoBean personInfo = item.PersonInfo;
            if (personInfo != null)
            {
                imageLoader.displayImage(personInfo.PhotoUrl, holder.personAvatar, imageOptions);
                // Gender 1 and 2 each select an icon; 0 and any other value give 0, meaning no
                // icon.
                int genderRes;
                switch (personInfo.Gender)
                {
                    case 0:
                        genderRes = 0;
                        break;
                    case 1:
                        genderRes = R.drawable.o0;
                        break;
                    case 2:
                        genderRes = R.drawable.oq;
                        break;
                    default:
                        genderRes = 0;
                        break;
                }
                // All three name views are reset on each bind because row views are recycled;
                // exactly one of them is made visible again below.
                holder.personNameTag.setVisibility(View.INVISIBLE);
                holder.personNameTagPlain.setVisibility(View.INVISIBLE);
                holder.personExtraTag.setVisibility(View.GONE);
                // A row with labels puts the name in a tag view: the extra tag, unhighlighted, for
                // sourceType 2001, and the highlighted name tag otherwise. An empty UserName falls
                // back to UserCode.
                if (item.PersonCustomizeLabel != null && item.PersonCustomizeLabel.size() > 0)
                {
                    if (sourceType == 2001)
                    {
                        holder.personExtraTag.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(personInfo.UserName))
                        {
                            holder.personExtraTag.setText(String.valueOf(personInfo.UserCode));
                        }
                        else
                        {
                            holder.personExtraTag.setText(personInfo.UserName);
                        }
                        holder.personExtraTag.setIconRes(genderRes);
                    }
                    else
                    {
                        holder.personNameTag.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(personInfo.UserName))
                        {
                            holder.personNameTag.setText(String.valueOf(personInfo.UserCode));
                        }
                        else
                        {
                            // RedIndex is passed through unchanged as the ranges to colour.
                            holder.personNameTag.setHighlightRanges(personInfo.UserName, personInfo.RedIndex, highlightColor);
                        }
                        holder.personNameTag.setIconRes(genderRes);
                    }
                }
                else
                { // 没有标签
                    holder.personNameTagPlain.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(personInfo.UserName))
                    {
                        holder.personNameTagPlain.setText(String.valueOf(personInfo.UserCode));
                    }
                    else
                    {
                        // Without labels, the name is highlighted only for sourceType 2002 and is
                        // plain text otherwise.
                        if (sourceType == 2002)
                        {
                            holder.personNameTagPlain.setHighlightRanges(personInfo.UserName, personInfo.RedIndex, highlightColor);
                        }
                        else
                        {
                            holder.personNameTagPlain.setText(personInfo.UserName);
                        }
                    }
                    holder.personNameTagPlain.setIconRes(genderRes);
                }
                // updateFollowButton chooses its button by FirstShow rather than by which part is
                // being bound. For example, a row with both infos and FirstShow 1 rebinds
                // orgFollowButton from both calls.
                updateFollowButton(item, holder, position);
            }

            OrgInfoBean orgInfo = item.OrgInfo;
            if (orgInfo != null)
            {
                imageLoader.displayImage(orgInfo.PhotoUrl, holder.orgAvatar, imageOptions);
                holder.orgNameTag.setVisibility(View.INVISIBLE);
                holder.orgNameTagPlain.setVisibility(View.INVISIBLE);
                holder.orgExtraTag.setVisibility(View.GONE);
                // Same choice as for the person part, except that the org name is never replaced
                // by a code and always carries the org icon.
                if (item.OrgCustomizeLabel != null && item.OrgCustomizeLabel.size() > 0)
                {
                    if (sourceType == 2001)
                    {
                        holder.orgExtraTag.setVisibility(View.VISIBLE);
                        holder.orgExtraTag.setText(orgInfo.OrgName);
                        holder.orgExtraTag.setIconRes(R.drawable.nv);
                    }
                    else
                    {
                        holder.orgNameTag.setVisibility(View.VISIBLE);
                        holder.orgNameTag.setHighlightRanges(orgInfo.OrgName, orgInfo.RedIndex, highlightColor);
                        holder.orgNameTag.setIconRes(R.drawable.nv);
                    }
                }
                else
                { // 没有标签
                    holder.orgNameTagPlain.setVisibility(View.VISIBLE);
                    if (sourceType == 2002)
                    {
                        holder.orgNameTagPlain.setHighlightRanges(orgInfo.OrgName, orgInfo.RedIndex, highlightColor);
                    }
                    else
                    {
                        holder.orgNameTagPlain.setText(orgInfo.OrgName);
                    }
                    holder.orgNameTagPlain.setIconRes(R.drawable.nv);
                }
                updateFollowButton(item, holder, position);
            }
            // A non-empty keyword draws the labels highlighted against it, in the extra label
            // lists for 2001 and the standard lists otherwise. With no keyword, the standard lists
            // are filled compactly whatever sourceType is.
            if (!TextUtils.isEmpty(keyword))
            {
                if (sourceType == 2001)
                {
                    holder.personExtraLabels.setHighlightedLabels(item.PersonCustomizeLabel, true, false, keyword, R.color.c_);
                    holder.orgExtraLabels.setHighlightedLabels(item.OrgCustomizeLabel, true, false, keyword, R.color.c_);
                }
                else
                {
                    holder.personLabels.setHighlightedLabels(item.PersonCustomizeLabel, true, false, keyword, R.color.c_);
                    holder.orgLabels.setHighlightedLabels(item.OrgCustomizeLabel, true, false, keyword, R.color.c_);
                }
            }
            else
            {
                holder.personLabels.setLabelsCompact(item.PersonCustomizeLabel, true);
                holder.orgLabels.setLabelsCompact(item.OrgCustomizeLabel, true);
            }
            // Distance is shown on both cards or hidden on both, so the visible card always agrees
            // with the row.
            if (!TextUtils.isEmpty(item.Distance))
            {
                holder.personDistance.setVisibility(View.VISIBLE);
                holder.orgDistance.setVisibility(View.VISIBLE);
                holder.personDistance.setText(item.Distance);
                holder.orgDistance.setText(item.Distance);
            }
            else
            {
                holder.personDistance.setVisibility(View.GONE);
                holder.orgDistance.setVisibility(View.GONE);
            }

            bindTypeInfo(holder, item);

            // Only the title text opens the detail screen; the rest of the row has no click
            // handler here.
            holder.titleText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onItemClick(position, item);
                }
            });
            // Reads PersonInfo.UserCode without a null check, so every row reaching this point
            // must carry PersonInfo. Both the person and org buttons of the active set are hidden
            // or shown together.
            if (sourceType == 2001)
            {
                if (customerId == item.PersonInfo.UserCode)
                { // 自身不允许取消关注
                    holder.personFollowButtonAlt.setVisibility(View.GONE);
                    holder.orgFollowButtonAlt.setVisibility(View.GONE);
                }
                else
                {
                    holder.personFollowButtonAlt.setVisibility(View.VISIBLE);
                    holder.orgFollowButtonAlt.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if (customerId == item.PersonInfo.UserCode)
                { // 自身不允许取消关注
                    holder.personFollowButton.setVisibility(View.GONE);
                    holder.orgFollowButton.setVisibility(View.GONE);
                }
                else
                {
                    holder.personFollowButton.setVisibility(View.VISIBLE);
                    holder.orgFollowButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * FollowStatus 0 to 3 selects an icon. Any other value passes 0, which clears the background.
     * Statuses 0 and 2 follow at once; 1 and 3 ask for confirmation first (FollowClickListener).
     */
    void updateFollowButton(final CircleFollowSearchBean item, final CircleFollowViewHolder holder, final int position)
    {
        // For sourceType 2001 the Alt buttons are used, otherwise the standard ones; FirstShow 1
        // switches to the org half, and any other value keeps the person half.
        ImageView followButton;
        if (sourceType == 2001)
        {
            followButton = holder.personFollowButtonAlt;
            if (item.FirstShow == 1)
            {
                followButton = holder.orgFollowButtonAlt;
            }
        }
        else
        {
            followButton = holder.personFollowButton;
            if (item.FirstShow == 1)
            {
                followButton = holder.orgFollowButton;
            }
        }
        int ic_follow  = 0;
        switch (item.FollowStatus)
        {
            case 0:
                ic_follow = R.drawable.al;
                break;
            case 1:
                ic_follow = R.drawable.y;
                break;
            case 2:
                ic_follow = R.drawable.an;
                break;
            case 3:
                ic_follow = R.drawable.af;
                break;
            default:
                break;
        }
        // With resource 0 the background is cleared, so an unknown status shows no icon while the
        // button still accepts taps.
        followButton.setBackgroundResource(ic_follow);
        // A new listener is attached on each bind, so a recycled button acts on the row it
        // currently shows and not on an earlier one.
        followButton.setOnClickListener(new FollowClickListener(this, item, holder, position));
        KeyboardUtil.enlargeTouchArea(followButton, 60);
    }

    final void showConfirmDialog(final CircleFollowSearchBean item, final CircleFollowViewHolder holder, final int position)
    {
        // The message is built from the display name of the card in view; the first button is
        // wired to FollowConfirmListener and the second to FollowCancelListener, both of which get
        // the dialog.
        OptionDialog dialog = new OptionDialog(context, ResourceUtil.getFormattedString(R.string.b2q, getDisplayName(item)), null);
        dialog.setFirstButton(R.string.o, new FollowConfirmListener(this, dialog, item, holder, position));
        dialog.setSecondButton(R.string.ah, new FollowCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * FirstShow 0 sends FollowingType 1 and FirstShow 1 sends 2; other values leave the bean's
     * default. source is the image code of a retry after error 4004, null on the first try;
     * FollowCallback moves FollowStatus on.
     */
    void followUser(final CircleFollowSearchBean item, final CircleFollowViewHolder holder, final int position, final String source)
    {
        SecFollowItemBean bean = new SecFollowItemBean();
        // The person's UserCode is sent even when the org card is in view; FollowingType is what
        // distinguishes the two cases.
        bean.UserCode = item.PersonInfo.UserCode;
        switch (item.FirstShow)
        {
            case 0:
                bean.FollowingType = 1;
                break;
            case 1:
                bean.FollowingType = 2;
                break;
            default:
                break;
        }
        // A null return from followSingleContact resets followPending at once, because the
        // callback given to it is the other place that follow progress moves.
        if (CircleApi.followSingleContact(context, bean, source, new FollowCallback(this, context, item, position, holder)) == null)
        {
            followPending = false;
        }
    }

    /**
     * Sends the unfollow confirmed in the dialog; UnfollowCallback moves FollowStatus back.
     */
    final void requestFollowStatus(final CircleFollowSearchBean item, final CircleFollowViewHolder holder, final int position)
    {
        // The request uses the person's UserCode, whichever card the row shows.
        CircleApi.cancelFollow(context, item.PersonInfo.UserCode, new UnfollowCallback(this, context, item, position, holder));
    }

    /**
     * Shows one card by FirstShow and puts the other side's name, with its icon, into titleIcon.
     * For example, FirstShow 0 with OrgInfo shows the person card and the org name. When the other
     * side is missing, the name is blanked and labelsContainer is hidden. Other FirstShow values
     * change nothing, so a recycled row keeps its previous layout.
     */
    void bindTypeInfo(CircleFollowViewHolder holder, CircleFollowSearchBean item)
    {
        switch (item.FirstShow)
        {
            case 0:
                holder.personItem.setVisibility(View.VISIBLE);
                holder.orgItem.setVisibility(View.GONE);

                holder.titleText.setText(ResourceUtil.getString(R.string.b2p));
                if (item.OrgInfo != null)
                {
                    holder.titleIcon.setText(item.OrgInfo.OrgName);
                    holder.titleIcon.setIconRes(R.drawable.nv);
                    
                    holder.labelsContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.titleIcon.setText("");
                    holder.labelsContainer.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.orgItem.setVisibility(View.VISIBLE);
                holder.personItem.setVisibility(View.GONE);

                holder.titleText.setText(ResourceUtil.getString(R.string.b2o));

                // Mirrors the person case: the gender icon mapping matches the one in
                // bindViewHolder.
                if (item.PersonInfo != null)
                {
                    holder.titleIcon.setText(item.PersonInfo.UserName);
                    int genderRes;
                    switch (item.PersonInfo.Gender)
                    {
                        case 0:
                            genderRes = 0;
                            break;
                        case 1:
                            genderRes = R.drawable.o0;
                            break;
                        case 2:
                            genderRes = R.drawable.oq;
                            break;
                        default:
                            genderRes = 0;
                            break;
                    }
                    holder.titleIcon.setIconRes(genderRes);
                    
                    holder.labelsContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.titleIcon.setText("");
                    holder.labelsContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Overwrites FirstShow on every row with defaultFirstShow, so any value from the server is
     * discarded; a null list is returned unchanged.
     */
    private List<CircleFollowSearchBean> applyFirstShow(List<CircleFollowSearchBean> data)
    {
        if (data != null)
        {
            for (int i = 0; i < data.size(); i++)
            {
                CircleFollowSearchBean item = data.get(i);
                item.FirstShow = defaultFirstShow;
                data.set(i, item);
            }
        }
        return data;
    }

    @SuppressLint("InflateParams") @Override
    protected View createItemView(int viewType)
    {
        // Rows are inflated with no parent, so no layout params from a parent are applied.
        return LayoutInflater.from(context).inflate(R.layout.be, null);
    }

    /**
     * Both halves share the same child ids, so each lookup is scoped to personItem or orgItem to
     * get the right view. Divider visibility is set here only once, from the sourceType current
     * when the holder is created.
     */
    protected CircleFollowViewHolder initViewHolder(View convertView)
    {
        CircleFollowViewHolder holder = new CircleFollowViewHolder(this);
        holder.personItem = convertView.findViewById(R.id.p4);
        holder.personAvatar = (RoundedImageView) holder.personItem.findViewById(R.id.d6);
        holder.personNameTag = (IconTextView) holder.personItem.findViewById(R.id.on);
        holder.personNameTagPlain = (IconTextView) holder.personItem.findViewById(R.id.pg);
        holder.personFollowButton = (ImageView) holder.personItem.findViewById(R.id.pa);
        holder.personLabels = (FlowListView) holder.personItem.findViewById(R.id.ot);
        holder.personDistance = (TextView) holder.personItem.findViewById(R.id.pb);

        holder.orgItem = convertView.findViewById(R.id.p3);
        holder.orgAvatar = (RoundedImageView) holder.orgItem.findViewById(R.id.d6);
        holder.orgNameTag = (IconTextView) holder.orgItem.findViewById(R.id.on);
        holder.orgNameTagPlain = (IconTextView) holder.orgItem.findViewById(R.id.pg);
        holder.orgFollowButton = (ImageView) holder.orgItem.findViewById(R.id.pa);
        holder.orgLabels = (FlowListView) holder.orgItem.findViewById(R.id.ot);
        holder.orgDistance = (TextView) holder.orgItem.findViewById(R.id.pb);

        holder.labelsContainer = (LinearLayout) convertView.findViewById(R.id.bv);
        holder.titleText = (TextView) convertView.findViewById(R.id.p5);
        holder.titleIcon = (IconTextView) convertView.findViewById(R.id.p6);
        holder.personDivider = holder.personItem.findViewById(R.id.p_);
        holder.orgDivider = holder.orgItem.findViewById(R.id.p_);
        holder.personDivider2 = holder.personItem.findViewById(R.id.pc);
        holder.orgDivider2 = holder.orgItem.findViewById(R.id.pc);
        holder.personExtraTag = (IconTextView) holder.personItem.findViewById(R.id.pd);
        holder.orgExtraTag = (IconTextView) holder.orgItem.findViewById(R.id.pd);
        holder.personExtraLabels = (FlowListView) holder.personItem.findViewById(R.id.pe);
        holder.orgExtraLabels = (FlowListView) holder.orgItem.findViewById(R.id.pe);
        holder.personFollowButtonAlt = (ImageView) holder.personItem.findViewById(R.id.pf);
        holder.orgFollowButtonAlt = (ImageView) holder.orgItem.findViewById(R.id.pf);
        // 2001 shows the second pair of dividers and hides the first; any other value does the
        // opposite.
        if (sourceType == 2001)
        {
            holder.personDivider.setVisibility(View.GONE);
            holder.orgDivider.setVisibility(View.GONE);
            holder.personDivider2.setVisibility(View.VISIBLE);
            holder.orgDivider2.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.personDivider.setVisibility(View.VISIBLE);
            holder.orgDivider.setVisibility(View.VISIBLE);
            holder.personDivider2.setVisibility(View.GONE);
            holder.orgDivider2.setVisibility(View.GONE);
        }

        return holder;
    }

    /**
     * Remembers the row and starts a detail screen for result with request code 666; context must
     * be a BaseActivity for the cast to work.
     */
    @Override
    protected void onItemClick(int position, CircleFollowSearchBean item)
    {
        if (item != null)
        {
            selectedBean = item;
            // An org card opens the business screen. comefrom is 20 with no keyword, 21 or 18 for
            // sourceType 2001 or 2002, and is left out for any other sourceType.
            if (item.FirstShow == 1 && item.OrgInfo != null)
            {
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("enterprise_id", item.OrgInfo.OrgCode);     
                if (TextUtils.isEmpty(keyword))
                {
                    intent.putExtra("comefrom", 20);
                }
                else
                {
                    if (sourceType == 2001)
                    {
                        intent.putExtra("comefrom", 21);
                    }
                    else if (sourceType == 2002)
                    {
                        intent.putExtra("comefrom", 18);
                    }
                }
                ((BaseActivity) context).startActivityForResult(intent, 666);
            }
            else
            {
                // The person screen gets user_code (0 without PersonInfo) and follow_type. With
                // searchType 1, FirstShow 0 gives 1, FirstShow 1 gives 2 and any other value gives
                // 0. With searchType 2, the result is 2 when OrgInfo exists and 1 otherwise. Other
                // searchType values give 0. For example, searchType 2 with OrgInfo present sends 2
                // even for a person card.
                long targetCode = 0;
                if (item.PersonInfo != null)
                {
                    targetCode = item.PersonInfo.UserCode;
                }
                int followType = 1;
                switch (searchType)
                {
                    case 1:
                        switch (item.FirstShow)
                        {
                            case 0:
                                break;
                            case 1:
                                followType = 2;
                                break;
                            default:
                                followType = 0;
                                break;
                        }
                        break;
                    case 2:
                        if (item.OrgInfo != null)
                        {
                            followType = 2;
                        }
                        break;
                    default:
                        followType = 0;
                        break;
                }
                Intent intent = new Intent(context, CircleDetailsActivity.class).putExtra("user_code", targetCode).putExtra("follow_type", followType);
                ((BaseActivity) context).startActivityForResult(intent, 666);
            }
        }
    }

    @Override
    protected CircleFollowViewHolder createViewHolder(View convertView)
    {
        return initViewHolder(convertView);
    }

    /**
     * A parse failure is printed and leaves pageData null, and that null is still passed on.
     * loadMoreEnabled is applied after the page is handled, whichever branch ran.
     */
    @Override
    protected void addPageFromJson(String result)
    {
        PageBean<CircleFollowSearchBean> pageBean = null;
        List<CircleFollowSearchBean> pageData = null;
        try
        {
            pageBean = (PageBean<CircleFollowSearchBean>) new Gson().fromJson(result, new TypeToken<PageBean<CircleFollowSearchBean>>(){}.getType());
            if (pageBean != null)
            {
                pageData = pageBean.PageData;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (searchType == 1)
        {
            pageData = applyFirstShow(pageData);
            addPage(pageData);
        }
        else
        {
            // needReload from an earlier error hides the footer once, then is reset.
            if (needReload)
            {
                hideLoadMoreView();
                needReload = false;
            }
            // ExtraData is parsed a second time from its toString() text, so it must print as
            // JSON.
            Object extraData = pageBean.ExtraData;
            CircleFollowSearchExtraBean followExtraBean = new Gson().fromJson(extraData.toString(), new TypeToken<CircleFollowSearchExtraBean>(){}.getType());
            
            // No match with recommendations sends the recommendations to the listener and appends
            // nothing; needClearList is dropped, so the rows already shown stay.
            if (!followExtraBean.IsMatch && followExtraBean.RecommendUser != null)
            {
                needClearList = false;
                try
                {
                    if (searchListener != null)
                    {
                        searchListener.onSearchDone(followExtraBean.RecommendUser, followExtraBean.IsMatch, 0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                if (searchListener != null)
                {
                    // On a match, or when there are no recommendations, the listener gets the
                    // count narrowed to int, and then the page is added.
                    searchListener.onSearchDone(null, followExtraBean.IsMatch, (int) followExtraBean.Count);
                }
                // The clear happens only once per search, before the first page, so later pages of
                // the same search append.
                if (needClearList)
                {
                    needClearList = false;
                    List<CircleFollowSearchBean> rows = this.getItems();
                    if (rows != null)
                    {
                        rows.clear();
                        notifyDataSetChanged();
                    }
                }
                addPage(pageData);
            }
        }
        // Marks the end after each page and allows only pull-from-start, so only a refresh loads
        // again.
        if (!loadMoreEnabled)
        {
            noMoreData = true;
            listView.setMode(RefreshMode.PULL_FROM_START);
        }
    }

    @Override
    public void onRequestError(int errcode, String errinfo)
    {
        // The error is reported like a cleared search, (null, true, 0), and the next parsed page
        // hides the footer.
        needReload = true;
        if (searchListener != null)
        {
            searchListener.onSearchDone(null, true, 0);
        }
    }

    @Override
    protected void onNoData()
    {
        // The base class handles its no-data state first; only then is msgListener told that
        // loading has finished.
        super.onNoData();
        
        if (msgListener != null)
        {
            msgListener.onLoadFinished();
        }
    }

    @Override
    public void onLoadFailed()
    {
        super.onLoadFailed();
    }

    /**
     * Does nothing when no row was opened or the status is unchanged. Otherwise it updates the
     * remembered bean, writes it back at its index and redraws. For example, status 2 on a row
     * with FollowStatus 0 switches its icon to the one for 2.
     */
    public void updateFollowStatus(int status)
    {
        if (selectedBean != null && selectedBean.FollowStatus != status)
        {
            int actualPosition = this.items.indexOf(selectedBean);
            selectedBean.FollowStatus = status;
            this.items.set(actualPosition, selectedBean);
            notifyDataSetChanged();
        }
    }
}
