package com.fendenix.advert.mine.silver;

import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.mine.AccountTotalBean;

/**
 * 佣金转让－获赠: second tab of CirculationActivity. It shows the balance of the host's type
 * (0 silver, 1 gold) and, page by page, the gifts received (record Type 2, the "gifted from"
 * records of the record screen).
 */
public class CirculationGiftsFragment extends BaseFragment {

	private TextView balanceText;
	private PullToRefreshSwipeListView listView;
	private int circulationType;

	@Override
	public View getContainerView() {
		View view = View.inflate(context, R.layout.fragment_circulation_gifts, null);
		balanceText = (TextView) view.findViewById(R.id.circulation_gifts_balance);
		listView = (PullToRefreshSwipeListView) view.findViewById(R.id.circulation_gifts_list);
		return view;
	}

	@Override
	public void initData() {
		// Type and balances come from the host, so this fragment only works inside
		// CirculationActivity.
		CirculationActivity host = (CirculationActivity) context;
		circulationType = host.getCirculationType();
		if (circulationType == 1 && host.getGoldInfoBean() != null) {
			showBalance(host.getGoldInfoBean().RemainingGold);
		} else if (circulationType != 1 && host.getMySilverBean() != null) {
			showBalance(host.getMySilverBean().RemainingIntegral);
		}
		RequestParams params = new RequestParams();
		params.put("Type", 2);
		params.put("pageSize", 50);
		// Same endpoints and amount format as the record screen: gold for type 1, silver otherwise.
		CirculationRecordAdapter adapter = new CirculationRecordAdapter(context, listView,
				circulationType == 1 ? ApiUrls.silverRecordUrl : ApiUrls.silverRecordUrlAlt, params,
				circulationType == 1 ? 1 : -1);
		adapter.setEmptyTextRes(-1);
		listView.setAdapter(adapter);
	}

	/**
	 * Called by the host once ACCOUNT_TOTAL loads: shows the balance of this tab's type.
	 */
	public void setAccount(AccountTotalBean bean) {
		showBalance(circulationType == 1 ? bean.GoldIntegral : bean.SilverIntegral);
	}

	private void showBalance(double amount) {
		String text = MoneyUtils.formatAmount(amount, 2, false);
		int format = circulationType == 1 ? R.string.abp : R.string.abo;
		balanceText.setText(SpanUtils.highlightText(ResourceUtil.getFormattedString(format, text), text,
				ResourceUtil.getColor(R.color.y)));
	}
}
