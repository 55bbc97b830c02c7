package com.mz.platform.base;

import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.LazyViewPager;
import com.fendenix.advert.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment side of {@link BaseTabActivity}: a row of text tabs with a sliding indicator over a
 * pager of child fragments. Subclasses build their tabs in {@link #init()} through addViews.
 */
public abstract class BaseTabFragment extends BaseFragment {

	/** 带小红点的Tab */
	public static final int MODE_BADGE = 1;

	Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();
	/** 卡片指示器容器 */
	protected LinearLayout tabContainer;
	private ImageView indicator;
	private LazyViewPager viewPager;
	private TabFragmentPagerAdapter<?> pagerAdapter;
	private String[] titles;
	private List<Boolean> badgeFlags;
	private int tabMode;
	private int tabWidth;
	private int indicatorX;
	private int currentPos;
	private boolean needWrapContent;
	private boolean needCache;

	/** 添加标签与页面 */
	public abstract void init();

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.fragment_base_tab, null);
		tabContainer = (LinearLayout) view.findViewById(R.id.base_tab_container);
		indicator = (ImageView) view.findViewById(R.id.base_tab_indicator);
		viewPager = (LazyViewPager) view.findViewById(R.id.base_tab_pager);
		viewPager.setOnPageChangeListener(new TabFragmentPageListener(this));
		fragmentMap.clear();
		return view;
	}

	@Override
	public void initData() {
		init();
	}

	public void addViews(String[] pageTitle, List<?> classes) throws Exception {
		addViews(pageTitle, classes, (Map<Integer, Map<String, Object>>) null, needCache);
	}

	public <T> void addViews(String[] pageTitle, List<?> classes, Map<Integer, Map<String, T>> argMap)
			throws Exception {
		if (argMap == null || argMap.size() == 0)
			throw new IllegalArgumentException("method list is null or size is 0; arg list is null or size is 0");
		addViews(pageTitle, classes, argMap, needCache);
	}

	/**
	 * @param cacheAll keep every page alive instead of only the neighbours of the current one
	 */
	@SuppressWarnings("unchecked")
	public <T> void addViews(String[] pageTitle, List<?> classes, Map<Integer, Map<String, T>> argMap,
			boolean cacheAll) throws Exception {
		if (pageTitle == null || pageTitle.length <= 0)
			throw new Exception(" tabs text is null");
		if (classes == null || classes.size() == 0)
			throw new Exception(" fragment is null");
		if (pageTitle.length != classes.size())
			throw new Exception("tab text length is not equals fragment list size");
		titles = pageTitle;
		needCache = cacheAll;
		addTextTabs();
		initIndicator();
		pagerAdapter = new TabFragmentPagerAdapter<T>(this, getChildFragmentManager(),
				(List<Class<? extends Fragment>>) classes, argMap);
		viewPager.setAdapter(pagerAdapter);
		if (needCache)
			viewPager.setOffscreenPageLimit(classes.size());
		changeText(currentPos);
	}

	private void addTextTabs() {
		tabContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < titles.length; i++) {
			final int position = i;
			View tabView = inflater.inflate(R.layout.n4, null);
			TextView textView = (TextView) tabView.findViewById(R.id.bft);
			textView.setText(titles[i]);
			tabView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabContainer.addView(tabView);
		}
		showBadges();
	}

	/** 初始化指示器宽度和位置 */
	private void initIndicator() {
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		tabWidth = outMetrics.widthPixels / titles.length;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		params.width = titles.length <= 2 ? tabWidth - ResourceUtil.getDimensionPixelOffset(R.dimen.ay) : tabWidth;
		indicator.setLayoutParams(params);
		int toX = tabWidth * currentPos + (tabWidth - params.width) / 2;
		Animation translate = new TranslateAnimation(toX, toX, 0, 0);
		translate.setFillAfter(true);
		indicator.startAnimation(translate);
		indicatorX = toX;
	}

	/** 指示器移动到指定位置 */
	void scrollTabCursor(int position) {
		currentPos = position;
		if (indicator == null || titles == null)
			return;
		int toX = position * tabWidth + (tabWidth - indicator.getLayoutParams().width) / 2;
		Animation translate = new TranslateAnimation(indicatorX, toX, 0, 0);
		translate.setFillAfter(true);
		translate.setDuration(300);
		indicator.startAnimation(translate);
		indicatorX = toX;
	}

	/** 设置选中标签的文字状态 */
	public void changeText(int position) {
		if (titles == null)
			return;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			TextView textView = (TextView) tabContainer.getChildAt(i).findViewById(R.id.bft);
			if (position == i) {
				textView.setTextColor(ResourceUtil.getColor(R.color.c));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.ns));
			} else {
				textView.setTextColor(ResourceUtil.getColor(R.color.u));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.nm));
			}
		}
	}

	/** 用带样式的文字替换标签，并标出选中的标签 */
	public void changeText(int position, List<SpannableString> texts) {
		if (texts == null)
			return;
		for (int i = 0; i < tabContainer.getChildCount() && i < texts.size(); i++) {
			TextView textView = (TextView) tabContainer.getChildAt(i).findViewById(R.id.bft);
			textView.setText(texts.get(i));
			textView.setTextColor(ResourceUtil.getColor(position == i ? R.color.c : R.color.u));
		}
	}

	/** 修改标签文字 */
	public void updateText(int position, String newText) {
		if (titles == null || position < 0 || position >= titles.length)
			return;
		titles[position] = newText;
		((TextView) tabContainer.getChildAt(position).findViewById(R.id.bft)).setText(newText);
	}

	/** 切换页面时可重写该方法 */
	public void onPageScroll(int position) {
		wrapPager();
	}

	public final Fragment getFragment(int position) {
		return pagerAdapter != null ? pagerAdapter.getItem(position) : null;
	}

	public final int getCurrentPosition() {
		return currentPos;
	}

	public final void setCurrentTab(int position) {
		if (viewPager != null && viewPager.getAdapter() != null && position >= 0
				&& position < viewPager.getAdapter().getCount()) {
			viewPager.setCurrentItem(position);
			currentPos = position;
		}
	}

	/** {@link #MODE_BADGE} shows the flags given to setTabBadges */
	public void setTabMode(int mode) {
		this.tabMode = mode;
	}

	/** 小红点提示, one flag per tab */
	public void setTabBadges(List<Boolean> flags) {
		this.badgeFlags = flags;
		showBadges();
	}

	/** 清除当前标签的小红点 */
	public void clearTabBadge() {
		if (badgeFlags != null && currentPos < badgeFlags.size()) {
			badgeFlags.set(currentPos, false);
			showBadges();
		}
	}

	private void showBadges() {
		if (tabMode != MODE_BADGE || badgeFlags == null || tabContainer == null)
			return;
		for (int i = 0; i < tabContainer.getChildCount() && i < badgeFlags.size(); i++) {
			TextView textView = (TextView) tabContainer.getChildAt(i).findViewById(R.id.bft);
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, badgeFlags.get(i) ? R.drawable.u4 : 0, 0);
		}
	}

	/** 保留所有页面 */
	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
		if (needCache && viewPager != null && viewPager.getAdapter() != null)
			viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
	}

	/**
	 * The pager takes the height of the page shown instead of filling its parent, for tabs placed
	 * inside a scrolling page.
	 */
	public void setNeedWrapContent(boolean needWrapContent) {
		this.needWrapContent = needWrapContent;
		if (needWrapContent && viewPager != null) {
			viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					wrapPager();
				}
			});
		}
	}

	private void wrapPager() {
		Fragment fragment = needWrapContent && fragmentMap != null ? fragmentMap.get(currentPos) : null;
		View page = fragment != null ? fragment.getView() : null;
		if (page == null || viewPager.getWidth() == 0)
			return;
		page.measure(View.MeasureSpec.makeMeasureSpec(viewPager.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		if (params.height != page.getMeasuredHeight()) {
			params.height = page.getMeasuredHeight();
			params.weight = 0;
			viewPager.setLayoutParams(params);
		}
	}
}
