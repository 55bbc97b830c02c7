/*
 * Binds a paged list of enterprise ad records into rows of an icon and five text lines, and uses
 * the mType given at construction to decide what each row shows and what a tap does. The
 * constructor hands the url and request params to the base adapter. onSuccess parses each response
 * body and appends the page through addListData. setViewContent fills a row from its bean.
 * onDataItemClick either shows a status dialog or opens the detail screen for a result. mType and
 * mStateValue never change after construction.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.EnterpriseProductBean;
import com.fendenix.advert.enterprise.business.EnterpriseManagerAdBusiness;
import com.fendenix.advert.enterprise.business.NewAdBusiness;
import com.fendenix.advert.user.activity.AdvertUserPushDetailActivity;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

/**
 * 企业广告管理列表适配器
 */
public class EnterpriseManagerAdAdapter extends AbsBaseAdapter<EnterpriseProductBean, EnterpriseManagerAdAdapter.Holder> {

    /**
     * Selects the row content in setViewContent and the parser in onSuccess, and with values 1, 3
     * and 5 also gates item clicks. Any value outside 1 to 5 leaves text2 to text5 as the layout
     * set them.
     */
    private int mType;

    /**
     * Read only by onDataItemClick: for types 1, 3 and 5, any value other than 2 shows the status
     * dialog with this value instead of opening the detail screen.
     */
    private int mStateValue;

    public EnterpriseManagerAdAdapter(Context context, PullToRefreshListView pullToRefreshListView, String url, int type, RequestParams requestParams, int stateValue) {
        super(context, pullToRefreshListView, url, requestParams);
        mType = type;
        mStateValue = stateValue;
    }

    @Override
    protected void onDataItemClick(View v, int position) {
        // Example: type 3 with state 0 shows the dialog. Type 3 with state 2, or type 2 or 4 with
        // any state, opens the detail screen.
        if ((mType == 1 || mType == 3 || mType == 5) && mStateValue != 2) {
            NewAdBusiness.showStatusDialog(mContext, mStateValue);
        } else {
            // mContext must be an Activity because the launch below casts it. Request code 1088
            // identifies this result in the host's onActivityResult.
            Intent intent = new Intent(mContext, AdvertUserPushDetailActivity.class);
            // position indexes mBeanList directly, so it must be an index into the loaded data.
            intent.putExtra("AdvertId", mBeanList.get(position).Id);
            intent.putExtra("type", 2);
            intent.putExtra("advertStatus", mType);
            ((Activity) mContext).startActivityForResult(intent, 1088);
        }
    }

    @Override
    protected void setViewContent(Holder holder, EnterpriseProductBean bean, int position) {
        BitmapUtil.getInstance().download(bean.PictureUrl, holder.icon, 80, 80);
        // A null or empty Title falls back to the placeholder string.
        if (TextUtils.isEmpty(bean.Title))
            holder.text1.setText(R.string.not_input_ad_name);
        else
            holder.text1.setText(bean.Title);
        // mType is fixed for the adapter, so every row takes the same branch, and views hidden
        // here are never needed by another branch on a reused row.
        switch (mType) {
            case 1:
                // In type 1 a BindingIntegral of 0 shows the not-bound label instead of a number.
                // Type 2 always prints the number, even 0.
                if (bean.BindingIntegral == 0) {
                    holder.text2.setText(mContext.getString(R.string.advert_intergal).concat(mContext.getString(R.string.not_bind_goods)));
                } else {
                    holder.text2.setText(mContext.getString(R.string.advert_intergal) + NumberUtil.longToString(bean.BindingIntegral, 0));
                }
                holder.text3.setText(mContext.getString(R.string.edit_time) + bean.SubmitVerifyTimeToString);
                holder.text4.setVisibility(View.GONE);
                holder.text5.setVisibility(View.GONE);
                break;
            case 2:
                holder.text2.setText(mContext.getString(R.string.advert_intergal) + NumberUtil.longToString(bean.BindingIntegral, 0));
                holder.text3.setText(mContext.getString(R.string.advert_list_upload_time) + bean.SubmitVerifyTimeToString);
                holder.text4.setVisibility(View.GONE);
                holder.text5.setVisibility(View.GONE);
                break;
            case 3:
                holder.text2.setText(mContext.getString(R.string.advert_list_audit_time) + TimeUtil.formatDate(bean.Verifytime, "yyyy-MM-dd"));
                // Type 3 shows three verification flags. Each is a label whose first character is
                // drawn as a green hook or red fork icon, and whose text colour follows the flag.
                SpannableString aSS = new SpannableString(mContext.getString(R.string.enterprise_verified));
                Drawable d;
                if (bean.IsEnterpriseVerified) {
                    holder.text3.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    d = mContext.getResources().getDrawable(R.drawable.little_green_hook_icon);
                } else {
                    holder.text3.setTextColor(mContext.getResources().getColor(R.color.common_red));
                    d = mContext.getResources().getDrawable(R.drawable.little_red_fork_icon);
                }
                // The bounds must be set before the ImageSpan is built; a drawable with empty
                // bounds would draw nothing.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                // The span covers characters 0 to 1, so the label string must be non-empty or
                // setSpan throws.
                aSS.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text3.setText(aSS);
                // Same pattern as above for the screen advert flag on text4; d is reused and given
                // fresh bounds.
                SpannableString aSS1 = new SpannableString(mContext.getString(R.string.screen_advert_verified));
                if (bean.IsScreenAdvertVerified) {
                    holder.text4.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    d = mContext.getResources().getDrawable(R.drawable.little_green_hook_icon);
                } else {
                    holder.text4.setTextColor(mContext.getResources().getColor(R.color.common_red));
                    d = mContext.getResources().getDrawable(R.drawable.little_red_fork_icon);
                }
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span1 = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                aSS1.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text4.setText(aSS1);
                // Same pattern for the bound product flag on text5.
                SpannableString aSS2 = new SpannableString(mContext.getString(R.string.bound_product_verified));
                if (bean.IsBoundProductVerified) {
                    holder.text5.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    d = mContext.getResources().getDrawable(R.drawable.little_green_hook_icon);
                } else {
                    holder.text5.setTextColor(mContext.getResources().getColor(R.color.common_red));
                    d = mContext.getResources().getDrawable(R.drawable.little_red_fork_icon);
                }
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span2 = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                aSS2.setSpan(span2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text5.setText(aSS2);
                break;
            case 4:
                // Types 4 and 5 differ only in text4: type 4 shows a labelled start time, and type
                // 5 shows the start-to-end range.
                holder.text2.setText(mContext.getString(R.string.playing_count).concat("").concat(bean.PlayCount + ""));
                holder.text3.setText(mContext.getString(R.string.cost_intergal).concat(bean.GenerateIntegral + ""));
                holder.text4.setText(mContext.getString(R.string.start_ad_time) + bean.StartTimeToString);
                holder.text5.setVisibility(View.GONE);
                break;
            case 5:
                holder.text2.setText(mContext.getString(R.string.playing_count).concat("").concat(bean.PlayCount + ""));
                holder.text3.setText(mContext.getString(R.string.cost_intergal).concat(bean.GenerateIntegral + ""));
                holder.text4.setText(bean.StartTimeToString + mContext.getResources().getString(R.string.to) + bean.EndTimeToString);
                holder.text5.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected View createItem() {
        // Inflating with a null parent means the item root's XML layout params are not applied
        // against the list.
        return mInflater.inflate(R.layout.enterprise_manager_ad_item, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.text1 = (TextView) view.findViewById(R.id.text1);
        holder.text2 = (TextView) view.findViewById(R.id.text2);
        holder.text3 = (TextView) view.findViewById(R.id.text3);
        holder.text4 = (TextView) view.findViewById(R.id.text4);
        holder.text5 = (TextView) view.findViewById(R.id.text5);
        return holder;
    }

    @Override
    protected void onSuccess(String content) {
        // Type 3 responses use a separate parser and read Value instead of PagedList. Both compare
        // TotalPages - 1 with PageIndex, so PageIndex is zero-based: with TotalPages 3, only
        // PageIndex 2 marks the last page.
        if (mType != 3) {
            PagesBean<EnterpriseProductBean> data = EnterpriseManagerAdBusiness.parseEnterpriseProductBean(content);
            addListData(data.PagedList, data.TotalPages - 1 == data.PageIndex);
        } else {
            PagesBean<EnterpriseProductBean> data = EnterpriseManagerAdBusiness.parseEnterpriseNotPassProductBean(content);
            addListData(data.Value, data.TotalPages - 1 == data.PageIndex);
        }
    }

    /**
     * Caches the six row views found once in initHolder, so binding need not search the view tree
     * again.
     */
    class Holder {
        ImageView icon;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
    }
}
