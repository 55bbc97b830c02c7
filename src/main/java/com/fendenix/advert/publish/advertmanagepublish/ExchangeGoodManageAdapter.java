/*
 * Binds a pull-to-refresh list of exchangeable goods whose row content depends on a listType fixed
 * at construction: 1 shows the updated time, 2 the submit time, 3 the verify time, and 4 the
 * integral plus status buttons. The base adapter hands each fetched page to addPageFromJson. For
 * each row it then calls createItemView, createViewHolder and bindViewHolder. onItemClick opens an
 * editor or a preview screen depending on listType. The click filter installed from the
 * constructor sends filtered clicks to a delete dialog, whose confirm button posts the product Id
 * and removes the row on success.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 可兑换商品管理 - adapter
 */
public class ExchangeGoodManageAdapter extends
		PullToRefreshListAdapter {
	//列表类型
	private int listType = 0;

	/**
	 * Stores listType for the bind and click branches, then installs the delete-dialog click
	 * filter through scheduleLoad.
	 */
	public ExchangeGoodManageAdapter(Context context,
                                     PullToRefreshSwipeListView listView, String actionName,
                                     RequestParams params,int listType) {
		super(context, listView, actionName, params);
		this.listType = listType;
		scheduleLoad();
	}

	/**
	 * 绑定更新时间
	 * 
	 * @param holder
	 * @param bean
	 */
	private void bindUpdatedTime(ViewHolder holder, ExchangeGoodManageCommonBean bean) {
		holder.statusView.setVisibility(View.INVISIBLE);
		// An empty Name replaces the title that bindItemView already set with a placeholder string
		// and a different color. Both branches set the color because a recycled row may still
		// carry the previous item's color.
		if (TextUtils.isEmpty(bean.Name)) {
			holder.title.setText(R.string.hs);
			holder.title.setTextColor(ResourceUtil.getColor(R.color.c));
		} else {
			holder.title.setTextColor(ResourceUtil.getColor(R.color.u));
		}

		// The time is reformatted to the yyyy-MM-dd HH:mm pattern and inserted into a format
		// string resource.
		holder.timeText
				.setText(ResourceUtil.getFormattedString(
						R.string.ht,
						DateUtil.reformatDate(bean.UpdatedTime,
								"yyyy-MM-dd HH:mm")));
	}

	/**
	 * Only registers the filter; every filtered click opens the delete dialog for that position.
	 */
	private void scheduleLoad() {
		// itemclick
		setClickFilter(new ItemClickFilter() {
			@Override
			public boolean onItemClick(int position) {
				// 弹出删除对话框，不执行item点击事件
				showDeleteDialog(position);
				return false;
			}
		});
	}

	/**
	 * 绑定积分及状态按钮
	 * 
	 * @param holder
	 * @param bean
	 */
	private void bindStatusButtons(ViewHolder holder,
								   ExchangeGoodManageCommonBean bean) {
		holder.timeText.setText(R.string.h1);// 积分
		// UnitIntegral is shown as formatted money text in the status view, and this method does
		// not change that view's visibility.
		holder.statusView.setText(MoneyUtils.formatMoney(bean.UnitIntegral));

		// Status 5 and 8 show both buttons, 6 and 7 show only the first, and any other status
		// hides both. Every branch sets each visibility explicitly, so a row reused from a status
		// 5 item and bound to status 6 gets its second button set to GONE.
		if (bean.ProductStatus == 5) {
			holder.actionButton1.setText(R.string.ge);
			holder.actionButton2.setText(R.string.gg);
			holder.actionButton1.setVisibility(View.VISIBLE);
			holder.actionButton2.setVisibility(View.VISIBLE);

		} else if (bean.ProductStatus == 6) {
			holder.actionButton1.setText(R.string.gb);
			holder.actionButton1.setVisibility(View.VISIBLE);
			holder.actionButton2.setVisibility(View.GONE);

		} else if (bean.ProductStatus == 7) {
			holder.actionButton1.setText(R.string.gc);
			holder.actionButton1.setVisibility(View.VISIBLE);
			holder.actionButton2.setVisibility(View.GONE);
		} else if (bean.ProductStatus == 8) {
			holder.actionButton1.setText(R.string.gd);
			holder.actionButton2.setText(R.string.gf);
			holder.actionButton1.setVisibility(View.VISIBLE);
			holder.actionButton2.setVisibility(View.VISIBLE);
		} else {
			holder.actionButton1.setVisibility(View.GONE);
			holder.actionButton2.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定提交审核时间
	 * 
	 * @param holder
	 * @param bean
	 */
	private void bindSubmitTime(ViewHolder holder,
			ExchangeGoodManageCommonBean bean) {
		holder.statusView.setVisibility(View.INVISIBLE);
		holder.timeText
				.setText(ResourceUtil.getFormattedString(
						R.string.hu,
						DateUtil.reformatDate(bean.SubmitVerifyTime,
								"yyyy-MM-dd HH:mm")));
	}

	/**
	 * 绑定审核时间
	 * 
	 * @param holder
	 * @param bean
	 */
	private void bindVerifyTime(ViewHolder holder,
			ExchangeGoodManageCommonBean bean) {
		holder.statusView.setVisibility(View.INVISIBLE);
		holder.timeText
				.setText(ResourceUtil.getFormattedString(
						R.string.hv,
						DateUtil.reformatDate(bean.VerifyTime,
								"yyyy-MM-dd HH:mm")));
	}

	/**
	 * 弹出删除对话框
	 * 
	 * @param position
	 */
	final void showDeleteDialog(final int position) {
		// The dialog is final so both listeners can cancel it. The first button deletes the
		// captured position before cancelling; the second button only cancels.
		final OptionDialog dialog = new OptionDialog(context,
				R.string.a34, R.string.a32);
		dialog.setSecondButton(R.string.ah, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.cancel();
			}
		});
		dialog.setFirstButton(R.string.o, new ButtonListener() {
			@Override
			public void onAction() {
				deleteItem(position);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 提交删除请求，成功后移除该项
	 * 
	 * @param position
	 */
	final void deleteItem(final int position) {
		// Nothing is sent when the context is not a BaseActivity, because the progress dialog and
		// the callback both go through that type.
		if (context instanceof BaseActivity) {
			RequestParams params = new RequestParams();
			// The product Id is read from items at the position that was captured when the dialog
			// opened.
			params.put("ProductId",
					((ExchangeGoodManageCommonBean) this.items.get(position)).Id);
			((BaseActivity) context).showProgressDialog(
					SilverGoodManageApi.submitGoodAction(context, params,
							new ApiCallback<JSONObject>(
									ExchangeGoodManageAdapter.this) {
								@Override
								public void onSuccess(JSONObject obj) {
									((BaseActivity) context)
											.closeProgressDialog();
									// The toast text comes from parseErrorMessage applied to the
									// response, and dismissItem then removes the row at that
									// position.
									ToastUtil.showText(context, BaseApiHelper
											.parseErrorMessage(obj));
									dismissItem(position);
								}

								@Override
								public void onError(int errorCode,
										String errorInfo) {
									((BaseActivity) context)
											.closeProgressDialog();
									// On failure only the progress dialog closes and a toast
									// shows; the row stays in the list.
									ToastUtil.showText(context,
											BaseApiHelper
													.parseErrorMessage(errorInfo));
								}
							}), false);
		}
	}

	@Override
	protected View createItemView(int position) {
		// The row is inflated with no parent, so this call does not apply the layout params of the
		// row layout's root.
		return LayoutInflater.from(context).inflate(
				R.layout.ka, null);
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return findHolderViews(convertView);
	}

	/**
	 * Looks up the six row views once per created row, so that binding can reuse them.
	 */
	protected ViewHolder findHolderViews(View convertView) {
		ViewHolder holder = new ViewHolder(this);
		holder.image = (ImageView) convertView
				.findViewById(R.id.b5h);
		holder.title = (TextView) convertView
				.findViewById(R.id.b5i);

		holder.timeText = (TextView) convertView
				.findViewById(R.id.b5j);
		holder.statusView = (TextView) convertView
				.findViewById(R.id.b5k);

		holder.actionButton1 = (TextView) convertView
				.findViewById(R.id.b5l);
		holder.actionButton2 = (TextView) convertView
				.findViewById(R.id.b5m);

		return holder;
	}

	/**
	 * 打开详情页面。
	 *
	 * @param bean
	 *            数据对象
	 */
	protected void openItemDetail(int position, ExchangeGoodManageCommonBean bean) {
		// listType 1 and 3 both open the bind screen and differ only in the FromWhere extra (10002
		// versus 10003). Types 2 and 4 open the preview by product Id. Any other listType leaves
		// intent null, so nothing opens.
		Intent intent = null;
		if(listType == 1) {
			intent = new Intent(context, NewBindExchangeGoodActivity.class);
			intent.putExtra("FromWhere", 10002);
            intent.putExtra("SilverGoodId", ((ExchangeGoodManageCommonBean) items.get(position)).Id);
		}else if(listType == 4 || listType == 2){
            intent = new Intent(context, SilverProductPreviewActivity.class);
            intent.putExtra(SilverProductPreviewActivity.PRODUCT_ID_KEY, ((ExchangeGoodManageCommonBean) items.get(position)).Id);
		}else if(listType ==3){
            intent = new Intent(context, NewBindExchangeGoodActivity.class);
            intent.putExtra("FromWhere", 10003);
            intent.putExtra("SilverGoodId", ((ExchangeGoodManageCommonBean) items.get(position)).Id);
        }

        if(intent != null) {
            // Only a BaseActivity context starts the screen for a result, with request code 1999;
            // other contexts start it with a plain startActivity.
            if(context instanceof BaseActivity) {
                ((BaseActivity)context).startActivityForResult(intent,
                        1999);
            } else {
                context.startActivity(intent);
            }

        }
	}

	@Override
	protected void onItemClick(int position, Object bean) {
		openItemDetail(position, (ExchangeGoodManageCommonBean) bean);
	}

	protected void bindItemView(ViewHolder holder,
								final ExchangeGoodManageCommonBean bean, int position) {
		// The image and title are set for every listType, and the branch below fills the time or
		// status views. A listType outside 1 to 4 leaves those views as inflated or as the
		// previous binding left them.
		ImageLoader.with(context).display(bean.PictureUrl,
				holder.image,
				BitmapUtils.createOptionsForType(3008));
		holder.title.setText(bean.Name);

        if(listType == 1) {
            bindUpdatedTime(holder, bean);
        }else if(listType == 4){
            bindStatusButtons(holder, bean);
        }else if(listType == 2){
            bindSubmitTime(holder, bean);
        }else if(listType == 3){
            bindVerifyTime(holder, bean);
        }
	}

	@Override
	protected void bindViewHolder(Object holder, Object bean, int position) {
		this.bindItemView((ViewHolder) holder, (ExchangeGoodManageCommonBean) bean, position);
	}

	@Override
	protected void addPageFromJson(String content) {
		// A null page and a parse exception both call addPage with null, so the base adapter gets
		// a page result for every response.
		try {
			Gson gson = new Gson();

            PageBean<ExchangeGoodManageCommonBean> page = gson.fromJson(
					content,
					new TypeToken<PageBean<ExchangeGoodManageCommonBean>>() {
					}.getType());
			if (page != null) {
				addPage(page.PageData);
			} else {
				addPage((List<ExchangeGoodManageCommonBean>) null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			addPage((List<ExchangeGoodManageCommonBean>) null);
		}
	}
}
