package com.mz.mall.mine.exchangeorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mz.mall.enterprise.productdetail.ExchangeAddrBean;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.dialog.MarginDialog;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.ViewHolder;
import com.mz.platform.widget.ViewHolderAdapter;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * Exchange points of a product in a popup: name, place, phone and opening time of each, with a
 * button to see the place on the map and one to call. Without points show() does nothing.
 */
public class ExchangeAddressDialog {

	private final Context context;
	private MarginDialog dialog;

	public ExchangeAddressDialog(Context context, ArrayList<ExchangeAddrBean> addresses) {
		this.context = context;
		if (addresses != null && addresses.size() > 0) {
			createDialog(addresses);
		}
	}

	private void createDialog(ArrayList<ExchangeAddrBean> addresses) {
		View view = View.inflate(context, R.layout.lm, null);
		view.findViewById(R.id.b_u).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		AdapterListView listView = (AdapterListView) view.findViewById(R.id.b_v);
		listView.setAdapter(new ViewHolderAdapter<ExchangeAddrBean>(context, addresses,
				R.layout.mall_exchange_address_item) {
			@Override
			public void bindView(View rootView, ViewHolder holder, int position, final ExchangeAddrBean bean) {
				holder.setText(R.id.mall_exchange_address_name, bean.AddrName);
				holder.setText(R.id.mall_exchange_address_location, bean.Address);
				holder.setText(R.id.mall_exchange_address_tel, bean.Tel);
				String time = TextUtils.isEmpty(bean.ExchangeDate) ? "" : bean.ExchangeDate + " ";
				holder.setText(R.id.mall_exchange_address_time, time + (bean.ExchangeTime == null ? "" : bean.ExchangeTime));
				holder.setOnClickListener(R.id.mall_exchange_address_map, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openMap(bean);
					}
				});
				holder.setOnClickListener(R.id.mall_exchange_address_call, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PhoneUtil.call(context, bean.Tel);
					}
				});
			}
		});
		// Two thirds of the screen, multiplied first so 1920 px gives 1280.
		dialog = new MarginDialog(view, 0, ResourceUtil.getScreenHeight() * 2 / 3);
		dialog.setCancelable(false);
	}

	/** Shows the point on the map, view only. */
	private void openMap(ExchangeAddrBean bean) {
		AreaBean area = new AreaBean();
		area.Lat = bean.Lat;
		area.Lng = bean.Lng;
		area.LocationType = bean.LocationType;
		area.DetailAddress = bean.Address;
		Intent intent = new Intent(context, MapSelectActivity.class);
		intent.putExtra("mapDataKey", area);
		intent.putExtra("mapTypeKey", 301);
		intent.putExtra("mapViewPosition", true);
		context.startActivity(intent);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
