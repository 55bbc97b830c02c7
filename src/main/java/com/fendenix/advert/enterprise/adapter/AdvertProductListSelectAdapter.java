/*
 * Shows a paged list of products the user can tick, each row with picture, name, unit price,
 * stock, a check box and a quantity. Tapping the quantity opens a dialog with plus, minus, cancel
 * and OK buttons, and OK writes the number back to the row and the bean. Ticking a row, changing a
 * ticked row's quantity, select-all, clear-all and each loaded page all recompute cost and count
 * from every loaded bean. The results go to the hosting Context, which must implement
 * costAndProductNumChangedListen or the cast throws ClassCastException. getCacheJsonStr turns the
 * ticked beans into JSON.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.ProductSelectBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose selection state lives on each ProductSelectBean (isSelect, totalBuyNum), not
 * in the views, so it survives row recycling.
 */
public class AdvertProductListSelectAdapter
		extends
		AbsBaseAdapter<ProductSelectBean, AdvertProductListSelectAdapter.Holder> {

	public class Holder {
		public ImageView productPicture;// 商品图片

		public TextView productName;// 商品名

		public TextView productPrice;// 商品单价

		public TextView productNum;// 商品购买数量

		public TextView productRestNum;// 商品剩余数量

		private CheckBox isSelect;// 是否选中
	}

	/**
	 * Scratch value that getTotalCost resets and rebuilds on each call; it is not a running total.
	 */
	private double mTotalCost = 0;

	private int mTotalProductNum = 0;

	private Context mContext;

	public AdvertProductListSelectAdapter(Context context,
			PullToRefreshListView view, String url, RequestParams params) {
		super(context, view, url, params);
		mContext = context;
	}

	@Override
	protected void onDataItemClick(View v, int position) {

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setViewContent(Holder holder, final ProductSelectBean bean,
			int position) {
		final Holder hold = holder;
		hold.productName.setText(bean.Name);
		hold.productPrice.setText("￥" + bean.UnitPrice);
		hold.productRestNum.setText("库存：" + bean.Stock);
		// The old listener is dropped before setChecked. Otherwise a recycled row's listener,
		// still bound to the previous bean, would fire and flip that bean's selection.
		hold.isSelect.setOnCheckedChangeListener(null);
		hold.isSelect.setChecked(bean.isSelect);
		hold.isSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The bean is updated first, so the totals read through getListData in the
						// callback already include this change.
						bean.isSelect = isChecked;
						notifyDataSetChanged();
						((costAndProductNumChangedListen) mContext)
								.onCostAndNumChanged(getTotalCost(),
										getTotalProductNum());
					}
				});
		BitmapUtil.getInstance().download(bean.PictureUrl, hold.productPicture);

		

		// The row shows the quantity stored on the bean, so a recycled row can't carry over
		// another product's number.
		hold.productNum.setText(String.valueOf(bean.totalBuyNum));

		hold.productNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(mContext, R.style.dialog);
				View view = View.inflate(mContext,
						R.layout.binding_motify, null);
				final EditText numsText = (EditText) view
						.findViewById(R.id.binding_dialog_nums);// 数量
				Button add = (Button) view
						.findViewById(R.id.binding_dialog_add);// 加
				Button minus = (Button) view
						.findViewById(R.id.binding_dialog_minus);// 减
				Button cancel = (Button) view
						.findViewById(R.id.binding_dialog_cancel);// 取消
				Button ok = (Button) view
						.findViewById(R.id.binding_dialog_ok);// 确定
				// 设置进来的数据
				
				numsText.setText(hold.productNum.getText().toString());

				// add按钮
				add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty or non-numeric text counts as 0.
						int nums = 0;
						if (!TextUtils.isEmpty(numsText.getText())) {
							try {
								nums = Integer.parseInt(numsText.getText()
										.toString());;
							} catch (Exception e) {
							} 
						}
						// Adds one only while below stock. With Stock 5, the value stops at 5.
						// This limit is applied only by this button.
						if (nums < bean.Stock) {
							numsText.setText(String
									.valueOf(nums + 1));
						}
					}
				});

				// minus按钮
				minus.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int nums = 0;
						try {
							// Text that doesn't parse counts as 0, so the field falls back to "0".
							nums = Integer.valueOf(numsText
									.getText().toString())
									.intValue();

						} catch (Exception e) {

						}
						// Never goes below zero: 3 becomes 2, while 0 or a typed negative number
						// becomes 0.
						if (nums > 0) {
							numsText.setText(String
									.valueOf(nums - 1));
						} else {
							numsText.setText(String
									.valueOf(0));
						}
					}
				});

				// cancel按钮
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				// ok按钮
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty or unparsable input is saved as 0. No stock limit is applied here,
						// so a typed number is stored as it stands.
						int nums = 0;
						if (!TextUtils.isEmpty(numsText.getText())) {
							try {
								nums = Integer.parseInt(numsText.getText()
										.toString());;
							} catch (Exception e) {
							} 
						}
						hold.productNum.setText(String
									.valueOf(nums));
						bean.totalBuyNum = nums;// 购买总数取得数值

						// Totals are reported only for ticked rows, since unticked rows add
						// nothing to cost or count.
						if (bean.isSelect) {
							((costAndProductNumChangedListen) mContext)
									.onCostAndNumChanged(getTotalCost(),
											getTotalProductNum());
						}
						dialog.dismiss();
					}
				});

				// The dialog is sized from the screen width of the hosting Context's resources.
				DisplayMetrics dm = new DisplayMetrics();
				// 取得窗口属性
				dm = mContext
						.getResources().getDisplayMetrics();
				// 窗口的宽度
				int screenWidth = dm.widthPixels;

				// Dividing before multiplying drops the remainder: 1080 gives 108 × 9 = 972, and
				// 1085 also gives 972.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						screenWidth / 10 * 9,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.setContentView(view, params);
				dialog.show();
			}
		});
	}

	@Override
	protected View createItem() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.selector_product_list_adapter, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.productName = (TextView) view
				.findViewById(R.id.product_list_goods_name_tv_opla);// 商品名称

		holder.productNum = (TextView) view
				.findViewById(R.id.product_list_goods_num__title_tv_opla);// 商品购买数量

		holder.productPicture = (ImageView) view
				.findViewById(R.id.product_list_goods_image_opla);// 商品图片

		holder.productPrice = (TextView) view
				.findViewById(R.id.product_list_goods_price_tv_opla);// 商品单价

		holder.productRestNum = (TextView) view
				.findViewById(R.id.product_list_goods_num_tv_opla);// 商品剩余数量
		holder.isSelect = (CheckBox) view
				.findViewById(R.id.product_is_select_checkbox_spla);// 商品是否选中
		return holder;
	}

	@Override
	protected void onSuccess(String result) {
		Gson gson = new Gson();
		// The TypeToken keeps the generic element type, so Gson builds ProductSelectBean items
		// instead of maps.
		PagesBean<ProductSelectBean> resultBean = gson.fromJson(result,
				new TypeToken<PagesBean<ProductSelectBean>>() {
				}.getType());
		if (resultBean != null) {
			// PageIndex is treated as zero-based. With TotalPages 3, the page with index 2 is the
			// last one.
			boolean isLastPage = resultBean.PageIndex == resultBean.TotalPages - 1;
			this.addListData(resultBean.PagedList, isLastPage);
			((costAndProductNumChangedListen) mContext)
					.onCostAndNumChanged(getTotalCost(), getTotalProductNum());
		} else {
			// A null parse result is passed on as an empty, final page.
			this.addListData(null, true);
		}
	}

	/**
	 * Callback the hosting Context must implement. The adapter casts mContext to it on every
	 * change.
	 */
	public interface costAndProductNumChangedListen {
		/**
		 * 总价格和购买数量发生改变得处理
		 * */
		void onCostAndNumChanged(double totalPrice, int totalNum);

	}

	/**
	 * 全选按钮点击事件
	 * */
	public void checkAll() {
		// Only beans already loaded are marked. Pages fetched later keep their own isSelect
		// values.
		for (ProductSelectBean bean : getListData()) {
			bean.isSelect = true;
		}
		notifyDataSetChanged();
		((costAndProductNumChangedListen) mContext).onCostAndNumChanged(
				getTotalCost(), getTotalProductNum());
	}

	/**
	 * 取消按钮点击事件
	 * */
	public void cancelAll() {
		for (ProductSelectBean bean : getListData()) {
			bean.isSelect = false;
		}
		notifyDataSetChanged();
		((costAndProductNumChangedListen) mContext).onCostAndNumChanged(
				getTotalCost(), getTotalProductNum());
	}

	/**
	 * 获取选中的所有商品的总价
	 * */
	public double getTotalCost() {
		// Sums quantity × unit price over ticked beans only. For example, 2 × 3.5 plus 1 × 10
		// gives 17.0.
		mTotalCost = 0;
		for (ProductSelectBean bean : getListData()) {
			if (bean.isSelect) {
				mTotalCost += bean.totalBuyNum * bean.UnitPrice;
			}
		}
		return mTotalCost;
	}

	/**
	 * 获取选中的商品总数
	 * */
	public int getTotalProductNum() {
		// Adds up totalBuyNum of ticked beans, so a ticked row with quantity 0 adds nothing.
		mTotalProductNum = 0;
		for (ProductSelectBean bean : getListData()) {
			if (bean.isSelect) {
				mTotalProductNum += bean.totalBuyNum;
			}
		}
		return mTotalProductNum;
	}

	/**
	 * 获取缓存的所有数据的json字符串
	 * */
	public String getCacheJsonStr() {
		// Serializes only ticked beans. When none are ticked, it returns an empty string rather
		// than "[]".
		List<ProductSelectBean> list = new ArrayList<ProductSelectBean>();
		for (ProductSelectBean bean : getListData()) {
			if (bean.isSelect) {
				list.add(bean);
			}
		}
		if (list.size() != 0) {
			Gson gson = new Gson();
			String jsonStr = gson.toJson(list);
			return jsonStr;
		} else {
			return "";
		}

	}

}
