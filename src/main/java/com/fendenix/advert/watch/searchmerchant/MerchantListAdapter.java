/*
 * Shows a paged list of merchants for one tab by implementing the hooks of
 * PullToRefreshListAdapter. Responses arrive as JSON text in addPageFromJson, which turns them
 * into SearchItemBean pages. Each row is inflated in createItemView, its views are captured in a
 * MerchantViewHolder by createViewHolder, and bindViewHolder fills them from the bean. Tapping a
 * row opens BusinessDetailActivity for that merchant, tagged with the tab index given at
 * construction, and then passes the click on to the base class.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import java.lang.reflect.Type;
import java.util.List;

public class MerchantListAdapter extends PullToRefreshListAdapter {

    /**
     * Tab index given at construction and sent as the "which_tab" extra to every detail screen
     * opened from this list.
     */
    private int tabIndex ;
    public MerchantListAdapter(Context context,
                               PullToRefreshSwipeListView refreshListView,
                               String apiUrl, RequestParams extraArguments, int tabIndex) {
        super(context, refreshListView, apiUrl, extraArguments);
        this.tabIndex = tabIndex ;
    }

    @Override
    protected View createItemView(int position) {
        // Inflating with a null parent means layout parameters on the layout's root are not
        // applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.mi,  null);
        return view;
    }

    /**
     * Fills only the five views used by this row layout; the other MerchantViewHolder fields stay
     * null in holders built here.
     */
    protected MerchantViewHolder createViewHolder31(View v) {
        MerchantViewHolder vh = new MerchantViewHolder(this);
        vh.logo = (ImageView)v.findViewById(R.id.bdm);
        vh.name = (TextView)v.findViewById(R.id.bdn);
        vh.vipIcon = (ImageView)v.findViewById(R.id.bdo);
        vh.cbIcon = (ImageView)v.findViewById(R.id.bdp);
        vh.distance = (TextView)v.findViewById(R.id.bdq);
        return vh;
    }


    /**
     * Starts the detail screen keyed by the merchant's EnterpriseId, then still calls the base
     * click handling so its behaviour also runs.
     */
    protected void openBusinessDetail(int position, SearchItemBean searchItemBean) {
        Intent intent = new Intent(context, BusinessDetailActivity.class);
        intent.putExtra("comefrom", 0);
        intent.putExtra("enterprise_id", searchItemBean.EnterpriseId);
        intent.putExtra("which_tab", tabIndex);
        context.startActivity(intent);
        super.onItemClick(position,searchItemBean);
    }

    @Override
    protected void onItemClick(int position, Object item) {
        openBusinessDetail(position,(SearchItemBean)item);
    }

    protected void bindItem(final MerchantViewHolder vh, final SearchItemBean searchItemBean, final int position) {
        // 加载logo图
        ImageLoader.getInstance(context).displayImage(searchItemBean.LogoUrl,vh. logo
                , BitmapUtils.createOptionsForType(3008));

        vh.name.setText(searchItemBean.Name);
        StatusIconUtils.setStatusStyle(searchItemBean.OrgVipLevel,vh.name, vh.vipIcon);
        // Both branches set the visibility, so a row view that is bound again does not keep the
        // icon state of an earlier merchant.
        if(searchItemBean.IsCb) {
            vh.cbIcon.setVisibility(View.VISIBLE);
        }else {
            vh.cbIcon.setVisibility(View.GONE);
        }

        vh.distance.setText(searchItemBean.DistanceRange);
    }

    @Override
    protected void bindViewHolder(Object viewHolder, Object item, int position) {
        MerchantViewHolder vh = (MerchantViewHolder)viewHolder;
        SearchItemBean searchItemBean = (SearchItemBean)item;
        bindItem(vh, searchItemBean, position);
    }

    @Override
    protected void addPageFromJson(String responseText) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type PageBean<SearchItemBean>,
            // which a plain class literal would lose to erasure.
            Type _Type = new TypeToken<PageBean<SearchItemBean>>() {
            }.getType();

            PageBean<SearchItemBean> page = gson.fromJson(responseText, _Type);
            // A null page or any parse error still ends in one addPage call, with null standing
            // for no data.
            if (page != null) {
                addPage(page.PageData);
            } else {
                addPage((List<SearchItemBean>) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage((List<SearchItemBean>) null);
        }
    }

    @Override
    protected Object createViewHolder(View v) {
        return createViewHolder31(v);
    }
}
