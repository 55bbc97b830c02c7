package com.fendenix.advert.publish.silvermanage;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 积分包：可绑定到广告的积分商品，每行用加减按钮设定数量（0 到 99999）。
 * 已选的数量（BuddleActivity.mTemporarySilverProducts，按 SilverProductId 对应商品的 Id）在加载时带入，
 * 改动通过 BuddleActivity.setData 汇总；回复附带的金币余额交给 OnBalanceListener。
 * context 须是 BuddleActivity。
 */
public class BuddleProductAdapter extends PullToRefreshListAdapter<SilverProductBean, BuddleProductAdapter.Holder> {

	static class Holder {
		RoundedImageView image;
		TextView nameView;
		TextView priceView;
		TextView amountView;
		EditText countInput;
		ImageView minusButton;
		ImageView plusButton;
	}

	static final int MAX_COUNT = 99999;

	private final BuddleActivity activity;
	/** BuddleActivity.TYPE_NEW or TYPE_EDIT */
	final int editType;
	private final DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3005);
	private OnBalanceListener balanceListener;

	/**
	 * selected is the screen's own list (mTemporarySilverProducts), read again on each page.
	 */
	public BuddleProductAdapter(BuddleActivity activity, PullToRefreshSwipeListView listView, String url,
			RequestParams params, ArrayList<SilverProductBean> selected, int editType) {
		super(activity, listView, url, params);
		this.activity = activity;
		this.editType = editType;
	}

	public void setOnBalanceListener(OnBalanceListener listener) {
		this.balanceListener = listener;
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.ep, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.image = (RoundedImageView) view.findViewById(R.id.ada);
		holder.nameView = (TextView) view.findViewById(R.id.add);
		holder.priceView = (TextView) view.findViewById(R.id.adf);
		holder.amountView = (TextView) view.findViewById(R.id.ade);
		holder.countInput = (EditText) view.findViewById(R.id.adi);
		holder.minusButton = (ImageView) view.findViewById(R.id.adh);
		holder.plusButton = (ImageView) view.findViewById(R.id.adj);
		// Every product is listed with its count, so the row has no check box; the count is
		// changed with the buttons only.
		((CheckBox) view.findViewById(R.id.adc)).setVisibility(View.GONE);
		view.findViewById(R.id.adg).setVisibility(View.VISIBLE);
		holder.countInput.setFocusable(false);
		holder.minusButton.setBackgroundResource(R.drawable.fi);
		holder.plusButton.setBackgroundResource(R.drawable.i);
		return holder;
	}

	@Override
	protected void bindViewHolder(final Holder holder, final SilverProductBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.PictureUrl, holder.image, imageOptions);
		holder.nameView.setText(bean.Name);
		holder.priceView.setText(NumberUtil.format(bean.UnitIntegral));
		showCount(holder, bean);
		holder.minusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCount(holder, bean, -1);
			}
		});
		holder.plusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCount(holder, bean, 1);
			}
		});
	}

	private void showCount(Holder holder, SilverProductBean bean) {
		holder.countInput.setText(String.valueOf(bean.Total));
		holder.amountView.setText(NumberUtil.format(bean.UnitIntegral * bean.Total));
		holder.minusButton.setEnabled(bean.Total > 0);
		holder.plusButton.setEnabled(bean.Total < MAX_COUNT);
	}

	final void changeCount(Holder holder, SilverProductBean bean, int step) {
		int total = bean.Total + step;
		if (total < 0 || total > MAX_COUNT) {
			return;
		}
		bean.Total = total;
		showCount(holder, bean);
		Message msg = Message.obtain();
		msg.obj = bean;
		activity.setData(msg, bean);
	}

	/**
	 * Loaded products take the counts already chosen; those not chosen yet join the screen's list
	 * with 0, so later changes are summed there too.
	 */
	private void mergeSelected(List<SilverProductBean> loaded) {
		ArrayList<SilverProductBean> selected = activity.mTemporarySilverProducts;
		if (selected == null) {
			selected = new ArrayList<SilverProductBean>();
			activity.setList(selected);
		}
		for (SilverProductBean product : loaded) {
			SilverProductBean chosen = null;
			for (SilverProductBean s : selected) {
				if (s.SilverProductId == product.Id) {
					chosen = s;
					break;
				}
			}
			if (chosen != null) {
				product.Total = chosen.Total;
			} else {
				SilverProductBean added = new Gson().fromJson(new Gson().toJson(product), SilverProductBean.class);
				added.SilverProductId = product.Id;
				added.ProductId = product.Id;
				selected.add(added);
			}
		}
	}

	/**
	 * The balance comes as the page's ExtraData, a number or an object holding Balance.
	 */
	private void reportBalance(Object extra) {
		Object balance = extra instanceof Map ? ((Map<?, ?>) extra).get("Balance") : extra;
		if (balanceListener != null && balance instanceof Number) {
			balanceListener.onResponse(((Number) balance).doubleValue());
		}
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<SilverProductBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<SilverProductBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (page != null) {
			reportBalance(page.ExtraData);
		}
		List<SilverProductBean> products = page != null ? page.PageData : null;
		if (products != null && products.size() > 0) {
			mergeSelected(products);
			activity.setBottomShow(true);
			activity.mBuddleNoData.setVisibility(View.GONE);
		}
		addPage(products);
	}

	@Override
	protected void onNoData() {
		activity.setBottomShow(false);
		activity.mBuddleNoData.setVisibility(View.VISIBLE);
	}
}
