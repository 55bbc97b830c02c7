/*
 * Shows a paged list of card users in a pull-to-refresh list, each row with a photo, a name and
 * three counts. AbsBaseAdapter is given the URL and parameters, and each response string reaches
 * onSuccess. onSuccess parses one page and passes its items to addListData, with a flag saying
 * whether that was the last page. For each row, createItem inflates the layout, initHolder caches
 * its views and setViewContent fills them from one PerfectInfoUserBean.
 */
package com.fendenix.thankful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.thankful.ThankfulBusiness;
import com.fendenix.thankful.bean.PerfectInfoUserBean;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

public class ThankfulPerfectInfoAdapter extends AbsBaseAdapter<PerfectInfoUserBean, ThankfulPerfectInfoAdapter.Holder> {

    public ThankfulPerfectInfoAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
        super(context, listView, url, param);
        
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View createItem() {
        // Inflated without a parent, so the row's layout parameters come only from how the list
        // attaches it.
        View view = mInflater.inflate(R.layout.thankful_perfect_info_list_item, null);
        return view;
    }

    @Override
    protected void setViewContent(Holder holder, PerfectInfoUserBean data, int position) {

        // Downloads CardImage into the round photo view at 80 by 80.
        BitmapUtil.getInstance().download(data.CardImage, holder.imgPhoto, 80, 80, false);
        holder.txtName.setText(data.CardUserName);
        // The total is the sum of the two counts, for example Count12 = 3 and NotAllCount0To11 = 5
        // show 8; the two lines below show each part alone.
        holder.txtAllCount.setText(mContext.getString(R.string.thankful_him_count, data.Count12+data.NotAllCount0To11 ));
        holder.txtCountPass.setText(mContext.getString(R.string.pass_auth_count, data.Count12));
        holder.txtCountNoPass.setText(mContext.getString(R.string.not_pass_auth_count, data.NotAllCount0To11));
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        // These IDs must exist in thankful_perfect_info_list_item; a missing one leaves a null
        // field, and setViewContent then throws NullPointerException.
        holder.imgPhoto = (CircleImage) view.findViewById(R.id.imgPhoto_thankful_perfect_info);
        holder.txtName = (TextView) view.findViewById(R.id.txtName_thankful_perfect_info);
        holder.txtAllCount = (TextView) view.findViewById(R.id.txtCount_thankful_him);
        holder.txtCountPass = (TextView) view.findViewById(R.id.txtCount_pass_auth);
        holder.txtCountNoPass = (TextView) view.findViewById(R.id.txtCount_not_pass_auth);
        
        return holder;
    }
    
    
    @Override
    protected void onDataItemClick(View view, int position) {

    }
    
    class Holder {
        CircleImage imgPhoto;
        TextView txtName;
        TextView txtAllCount;
        TextView txtCountPass;
        TextView txtCountNoPass;
    }

    @Override
    protected void onSuccess(String result) {
        PagesBean<PerfectInfoUserBean> pagesBean = ThankfulBusiness.parsePerfectInfoBeanPages(result);
        // A null parse result adds nothing and leaves the list as it was.
        if(null != pagesBean) {
            // PageIndex is compared as zero-based: with TotalPages = 4, index 3 is treated as the
            // last page.
            boolean isLastPage = (pagesBean.PageIndex == pagesBean.TotalPages-1);
            addListData(pagesBean.PagedList, isLastPage);
        }
    }

}
