/*
 * Lets the user pick an operator area from a drop-down panel, then lists that area's operator
 * info. A selector tap loads the areas through GoldApi.requestOperators if none are held,
 * otherwise toggles the panel. showAdvertDialog inflates a fresh panel into mShowWinLayoutSelect;
 * colseWindow removes it and resets the selector's color and arrow. Picking a row closes the
 * panel, records the position and requests that area's page with its Name and Code. windowShown
 * tracks whether the panel is open.
 */
package com.fendenix.advert.mine.gold;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.CheckableTextAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuyGoldFromOperatorsActivity extends BaseActivity
{

	@ViewInject(R.id.l_)
	private RelativeLayout mSelectLayout;
	@ViewInject(R.id.lb)
	private ImageView mDownUpIcon;
	@ViewInject(R.id.ld)
	PullToRefreshSwipeListView mListView;
	/**
	 * Areas from the server; null until the first successful load and replaced on each load.
	 */
	List<OperatorsAreaBean> operators;
	private CheckableTextAdapter choiceAdapter;
	@ViewInject(R.id.la)
	TextView mSelectOperator;
	OperatorInfoAdapter operatorAdapter;
	/**
	 * Position of the chosen area, passed to CheckableTextAdapter with the names; -1 until the
	 * user picks a row.
	 */
	int selectedOperator = -1;

	@ViewInject(R.id.le)
	private FrameLayout mShowWinLayoutSelect;

	private boolean windowShown = false;
	private View filterView;

	/**
	 * Built from operators once and reused while non-empty, so it keeps the names from that build
	 * even when operators is reloaded.
	 */
	private List<String> operatorNames;

	private void loadOperatorInfo(RequestParams param) {
		showProgress(GoldApi.requestAreasPage(this, param, new ApiCallback<JSONObject>(this)
		{

			@Override
			public void onError(int errCode, String message) {
				closeProgress();
				showMsg(BaseApiHelper.parseErrorMessage(message), R.string.q);
			}

			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				// A null or empty result shows an empty list for the selected area.
				List<OperatorInfoBean> operatorInfo = GoldApi.parseOperators(obj.toString());
				// Both branches build a new adapter, so a previous area's rows are always
				// replaced.
				if(operatorInfo != null && operatorInfo.size() > 0)
				{
					operatorAdapter = new OperatorInfoAdapter(BuyGoldFromOperatorsActivity.this, operatorInfo);
					operatorAdapter.notifyDataSetChanged();
					mListView.setAdapter(operatorAdapter);
				}
				else
				{
					operatorAdapter = new OperatorInfoAdapter(BuyGoldFromOperatorsActivity.this, new ArrayList<OperatorInfoBean>());
					mListView.setAdapter(operatorAdapter);
				}
			}

		}), false);
	}

	private List<String> buildOperatorNames() {
		List<String> areaLists = new ArrayList<String>();
		for (int i = 0; i < operators.size(); i++) {
			areaLists.add(operators.get(i).Name);
		}
		return areaLists;
	}

	/**
	 * Does nothing until showAdvertDialog has inflated the panel; it then makes the frame visible,
	 * adds the panel and plays animation o.
	 */
	private void showFilterView() {
		if (this.filterView == null)
			return;
		this.mShowWinLayoutSelect.setVisibility(0);
		this.mShowWinLayoutSelect.addView(this.filterView);
		// 动画出现
		this.filterView.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.o);
		this.filterView.startAnimation(animation);

	}

	private void loadOperators() {
		// The old list is cleared before the request; the callback then replaces the reference
		// with the parsed result.
		if (this.operators != null)
			this.operators.clear();

		showProgress(GoldApi.requestOperators(this, new ApiCallback<JSONObject>(this)
		{

			@Override
			public void onError(int errCode, String message) {
				closeProgress();
				showMsg(BaseApiHelper.parseErrorMessage(message), R.string.q);
			}

			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				operators = GoldApi.parseAreas(obj.toString());
				// A null parse leaves the panel closed; an empty list still opens it, and the next
				// selector tap loads again.
				if (operators != null) {
					showAdvertDialog();
				}

			}

		}), false);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.b0);
		setTitle(R.string.nq);
	}

	public void colseWindow() {
		this.windowShown = false;		
		this.mSelectOperator.setTextColor(ResourceUtil
				.getColor(R.color.u));
		this.mDownUpIcon
				.setImageDrawable(ResourceUtil.getDrawable(R.drawable.iz));
		// filterView stays null until the panel is first built, so closing before that only resets
		// the selector's look.
		if (this.filterView != null) {
			this.mShowWinLayoutSelect.removeAllViews();
			this.mShowWinLayoutSelect.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.apf, R.id.l_ })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.l_:
			// With areas held, a tap toggles the panel; without any, it fetches them and the load
			// callback opens the panel.
			if (this.operators != null && this.operators.size() > 0) {
				if (this.windowShown) {
					colseWindow();
					break;
				} else {
					showAdvertDialog();
				}
			} else {
				loadOperators();
			}

			break;
		}
	}

	public void showAdvertDialog() {
		this.windowShown = true;

		this.mSelectOperator.setTextColor(ResourceUtil
				.getColor(R.color.c));
		this.mDownUpIcon
				.setImageDrawable(ResourceUtil.getDrawable(R.drawable.j3));
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService("layout_inflater");
		// A new panel view is inflated on each opening and colseWindow removes it from the frame,
		// so these listeners belong to this instance only.
		this.filterView = null;
		this.filterView = inflater.inflate(R.layout.ao, null);
		ListView listView = (ListView) this.filterView.findViewById(R.id.k3);
		FrameLayout backBtn = (FrameLayout) this.filterView.findViewById(R.id.k4);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colseWindow();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				colseWindow();
				selectedOperator = position;
				// The row position is used directly as an index into operators.
				mSelectOperator.setText(operators.get(position).Name);

				RequestParams param = new RequestParams();
				param.put("Name", operators.get(position).Name);
				param.put("Code", operators.get(position).Code);
				loadOperatorInfo(param);
			}
		});

		if (operatorNames == null || operatorNames.size()<= 0) {
			operatorNames = buildOperatorNames();
		}
		choiceAdapter = new CheckableTextAdapter(this, operatorNames,selectedOperator);
		
		choiceAdapter.notifyDataSetChanged();
		
		listView.setAdapter(this.choiceAdapter);
		showFilterView();
	}
}
