/*
 * Shows merchant search results in a pull-to-refresh list, starting in a distance layout and
 * falling back to a search-all layout with product rows. addPageFromJson parses each response into
 * a PageBean<SearchItemBean>. When the first page in distance mode is empty, it flips
 * showDistance, switches the inherited url and params, clears the list and re-requests. The
 * showDistance flag decides the row layout in createItemView, which view ids createMerchantHolder
 * looks up, and which branch bindViewHolder fills. Only the non-distance branch uses the three
 * product rows, which addProductView fills. Tapping a row opens the merchant detail page.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 商家搜索结果列表,每个商家下可显示其商品
 */
public class SearchMerchantAdapter extends PullToRefreshListAdapter {
	// 是否使用附近结果的显示样式
	private boolean showDistance = true;
	// 以下是持有的到列表头显示标题的引用
	private View headerView; // 列表头视图
	/**
	 * Copied once from the constructor params, so it still holds the keyword after the fallback
	 * removes SearchWord from params.
	 */
	private String searchWord; // 请求参数中的关键字

	/**
	 * The "SearchWord" entry of params is cast to String, so any other value type makes
	 * construction throw.
	 */
	public SearchMerchantAdapter(final Context  context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, View headerView) {
		super(context, listView, url, params);
		this.headerView = headerView;
		searchWord = (String) params.get("SearchWord");
	}

	/**
	 * Shows the header block, writes the keyword after a fixed label and writes the total
	 * formatted with zero decimals into the count text.
	 */
	private void updateHeader(double total) {
		headerView.findViewById(R.id.bdr).setVisibility(View.VISIBLE);
		TextView tv = (TextView) headerView.findViewById(R.id.bds);
		tv.setText(ResourceUtil.getString(R.string.fu) + searchWord);
		tv = (TextView) headerView.findViewById(R.id.bdt);
		tv.setText(ResourceUtil.getFormattedString(R.string.fv,
				MoneyUtils.format(total, 0)));
	}

	/**
	 * Builds one product cell and adds it to rows[index]. The price text is set for gold items and
	 * for non-gold Type 1, 2 and 3; any other non-gold type leaves it null. The icon is a2b for
	 * Type 1 and jk for Type 3. On click, non-gold Type 1 opens the silver detail page, and other
	 * non-gold types except 2 open it with silver_type_key false. Gold items never navigate.
	 */
	private void addProductView(final GoodBean bean, LinearLayout[] rows, int index,
			final boolean isGold) {
		View productView = LayoutInflater.from(context).inflate(R.layout.ml, null);

		ImageView img = (ImageView) productView.findViewById(R.id.bdv);
		ImageLoader.getInstance(context).displayImage(bean.PictureUrl, img,
				BitmapUtils.createOptionsForType(3005));
		TextView tv = (TextView) productView.findViewById(R.id.bdw);
		tv.setText(bean.Name);
		ImageView productIcon = (ImageView) productView.findViewById(R.id.jq);
		// The icon starts empty, and only Type 1 and Type 3 set one below.
		productIcon.setImageDrawable(null);
		String unitPriceInfo = null;

		if (isGold) {
			unitPriceInfo = ResourceUtil.getString(R.string.lr) + " "
					+ MoneyUtils.formatPrice(bean.UnitPrice);
		} 
		else {
			if (bean.Type == 1 || bean.Type == 2) {
				unitPriceInfo = ResourceUtil.getString(R.string.lr) + " "
						+ MoneyUtils.formatPrice(bean.UnitPrice);

				if (bean.Type == 1)
					productIcon.setImageResource(R.drawable.a2b);
			} else if (bean.Type == 3) {
				unitPriceInfo = ResourceUtil.getString(R.string.lr) + " "
						+ MoneyUtils.formatPrice(bean.UnitPrice);
				productIcon.setImageResource(R.drawable.jk);
			}
		}

		tv = (TextView) productView.findViewById(R.id.bdx);
		tv.setText(unitPriceInfo);

		productView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (!isGold) {
					if (bean.Type == 1) {
						intent = new Intent(context, SilverProductDetailActivity.class);
						intent.putExtra("product_id_key", bean.ProductId);
					} else if(bean.Type == 2){
						// 类型2不跳转
					}
					else {
						intent = new Intent(context, SilverProductDetailActivity.class);
						intent.putExtra("product_id_key", bean.ProductId);
						intent.putExtra("silver_type_key", false);
					}
				}
				if (intent != null)
					context.startActivity(intent);
			}

		});

		// An index past the end of rows drops the cell silently; with the three rows built by
		// createMerchantHolder, indexes 0 to 2 are accepted.
		if (rows.length > index) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			productView.setLayoutParams(params);
			rows[index].addView(productView);
		}
	}

	@Override
	protected View createItemView(int viewType) {
		View convertView;
		// This must agree with the branch taken in createMerchantHolder, because each layout
		// carries different view ids.
		if (showDistance)
			convertView = LayoutInflater.from(context).inflate(R.layout.mi,
					null);
		else
			convertView = LayoutInflater.from(context).inflate(R.layout.li,
					null);
		return convertView;
	}

	/**
	 * 提取ViewHolder
	 */
	protected MerchantViewHolder createMerchantHolder(View convertView) {
		MerchantViewHolder holder = new MerchantViewHolder(this);
		// The distance layout fills only the logo, name, VIP, cb and distance views, so
		// productRows, featureView and cbViewSmall stay null; bindViewHolder touches them only
		// when showDistance is false.
		if (showDistance) {
			holder.logoView = (ImageView) convertView.findViewById(R.id.bdm);
			holder.nameView = (TextView) convertView.findViewById(R.id.bdn);
			holder.vipView = (ImageView) convertView.findViewById(R.id.bdo);
			holder.cbView = (ImageView) convertView.findViewById(R.id.bdp);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.bdq);
		} else {
			holder.logoView = (ImageView) convertView.findViewById(R.id.b_9);
			holder.nameView = (TextView) convertView.findViewById(R.id.b__);
			holder.vipView = (ImageView) convertView.findViewById(R.id.b_a);
			holder.cbView = (ImageView) convertView.findViewById(R.id.bdp);
			holder.cbViewSmall = (ImageView) convertView
					.findViewById(R.id.b_b);
			holder.featureView = (TextView) convertView
					.findViewById(R.id.b_c);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.b_d);
			holder.productsContainer = (LinearLayout) convertView
					.findViewById(R.id.b_e);
			// Exactly three rows, matching the three-slot loop in bindViewHolder.
			holder.productRows = new LinearLayout[3];
			holder.productRows[0] = (LinearLayout) convertView
					.findViewById(R.id.b_f);
			holder.productRows[1] = (LinearLayout) convertView
					.findViewById(R.id.b_g);
			holder.productRows[2] = (LinearLayout) convertView
					.findViewById(R.id.b_h);
		}
		return holder;
	}

	protected void onItemClick(int position, SearchItemBean bean) {
		// 跳转到商家详情
		Intent detailIntent = new Intent(context,BusinessDetailActivity.class);
		// Passes comefrom 0 and the enterprise id, then lets the base class run its own click
		// handling.
		detailIntent.putExtra("comefrom", 0);
		detailIntent.putExtra("enterprise_id", bean.EnterpriseId);
		context.startActivity(detailIntent);

		super.onItemClick(position, bean);
	}

	@Override
	protected void onItemClick(int position, Object item) {
		// Bridges the untyped base-class callback to the typed overload; every item must be a
		// SearchItemBean.
		onItemClick(position, (SearchItemBean) item);
	}

	protected void bindViewHolder(MerchantViewHolder holder, SearchItemBean bean,
			int position) {
		// 首先填充公共部分
		ImageLoader.getInstance(context).displayImage(bean.LogoUrl, holder.logoView,
				BitmapUtils.createOptionsForType(3008));
		holder.nameView.setText(bean.Name);

		// Distance rows show cb status with cbView, while list rows use cbViewSmall.
		if (showDistance) {
			holder.distanceView.setText(bean.DistanceRange);
			if (bean.IsCb == true) {
				holder.cbView.setVisibility(View.VISIBLE);
			} else {
				holder.cbView.setVisibility(View.GONE);
			}

		} else {
			if (bean.IsCb == true) {
				holder.cbViewSmall.setVisibility(View.VISIBLE);
			} else {
				holder.cbViewSmall.setVisibility(View.GONE);
			}

			// An empty Feature hides the view, but the text is still reset with an empty argument
			// so a reused row keeps no old text.
			if (TextUtils.isEmpty(bean.Feature)) {
				holder.featureView.setVisibility(View.GONE);
				holder.featureView.setText(ResourceUtil.getFormattedString(R.string.fz,
						""));
			} else {
				holder.featureView.setVisibility(View.VISIBLE);
				holder.featureView.setText(ResourceUtil.getFormattedString(R.string.fz,
						bean.Feature));
			}

			// With no products of either kind, all rows are cleared and rows 1 and 2 are hidden.
			// Row 0 keeps its current visibility and gets the placeholder view.
			if ((bean.GoldProducts == null || bean.GoldProducts.size() == 0)
					&& (bean.Products == null || bean.Products.size() == 0)) {

				if (holder.productRows != null && holder.productRows.length > 0) {
					for (int i = 0; i < holder.productRows.length; i++) {
						holder.productRows[i].removeAllViews(); // 清除所有的商品子视图

						if (i != 0)
							holder.productRows[i].setVisibility(View.GONE);
					}
				}

				// 无商品时在第一行显示提示视图
				View productView = LayoutInflater.from(context).inflate(
						R.layout.l8, null);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				params.gravity = Gravity.CENTER_HORIZONTAL;
				productView.setLayoutParams(params);

				holder.productRows[0].addView(productView);

			} else {
				// Rows are reused across positions, so old cells are removed and every row is made
				// visible before refilling; otherwise cells would stack up.
				if (holder.productRows != null && holder.productRows.length > 0) {
					for (int i = 0; i < holder.productRows.length; i++) {
						holder.productRows[i].removeAllViews(); // 清除所有的商品子视图
						holder.productRows[i].setVisibility(View.VISIBLE);
					}
				}

				// Products fill the slots first, and GoldProducts take the remaining slots.
				// Example: 1 product and 4 gold items gives slot 0 = Products[0], slot 1 =
				// GoldProducts[0] and slot 2 = GoldProducts[1]. Slots with nothing to show stay
				// visible but empty.
				for (int i = 0; i < 3; i++) {
					if (bean.Products == null || bean.Products.size() == 0) {
						if (bean.GoldProducts != null
								&& bean.GoldProducts.size() > 0
								&& bean.GoldProducts.size() > i) {
							addProductView(bean.GoldProducts.get(i),
									holder.productRows, i, true);
						}

					} else {
						if (bean.Products.size() > i) {
							addProductView(bean.Products.get(i),
									holder.productRows, i, false);
						} else if (bean.GoldProducts != null
								&& bean.GoldProducts.size() > 0
								&& bean.GoldProducts.size()
										+ bean.Products.size() > i) {
							addProductView(bean.GoldProducts.get(i - bean.Products.size()),
									holder.productRows, i, true);
						}
					}
				}
			}
		}

		// VIP styling of the name and badge runs in both layouts.
		StatusIconUtils.setStatusStyle(bean.OrgVipLevel, holder.nameView,
				holder.vipView);
	}

	@Override
	protected void bindViewHolder(Object holder, Object data, int position) {
		bindViewHolder((MerchantViewHolder) holder, (SearchItemBean) data, position);

	}

	@Override
	protected void addPageFromJson(String responseString) {
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<PageBean<SearchItemBean>>() {
			}.getType();
			PageBean<SearchItemBean> pageBean = gson.fromJson(responseString,
					type);

			// Only the first page can trigger the fallback or touch the header; later pages are
			// appended as they are.
			if(pageBean.PageIndex == 0){ // 第一页
				if(pageBean == null || pageBean.PageData == null || pageBean.PageData.size() == 0){
					if(showDistance){
						// 切换到搜索全部结果:
						//1.改变请求地址
						//2.清空数据
						//3.重新请求
						showDistance = false;
						// url and params are inherited request state, so changing them here
						// redirects the next refresh to the search-all endpoint.
						url = ApiUrls.MERCHANT_SEARCH_ALL;
						addPage((List)null);
						// SearchWord is removed and pageSize set to 20 only when SearchWord was
						// present; otherwise params are left unchanged.
						if(params.get("SearchWord") != null){
							params.remove("SearchWord");
							params.put("pageSize", 20);
						}
						
						// Posting the refresh with a 100 ms delay lets it run after this response
						// callback has returned, instead of re-entering the request from inside
						// it.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								startRefresh();
							}
						}, 100);
						
					}else{ //已经是搜索全部结果,并且无任何数据
						// Once in search-all mode, an empty first page just leaves the list empty
						// and no further request is made, so the fallback happens at most once.
						addPage((List)null);
					}
				}else{ //成功搜索到数据
					
					// In distance mode, ExtraData is cast to Double and shown as the result total.
					// In search-all mode, only the bdu view is revealed, if the header has it.
					if (showDistance )
						updateHeader((Double)pageBean.ExtraData);
					else{
						View b = headerView.findViewById(R.id.bdu);
						if(b != null){
							b.setVisibility(View.VISIBLE);
						}
					}
					
					addPage(pageBean.PageData);
				}
			}
			else{
				addPage(pageBean.PageData);
			}					
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return createMerchantHolder(convertView);
	}

	/**
	 * This changes only the layout flag, not the url. Called before the first page is parsed, it
	 * skips the empty-result fallback.
	 */
	public void disableDistanceMode(){
		showDistance = false;
	}
}
