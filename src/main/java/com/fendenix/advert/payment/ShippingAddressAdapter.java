/*
 * Lists shipping addresses in a pull-to-refresh list where one checkbox is selected at a time. The
 * base adapter fetches pages from the given url and params; addPageFromJson parses each reply into
 * ShippingAddressBean items, and createViewHolder and bindViewHolder route each row through
 * AddressViewHolder. selectedAddressCode is the single shared selection: binding adopts the first
 * default address seen while none is selected, and a tap moves the selection and redraws every
 * row. scheduleLoad returns the selected address, falling back to a default one.
 */
package com.fendenix.advert.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.mine.ShippingAddressBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShippingAddressAdapter extends PullToRefreshListAdapter {

    /**
     * 被选择的地址 （默认的地址）
     */
    long selectedAddressCode = -1L;

    /**
     * addressCode seeds the selection; -1 lets binding pick the default address.
     */
    public ShippingAddressAdapter(Context context, PullToRefreshSwipeListView listview, String url, RequestParams params, long addressCode) {
        super(context, listview, url, params);
        this.selectedAddressCode = addressCode;
    }

    @Override
    protected View createItemView(int position) {
        // Inflated with a null parent, so the row's root layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.ge, null);// 地址项
    }

    /**
     * Looks up each row view once so later binds reuse the references.
     */
    protected AddressViewHolder initViewHolder(View convertView) {
        AddressViewHolder holder = new AddressViewHolder(this);
        holder.defaultIcon = (ImageView) convertView.findViewById(R.id.ap8);
        holder.addressText = (TextView) convertView.findViewById(R.id.apa);
        holder.nameText = (TextView) convertView.findViewById(R.id.z0);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.apb);
        holder.phoneText = (TextView) convertView.findViewById(R.id.ap_);
        holder.container = convertView.findViewById(R.id.ap9);
        return holder;
    }

    /**
     * Resets the selection to -1 only when the given code is the selected one, so the next bind
     * adopts a default address again.
     */
    public void clearSelectionIfMatches(long addressCode) {
        if (addressCode == selectedAddressCode) {
            selectedAddressCode = -1;// 清除选项
        }
    }

    protected void bindAddressItem(final AddressViewHolder holder, final ShippingAddressBean bean, int position) {

        // Empty or null province, city and district add nothing to the address line; the remaining
        // parts are concatenated without separators.
        holder.nameText.setText(ResourceUtil.getString(R.string.aaf) + bean.ContactName);
        holder.addressText.setText(ResourceUtil.getString(R.string.aag)
                + (TextUtils.isEmpty(bean.Province) ? "" : bean.Province)
                + (TextUtils.isEmpty(bean.City) ? "" : bean.City)
                + (TextUtils.isEmpty(bean.District) ? "" : bean.District)
                + bean.Address);

        holder.phoneText.setText(bean.ContactTel);
        holder.defaultIcon.setVisibility(bean.IsDefault ? View.VISIBLE : View.GONE);

        // With no selection, the first default address to be bound becomes selected, so bind order
        // decides when several are default.
        if (selectedAddressCode == -1) {
            if (bean.IsDefault) {
                selectedAddressCode = bean.AddressCode;
            }
        }

        // Checked state is set on every bind because row views are reused for other addresses.
        if (bean.AddressCode == selectedAddressCode) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The click has already toggled the box: only a tap that leaves it checked on another
        // address moves the selection, and notifyDataSetChanged rebinds so the old row unchecks.
        // Tapping the checked row unchecks the box on screen but keeps selectedAddressCode.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    if (selectedAddressCode != bean.AddressCode) {
                        selectedAddressCode = bean.AddressCode;
                        notifyDataSetChanged();
                    }
                }
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap anywhere on the row toggles the checkbox and runs its listener.
                holder.checkBox.performClick();
            }
        });
    }

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindAddressItem((AddressViewHolder) holder, (ShippingAddressBean) item, position);
    }

    /**
     * A non-empty parsed list resets items to a new list before addPage; an empty, null or
     * unparsable reply calls addPage with null.
     */
    @Override
    protected void addPageFromJson(String response) {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<ShippingAddressBean>>() {}.getType();
            List<ShippingAddressBean> list = gson.fromJson(response, listType);
            if (list != null && list.size() > 0) {
                items = new ArrayList<ShippingAddressBean>();
                addPage(list);
            } else {
                addPage((List<?>) null);
            }
        } catch (Exception e) {
            addPage((List<?>) null);
        }
    }

    /**
     * 返回选中的地址，没有则返回默认地址
     */
    public ShippingAddressBean scheduleLoad() {
        // Returns the first item whose code matches the selection at once; otherwise the last
        // default address seen, or null when there is none or items is null.
        ShippingAddressBean scheduleAddress = null;

        if (items != null) {
            Iterator<?> iterator = items.iterator();
            while (iterator.hasNext()) {
                ShippingAddressBean addressBean = (ShippingAddressBean) iterator.next();
                if (addressBean.AddressCode == selectedAddressCode) {
                    return addressBean;
                } else if (addressBean.IsDefault) {
                    scheduleAddress = addressBean;
                }
            }
        }
        return scheduleAddress;
    }

    /**
     * Called by the base adapter for each new row view.
     */
    @Override
    protected Object createViewHolder(View convertView) {
        return initViewHolder(convertView);
    }
}
