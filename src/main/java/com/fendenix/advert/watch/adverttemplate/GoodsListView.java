package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 商品模块：先显示showCount个商品，其余的点击展开箭头后显示。
 * 不可展开时（预览）只显示前showCount个商品，商品也不可点击。
 */
public class GoodsListView extends LinearLayout {

	private LinearLayout itemsLayout;
	private ImageView expandView;
	private boolean expandable = true;
	private ArrayList<PrdouctListBean> products;
	private ProductListAdapter adapter;

	public GoodsListView(Context context) {
		super(context);
		init(context);
	}

	public GoodsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(VERTICAL);
		addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		expandView = new ImageView(context);
		expandView.setImageResource(android.R.drawable.arrow_down_float);
		expandView.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(expandView, params);
		expandView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showItems(products == null ? 0 : products.size());
				expandView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Must be called before setProducts to take effect.
	 */
	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}

	/**
	 * A showCount of 0 or less, or not less than the list size, shows every product at once.
	 */
	public void setProducts(ArrayList<PrdouctListBean> products, int showCount) {
		this.products = products;
		adapter = new ProductListAdapter(getContext(), products, expandable);
		int size = products == null ? 0 : products.size();
		int count = (showCount <= 0 || showCount >= size) ? size : showCount;
		showItems(count);
		expandView.setVisibility(expandable && count < size ? View.VISIBLE : View.GONE);
	}

	private void showItems(int count) {
		itemsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			itemsLayout.addView(adapter.getView(i, null, itemsLayout));
		}
	}
}
