package com.mz.mall.enterprise.productdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mz.platform.util.NumberUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Specs of the product in the spec popup. Tapping a spec in stock checks it alone (IsChecked) and
 * tells the listener; a spec out of stock cannot be chosen.
 */
class SpecAdapter extends BaseAdapter {

	private final Context context;
	private final List<SpecsBean> specs;
	private SpecSelectListener listener;

	SpecAdapter(Context context, List<SpecsBean> specs) {
		this.context = context;
		this.specs = specs;
	}

	void setOnSpecSelectListener(SpecSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return specs.size();
	}

	@Override
	public SpecsBean getItem(int position) {
		return specs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mall_spec_item, parent, false);
		}
		final SpecsBean spec = specs.get(position);
		CheckedTextView name = (CheckedTextView) convertView.findViewById(R.id.mall_spec_item_name);
		name.setText(spec.ProductSpec + "  " + NumberUtil.format(spec.UnitPrice, 2));
		name.setChecked(spec.IsChecked);
		name.setEnabled(spec.OnhandQty > 0);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spec.OnhandQty <= 0) {
					return;
				}
				for (SpecsBean other : specs) {
					other.IsChecked = other == spec;
				}
				notifyDataSetChanged();
				if (listener != null) {
					listener.onSpecSelected(spec);
				}
			}
		});
		return convertView;
	}
}
