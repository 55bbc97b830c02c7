/*
 * Shows a paged, pull-to-refresh list of enterprise places. The PullToRefreshListAdapter base is
 * built with the url and baseParams and calls back into this class to inflate rows, create and
 * bind holders, parse each page's JSON and handle taps. Each row shows OrgName and the logo, and
 * IsCb drives both the extra icon's visibility and which activity a tap opens. Every path through
 * addPageFromJson ends in an addPage call, including failures.
 */
package com.fendenix.advert.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.ordermgr.OrderManagerActivity;

public class EnterpriseListAdapter extends PullToRefreshListAdapter {

    /**
     * Display options are created once per adapter from a fixed type code and reused for every
     * logo load.
     */
    private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3058);
    private ImageLoader imageLoader;

    public EnterpriseListAdapter(Context context, PullToRefreshSwipeListView pullToRefreshListView, String url,
                                 RequestParams baseParams) {
        super(context, pullToRefreshListView, url, baseParams);
        // The shared ImageLoader for this context is fetched once and reused by bindItem for each
        // row.
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    protected Object createViewHolder(View view) {
        // bindViewHolder casts holders back to EnterpriseViewHolder, so this must keep returning
        // that type.
        return createViewHolder2(view);
    }

    @Override
    protected View createItemView(int position) {
        // Inflated without a parent view, so layout params on the layout's root are not applied
        // against a container.
        return LayoutInflater.from(context).inflate(R.layout.k8,null);
    }

    protected EnterpriseViewHolder createViewHolder2(View view) {
        EnterpriseViewHolder holder = new EnterpriseViewHolder(this);
        holder.logoView = (RoundedImageView) view.findViewById(R.id.sw);
        holder.nameView = (TextView) view.findViewById(R.id.b2p);
        holder.certifiedIcon = (ImageView) view.findViewById(R.id.b53);
        return holder;
    }

    protected void openPlaceDetail(int position, EnterpriseExchangePlaceBean place) {

        // IsCb picks the destination: BusinessListActivity when true, OrderManagerActivity
        // otherwise. Both get the place's OrgCode as enterprise_id and from_waiter set to true.
        if(place.IsCb){
            Intent I = new Intent(context, BusinessListActivity.class);
            I.putExtra("enterprise_id", place.OrgCode);
            I.putExtra("from_waiter",true);
            context.startActivity(I);
        }
        else {
            Intent I = new Intent(context, OrderManagerActivity.class);
            I.putExtra("enterprise_id", place.OrgCode);
            I.putExtra("from_waiter",true);
            context.startActivity(I);
        }
    }

    @Override
    protected void onItemClick(int position, Object data) {
        // The cast requires list items to be EnterpriseExchangePlaceBean, which is the type
        // addPageFromJson supplies.
        openPlaceDetail(position, (EnterpriseExchangePlaceBean) data);
    }

    protected void bindItem(EnterpriseViewHolder holder, EnterpriseExchangePlaceBean item, int position) {
        holder.nameView.setText(item.OrgName);
        imageLoader.displayImage(item.LogoUrl,holder.logoView,imageOptions);
        // Same flag as openPlaceDetail, so a row showing the icon opens BusinessListActivity when
        // tapped.
        if (item.IsCb){
            holder.certifiedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.certifiedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindItem((EnterpriseViewHolder)holder, (EnterpriseExchangePlaceBean) item, position);
    }

    @Override
    protected void addPageFromJson(String rs) {
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so PageData holds
            // EnterpriseExchangePlaceBean objects rather than generic maps.
            PageBean<EnterpriseExchangePlaceBean> page = gson.fromJson(rs,
                    new TypeToken<PageBean<EnterpriseExchangePlaceBean>>() {}.getType());
            if (page != null) {
                addPage(page.PageData);
            }
            else {
                // A null page, as Gson returns for empty input, and any exception both end in
                // addPage(null), so the base class is still told the page finished.
                addPage(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage(null);
        }
    }

}
