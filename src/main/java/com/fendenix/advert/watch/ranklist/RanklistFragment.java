/*
 * Shows one ranking list page whose layout and behaviour depend on type and period, which the
 * setters must set before the view is created. Types 100–199 use a layout that has a floating word
 * view, types 200–299 use a different layout, and any other type gives no view. On first creation
 * the fragment binds its views and builds a paging RanklistAdapter that requests 50 entries for
 * the type and period. Its empty view offers a history button for periods 2 and 3. The root view
 * is kept and reused on later onCreateView calls.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 榜单item
 * 
 */
public class RanklistFragment extends Fragment {
	int type = 0;

	int period = 0;

	private PullToRefreshSwipeListView listView;

	private RanklistAdapter listLoader;

	private View rootView = null;

	TextView floatWordView;

	boolean isFloatWordHidden = false;

	private void initLoader() {
		// / 初始化数据
		RequestParams params = new RequestParams();
		// Type and period select the ranking, the date is sent empty, and each page holds 50
		// entries.
		params.put("Type", type);
		params.put("period", period);
		params.put("date", "");
		params.put("pageSize", 50);
		listLoader = new RanklistAdapter(getActivity(), listView,
				ApiUrls.RANKLIST_DATA, params, type);
		// The empty view built by createHeaderView is what shows when the ranking has no entries.
		listLoader.setEmptyView(createHeaderView());
		listLoader.setListener(new FragmentDataLoadListener(this));
		listView.setAdapter(listLoader);
	}
	
	

	private void bindViews(View view) {
		 listView = (PullToRefreshSwipeListView)
		 view.findViewById(R.id.ll);

		// floatWordView is bound only for types 100–199, so setFloatWord needs one of those types.
		if (type >= 100 && type < 200) {
			floatWordView = (TextView) view.findViewById(R.id.bcn);
			// An alpha of 200 out of 255 makes the background about 78% opaque.
			floatWordView.getBackground().setAlpha(200);
		}
	}

	private View createHeaderView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity()
				.getApplicationContext());
		View v = inflater.inflate(R.layout.m_, null);
		ImageView icon = (ImageView) v.findViewById(R.id.bal);
		icon.setImageDrawable(ResourceUtil
				.getDrawable(R.drawable.z8));
		TextView prompt = (TextView) v.findViewById(R.id.ban);
		Button btnHisttoryRanklist = (Button) v.findViewById(R.id.bao);
		// Periods 2 and 3 each show the history button with their own label and prompt. Any other
		// period hides the button.
		if (period == 2) {
			btnHisttoryRanklist.setText(R.string.rl);
			prompt.setText(R.string.rm);
			btnHisttoryRanklist.setVisibility(View.VISIBLE);
		} else if (period == 3) {
			btnHisttoryRanklist.setText(R.string.rn);
			prompt.setText(R.string.ro);
			btnHisttoryRanklist.setVisibility(View.VISIBLE);
		}else{
			btnHisttoryRanklist.setVisibility(View.GONE);
		}
		btnHisttoryRanklist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						HistoryOfRankingListConditionActivity.class);
				// is_enterprise is true only for types above 200, so type 200 itself sends false.
				intent.putExtra("is_week_list", period == 3);
				intent.putExtra("is_enterprise", type > 200);
				startActivity(intent);
			}
		});
		return v;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view must be removed from its previous parent before it is returned; otherwise
		// the container would reject it because it already has a parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			if (type >= 100 && type < 200) {
				rootView = inflater.inflate(R.layout.mb, null);
			} else if (type >= 200 && type < 300) {
				rootView = inflater.inflate(R.layout.ct, null);
			}
			// A type outside both ranges leaves rootView null, so nothing is bound, no loader is
			// built, and null is returned.
			if (rootView != null) {
				bindViews(rootView);
				initLoader();
			}
		}
		return rootView;
	}

	/**
	 * <p>
	 * 设置排行类型 <br>
	 * </p>
	 * 
	 * @param argment
	 */
	public void setArgmentType(Integer argment) {
		// The type is read in onCreateView to choose the layout, so it must be set before the view
		// is created.
		this.type = argment;
	}

	/**
	 * <p>
	 * 设置排行周期 <br>
	 * </p>
	 * 
	 * @param argment
	 */
	public void setArgmentPeriod(Integer argment) {
		this.period = argment;
	}

	/**
	 * <p>
	 * 设置悬浮字 <br>
	 * </p>
	 * 
	 * @param floatWord
	 */
	public void setFloatWord(String floatWord) {
		// A null or empty word leaves the view unchanged.
		if (!TextUtils.isEmpty(floatWord)) {
			if (isFloatWordHidden) {
				floatWordView.setVisibility(View.GONE);
			} else {
				floatWordView.setVisibility(View.VISIBLE);
			}
			// Each digit in a copy of the word is replaced by '*'. Because the copy keeps the same
			// length, its indices line up with the original. The colour span runs from the first
			// digit to the last, so "Rank 12 of 345" is coloured from index 5 to 14, which covers
			// "12 of 345".
			Pattern pattern = Pattern.compile("[0-9]");
			Matcher matcher = pattern.matcher(floatWord);
			String str = matcher.replaceAll("*");
			if (str.contains("*")) {
				SpannableStringBuilder ss = new SpannableStringBuilder(
						floatWord);
				ss.setSpan(
						new ForegroundColorSpan(ResourceUtil.getColor(R.color.c)),
						str.indexOf('*'), str.lastIndexOf('*') + 1,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				floatWordView.setText(ss);
			} else {
				floatWordView.setText(floatWord);
			}
		}
	}
}
