/*
 * Shows a list of exchange places in a dialog two thirds of the screen high, with one row per
 * place giving its address, location, phone and opening schedule. The constructor stores the
 * places and builds the dialog once, and show() then displays it. Each row lets the user open
 * MapSelectActivity at the place's coordinates or dial its phone number through PhoneUtil, and the
 * close view dismisses the dialog.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.dialog.MarginDialog;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.ViewHolder;
import com.mz.platform.widget.ViewHolderAdapter;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.exchangeorder.AlignTextTask;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangePlacePopup {
    Context context;
    MarginDialog dialog;
    private TextView closeView;
    private AdapterListView listView;
    private ArrayList<ExchangePlaceBean> places;
    private ViewHolderAdapter<ExchangePlaceBean> adapter;

    public ExchangePlacePopup(Context context, ArrayList<ExchangePlaceBean> places) {
        this.context = context;
        this.places = places;
        createDialog();
    }

    /**
     * Builds the schedule text: day numbers 1 to 7 become 周一 to 周日, joined by commas, then a space
     * and ExchangeTime if any days were written. Example: ExchangeDay [1,3,5] and ExchangeTime
     * "9:00-18:00" give "周一,周三,周五 9:00-18:00". A null or empty day list gives just the time, and a
     * null time adds nothing.
     */
    private String formatSchedule(ExchangePlaceBean bean) {
        String schedule = "";
        if (bean.ExchangeDay != null) {
            try {
                List<Integer> list = bean.ExchangeDay;
                String[] data = new String[list.size()];
                int length = list.size();

                for (int i = 0; i < length; i++) {
                    switch (list.get(i)) {
                        case 1:
                            data[i] = "周一";
                            break;
                        case 2:
                            data[i] = "周二";
                            break;
                        case 3:
                            data[i] = "周三";
                            break;
                        case 4:
                            data[i] = "周四";
                            break;
                        case 5:
                            data[i] = "周五";
                            break;
                        case 6:
                            data[i] = "周六";
                            break;
                        case 7:
                            data[i] = "周日";
                            break;
                    }
                }
                // Commas go only between entries, so no separator is left dangling before the
                // time.
                for (int i = 0; i < data.length; i++) {
                    schedule += data[i];
                    if (i < data.length - 1)
                        schedule += ",";
                }
            } catch (Exception e) {
                // An exception in either loop keeps schedule as built so far; after a failure in
                // the first loop that is still empty, leaving only the time.
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(schedule))
            schedule += " ";
        schedule += bean.ExchangeTime == null ? "" : bean.ExchangeTime;
        return schedule;
    }

    //打开地图
    private void openMap(AreaBean bean) {
        // The place, when given, travels as mapDataKey alongside the fixed mapTypeKey and
        // mapViewPosition extras.
        Intent intent = new Intent(context, MapSelectActivity.class);
        if (bean != null)
            intent.putExtra("mapDataKey", bean);
        intent.putExtra("mapTypeKey", 301);
        intent.putExtra("mapViewPosition", true);
        context.startActivity(intent);
    }

    private void createDialog() {
        // With no places the dialog is never built, so show() does nothing; the second check keeps
        // a repeat call from building it twice.
        if (places == null || places.size() <= 0) return;
        if (dialog != null) return;
        View view = View.inflate(context, R.layout.lm, null);
        closeView = (TextView) view.findViewById(R.id.b_u);
        listView = (AdapterListView) view.findViewById(R.id.b_v);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        adapter = new ViewHolderAdapter<ExchangePlaceBean>(context, places, R.layout.ln) {
            @Override
            public void bindView(View view, ViewHolder holder, final int position, final ExchangePlaceBean bean) {
                holder.setText(R.id.b_w, bean.AddressName);
                holder.setText(R.id.b_z, bean.LocationName);
                holder.setText(R.id.ba1, bean.Tel);
                holder.setText(R.id.ba4, formatSchedule(bean));
                holder.setOnClickListener(R.id.b_y, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map opens at the place's coordinates, with LocationName as the
                        // detail address.
                        AreaBean dest = new AreaBean();
                        dest.Lat = bean.Lat;
                        dest.Lng = bean.Lng;
                        dest.DetailAddress = bean.LocationName;
                        openMap(dest);
                    }
                });
                holder.setOnClickListener(R.id.ba2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.call(context, bean.Tel, -1);
                    }
                });
                TextView addressView = (TextView) holder.findView(R.id.b_x);
                TextView locationView = (TextView) holder.findView(R.id.b_z);
                // AlignTextTask runs once for the address title and location pair and again for
                // the schedule title and schedule pair.
                AlignTextTask task = new AlignTextTask(addressView, locationView);
                task.execute();
                TextView scheduleTitleView = (TextView) holder.findView(R.id.ba3);
                TextView scheduleView = (TextView) holder.findView(R.id.ba4);
                task = new AlignTextTask(scheduleTitleView, scheduleView);
                task.execute();
                View dottedLine = holder.findView(R.id.ba5);
                // Only the last row, position items.size() - 1, shows the dotted line; with 3
                // places only position 2 does, and the others are set to GONE.
                if (position == items.size() - 1)
                    dottedLine.setVisibility(View.VISIBLE);
                else
                    dottedLine.setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);

        // Example: a 1920 pixel screen gives a 1280 pixel dialog height; integer division drops
        // any remainder.
        int height = ResourceUtil.getScreenHeight() * 2 / 3;
        dialog = new MarginDialog(view, 0, height);
        // Cancelling is turned off, so dismissal is left to the close view's listener.
        dialog.setCancelable(false);
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }
}
