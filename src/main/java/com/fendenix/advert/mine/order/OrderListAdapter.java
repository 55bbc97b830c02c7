/*
 * Base list adapter for order rows. getView inflates or recycles a row, keeps its views in an
 * OrderViewHolder stored as the row tag, and resets shared defaults. It then hands the holder and
 * the item to the subclass's bindView. Subclasses call bindEnterpriseClick so that tapping a row
 * opens that merchant's detail page.
 */
package com.fendenix.advert.mine.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.view.ProductInOrderView;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base adapter for order rows. Subclasses fill each row in bindView. checkedStates is keyed by row
 * position.
 */
public abstract class OrderListAdapter<E> extends BaseAdapter {
	public Context context;
	protected List<E> items;
	protected DisplayOptions displayOptions;
	protected ImageLoader imageLoader;
	protected Map<Integer, Boolean> checkedStates;
	private boolean disabled = false;

	public OrderListAdapter(Context context, List<E> items) {
		this.items = items;
		this.context = context;
		this.displayOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
		checkedStates = new HashMap<Integer, Boolean>();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list never asks for a row.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	private void showMessage1(OrderViewHolder holder) {
		holder.productView.getMessage1View().setVisibility(View.VISIBLE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			// A holder is built only for a freshly inflated view; recycled views reuse the one
			// saved in their tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.lu, null);
			holder = new OrderViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.bax);
			holder.actionButton = (Button) convertView.findViewById(R.id.bay);
			holder.productView = (ProductInOrderView) convertView.findViewById(R.id.baz);
			holder.enterpriseLayout = (RelativeLayout) convertView.findViewById(R.id.bav);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// Rows are recycled, so message1 is made visible again on every bind. bindView runs
		// afterwards and may change it.
		showMessage1(holder);
		// The default listener shows a fixed toast. It is set before bindView, so a subclass can
		// replace it by setting its own.
		holder.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showStringResource(context, R.string.alt);
			}
		});
		bindView(holder, items.get(position), position);
		return convertView;
	}

	protected abstract void bindView(OrderViewHolder holder, E item, int position);

	/**
	 * 商户名点击跳转到详情页
	 * 
	 * @param holder
	 * @param enterpriseId
	 */
	protected void bindEnterpriseClick(OrderViewHolder holder,
			final long enterpriseId) {
		// The listener captures enterpriseId, so each bind of a recycled row must call this again
		// to point at the new merchant.
		holder.enterpriseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						BusinessDetailActivity.class);
				// The detail page gets the id under "enterprise_id" and a "comefrom" of 0.
				intent.putExtra("enterprise_id",
						enterpriseId);
				intent.putExtra("comefrom",
						0);
				context.startActivity(intent);
			}
		});
	}
}
