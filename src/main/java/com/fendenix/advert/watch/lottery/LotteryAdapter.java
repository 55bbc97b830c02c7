/*
 * Backs a pull-to-refresh list of the user's lottery tickets. The base adapter hands each JSON
 * page to addPageFromJson, which parses it into AllLotteryBean items. Rows are inflated by
 * createItemView, wrapped by createViewHolder in a LotteryItemHolder, and filled by bindItemView.
 * A tap opens LotteryDetailActivity for that ticket. shouldHandleClick opens a confirmation dialog
 * whose confirm button queues the ticket code and calls deleteTickets, which removes the row once
 * the server answers.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 我的彩票 */
public class LotteryAdapter extends PullToRefreshListAdapter {

	/**
	 * The most recently built confirmation dialog; its button listeners dismiss it through this
	 * field, so each showDeleteDialog call replaces it.
	 */
	OptionDialog dialog;
	/**
	 * Ticket codes sent by the next deleteTickets request; each confirmation adds one code and
	 * both request callbacks clear the list.
	 */
	List<Long> selectedTicketCodes = new ArrayList<Long>();
	Context context;

	public LotteryAdapter(Context context, PullToRefreshSwipeListView listView, String requestUrl, RequestParams requestParams) {
		super(context, listView, requestUrl, requestParams);

		this.context = context;
	}

	@Override
	protected View createItemView(int position) {

		return LayoutInflater.from(context).inflate(R.layout.hd, null);
	}

	protected LotteryItemHolder createItemHolder(View v) {

		LotteryItemHolder holder = new LotteryItemHolder(this);

		holder.statusIcon = (ImageView) v.findViewById(R.id.aun);
		holder.codeText = (TextView) v.findViewById(R.id.auo);
		holder.timeText = (TextView) v.findViewById(R.id.aup);
		holder.amountText = (TextView) v.findViewById(R.id.auq);
		holder.statusText = (TextView) v.findViewById(R.id.aur);

		return holder;
	}

	/**
	 * Starts the detail screen with the ticket's TicketCode under the extra tag_lottery_code, then
	 * lets the base class handle the click; the stored context must be a BaseActivity for the cast
	 * to succeed.
	 */
	protected void openLotteryDetail(int position, AllLotteryBean selected) {

		((BaseActivity) this.context).startActivity(new Intent(this.context, LotteryDetailActivity.class).putExtra("tag_lottery_code", selected.TicketCode));
		super.onItemClick(position, selected);
	}

	@Override
	protected void onItemClick(final int position, Object obj) {
		/** 彩票查看 */
		openLotteryDetail(position, (AllLotteryBean) obj);
	}

	/**
	 * Status 1, and any value other than 1 or 2, each show a fixed string and icon; status 2 shows
	 * the amounts won.
	 */
	protected void bindItemView(LotteryItemHolder holder, AllLotteryBean info, int position) {
		if (info.LotteryStatus == 1) {
			holder.statusText.setTextColor(ResourceUtil.getColor(R.color.ap));
			holder.statusIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a36));
			holder.statusText.setText(R.string.ay9);
		} else if (info.LotteryStatus == 2) {
			// A nonzero VIP amount takes precedence, and silver is never shown with it: VIP plus
			// cash prints the cash amount, a plus sign and the VIP format string.
			if (info.WinVipAmount != 0) {
				if (info.WinCashAmount != 0) {
					holder.statusText.setText(MoneyUtils.formatAmount(info.WinCashAmount, true, 2) + "+" + String.format(ResourceUtil.getString(R.string.xe), info.WinVipAmount));
				} else {
					holder.statusText.setText(String.format(ResourceUtil.getString(R.string.xe), info.WinVipAmount));
				}
			} else if (info.WinSilverAmount > 0 && info.WinCashAmount > 0) {

				// With no VIP amount and both silver and cash above zero, an HTML format string
				// combines them; the silver is cast to int, so any fraction is dropped.
				holder.statusText.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.ay_), (int) info.WinSilverAmount, MoneyUtils.formatAmount(info.WinCashAmount, 2))));
			} else if (info.WinSilverAmount > 0) {
				// Silver alone is followed by the same unit string used for the bet amount.
				holder.statusText.setText(MoneyUtils.formatAmount(info.WinSilverAmount, false, 0) + ResourceUtil.getString(R.string.or));
			} else {
				// Reached whenever silver is not above zero, so the cash amount is shown even when
				// it is zero.
				holder.statusText.setText(MoneyUtils.formatAmount(info.WinCashAmount, true, 2));
			}
			holder.statusIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.j4));
		} else {
			holder.statusText.setTextColor(ResourceUtil.getColor(R.color.ap));
			holder.statusIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.x7));
			holder.statusText.setText(R.string.ay0);
		}

		// Empty or null fields clear the text explicitly so that a recycled row does not keep the
		// previous ticket's values.
		if (TextUtils.isEmpty(info.LotteryCodeView)) {
			holder.codeText.setText("");
		} else {
			holder.codeText.setText(ResourceUtil.getString(R.string.avr) + info.LotteryCodeView + ResourceUtil.getString(R.string.avs));
		}

		if (TextUtils.isEmpty(info.BetTime)) {
			holder.timeText.setText("");
		} else {
			holder.timeText.setText(DateUtil.reformatDate(info.BetTime, "yyyy-MM-dd HH:mm:ss"));
		}

		// The cast to int drops any fraction of the bet amount before the unit string is appended.
		holder.amountText.setText((int) info.BetSilverAmount + ResourceUtil.getString(R.string.or));
	}

	@Override
	protected void bindViewHolder(Object holder, Object obj, int position) {

		bindItemView((LotteryItemHolder) holder, (AllLotteryBean) obj, position);
	}

	/**
	 * Both a null parse result and any exception still call addPage(null), so the base adapter is
	 * always given a page result.
	 */
	@Override
	protected void addPageFromJson(String json) {
		try {
			Gson gson = new Gson();
			PageBean<AllLotteryBean> bean = gson.fromJson(json, new TypeToken<PageBean<AllLotteryBean>>() {
			}.getType());
			if (bean != null) {
				addPage(bean.PageData);
			} else {
				addPage(null);
			}
		} catch (Exception e) {
			e.printStackTrace();

			addPage(null);
		}
	}

	@Override
	protected Object createViewHolder(View v) {
		return createItemHolder(v);
	}

	/**
	 * Every call opens the delete confirmation for this row and returns false.
	 */
	@Override
	protected boolean shouldHandleClick(final int position) {
		showDeleteDialog(position);
		return false;
	}

	private void showDeleteDialog(final int position) {
		dialog = new OptionDialog(context, R.string.ax6, R.string.ax5);
		dialog.setSecondButton(R.string.ah, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setFirstButton(R.string.t9, new ButtonListener() {
			@Override
			public void onAction() {
				// The item is read again when the user confirms; a null item skips the request but
				// still dismisses the dialog.
				AllLotteryBean ticket = (AllLotteryBean) getItem(position);
				if (ticket != null) {
					Log.i("---->", ticket.TicketCode + "");
					selectedTicketCodes.add(Long.valueOf(ticket.TicketCode));

					deleteTickets(position);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Sends all queued codes in one request. On success the row at the position is removed and a
	 * toast is shown; either outcome clears the queue so that codes are not sent again.
	 */
	final void deleteTickets(final int position) {
		LotteryTicketApi.requestTicketInfo(context, selectedTicketCodes, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int tag, String errMsg) {
				Log.i("---->", "delete data failed " + errMsg);
				selectedTicketCodes.clear();
			}

			@Override
			public void onSuccess(JSONObject result) {
				dismissItem(position);

				ToastUtil.showStringResource(context, R.string.at7);
				selectedTicketCodes.clear();
				Log.i("---->", "delete data success");
			}
		});
	}
}
