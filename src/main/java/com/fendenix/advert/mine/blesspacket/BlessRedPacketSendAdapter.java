/*
 * Paged list of bless red packets the user has sent: each page is parsed into
 * BlessRedPacketSendPriceBean rows showing title, paid and refunded amounts, start time, opened
 * versus thrown counts and payment type. On the first page the reply's ExtraData also supplies a
 * TotalAmount, which is pushed to the hosting AccountCommonListActivity. Tapping a row opens
 * BlessRedPacketReceiveDetailActivity for that packet's throw code.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import org.json.JSONObject;

public class BlessRedPacketSendAdapter extends PullToRefreshListAdapter {
	
	public BlessRedPacketSendAdapter(Context context,
			PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}
	
	
	
	
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.ag, null);
	}
	/**
	 * Joins two formatted strings with a slash. With openCount 3 and throwCount 10, the result is
	 * the b3z text formatted with 3, then "/", then the a71 text formatted with 10.
	 */
	private String formatCount(int openCount, int throwCount) {
		StringBuilder builder = new StringBuilder();
		builder.append(ResourceUtil.formatString(R.string.b3z, openCount))
		       .append("/")
		       .append(ResourceUtil.formatString(R.string.a71, throwCount));
		return builder.toString();
	}
	private void showTotalAmount(double totalAmount) {
		// Any other host leaves the total unset.
		if(context instanceof AccountCommonListActivity) {
			((AccountCommonListActivity)context).setTopKeyValue(R.string.l9, ResourceUtil.formatString(R.string.et, MoneyUtils.formatMoney(totalAmount, 2, false)));
		}
	}
	/**
	 * Maps codes 1 to 11 to one label each; other codes set no text, so the view keeps what it
	 * showed before.
	 */
	private void bindPayType(int payType, BlessRedPacketSendHolder holder) {
		switch(payType) {
		case 1:
			holder.payTypeText.setText(R.string.uz);
			break;
		case 2:
			holder.payTypeText.setText(R.string.v9);
			break;
		case 3:
			holder.payTypeText.setText(R.string.v7);
			break;
		case 4:
			holder.payTypeText.setText(R.string.a5s);
			break;
		case 5:
			holder.payTypeText.setText(R.string.b34);
			break;
		case 6:
			holder.payTypeText.setText(R.string.b40);
			break;
		case 7:
			holder.payTypeText.setText(R.string.b41);
			break;
		case 8:
			holder.payTypeText.setText(R.string.b42);
			break;
		case 9:
			holder.payTypeText.setText(R.string.b43);
			break;
		case 10:
			holder.payTypeText.setText(R.string.b44);
			break;
		case 11:
			holder.payTypeText.setText(R.string.b45);
			break;
		}
	}
	protected BlessRedPacketSendHolder createHolder(View view) {
		BlessRedPacketSendHolder holder = new BlessRedPacketSendHolder(this);
		holder.container = (LinearLayout) view.findViewById(R.id.id);
		holder.titleText = (TextView) view.findViewById(R.id.hl);
		holder.payAmountText = (TextView) view.findViewById(R.id.ie);
		holder.payTypeText = (TextView) view.findViewById(R.id.uy);
		holder.refundText = (TextView) view.findViewById(R.id.ig);
		holder.timeText = (TextView) view.findViewById(R.id.ih);
		holder.countText = (TextView) view.findViewById(R.id.ii);
		return holder;
	}
	
	/**
	 * Only the throw code is passed, under the same bless_red_packet_code key that the list
	 * adapter uses for the advert code.
	 */
	protected void openReceiveDetail(int position, BlessRedPacketSendPriceBean bean){
		Intent intent = new Intent(context, BlessRedPacketReceiveDetailActivity.class);
		intent.putExtra("bless_red_packet_code",bean.ThrowCode);
		context.startActivity(intent);
	}
	
	@Override
	protected void onItemClick(int position, Object item){
		openReceiveDetail(position, (BlessRedPacketSendPriceBean)item);
	}
	
	protected void bindItem(BlessRedPacketSendHolder holder,
			BlessRedPacketSendPriceBean bean, int position) {
		holder.titleText.setText(bean.TpName);
		holder.payAmountText.setText(ResourceUtil.formatString(R.string.b4n,  MoneyUtils.formatMoney(bean.PayAmount, 2)));
		// Visibility is set on both branches because rows are recycled; a refund shown for one
		// packet would otherwise stay on the next. A zero refund hides the line entirely.
		if(bean.RefundAmount == 0) {
			holder.refundText.setVisibility(View.GONE);
		} else {
			holder.refundText.setVisibility(View.VISIBLE);
			holder.refundText.setText(ResourceUtil.formatString(R.string.b4o, MoneyUtils.formatMoney(bean.RefundAmount, 2)));
		}
		
		holder.timeText.setText(DateUtil.reformatDate(bean.StartTime, "yyyy-MM-dd HH:mm"));
		holder.countText.setText(formatCount(bean.OpenCount, bean.ThrowCount));
		bindPayType(bean.PayType, holder);
	}
	@Override
	protected void bindViewHolder(Object viewHolder, Object bean, int position) {
		BlessRedPacketSendHolder holder = (BlessRedPacketSendHolder)viewHolder;
		bindItem(holder, (BlessRedPacketSendPriceBean)bean, position);
	}
	@Override
	protected void addPageFromJson(String response) {
		try {
			PageBean<BlessRedPacketSendPriceBean> pageBean = new Gson().fromJson(response, new TypeToken<PageBean<BlessRedPacketSendPriceBean>>(){}.getType());
			if(pageBean != null) {
				addPage(pageBean.PageData);
			} else {
				addPage(null);
			}
			// PageIndex 0 marks the first page, so the total is refreshed only when the list loads
			// from its start, not on every further page.
			if(pageBean != null && pageBean.PageIndex == 0 ) { // 第一页
				// TotalAmount is read with getDouble, which throws if the key is missing or not
				// numeric. The catch then only prints the trace, after the rows were already
				// added.
				JSONObject obj = new JSONObject(pageBean.ExtraData.toString());
				showTotalAmount(obj.getDouble("TotalAmount"));
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected Object createViewHolder(View view) {
		return createHolder(view);
	}
}
