/*
 * Shows advertisement categories as a scrollable tab strip above a pager, and opens a panel where
 * the user picks favourite categories and reorders them. The category list comes first from a
 * local cache or built-in defaults and is drawn at once. It is then refreshed from the server. Tab
 * taps and the pager adapter's select callback keep tab, page and currentId on the same position.
 * Changes made in the panel are turned back into a category list, saved to the cache and used to
 * rebuild the tabs and the pager. classifyList and currentId are the state that every step reads
 * and writes.
 */
package com.fendenix.advert.watch.picksilver;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.LazyViewPager;
import com.mz.platform.widget.OnTabSelectedListener;
import com.mz.platform.widget.TabViewManager;
import com.mz.platform.widget.classify.ClassifyBean;
import com.mz.platform.widget.classify.ClassifyInfoBean;
import com.mz.platform.widget.classify.ClassifyViewController;
import com.mz.platform.widget.classify.OnClassifyChangedListener;
import com.mz.platform.widget.classify.OnEditModeListener;
import com.fendenix.advert.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WatchAdvertMainActivity extends BaseActivity implements
		View.OnClickListener, AdvertLoadListener, AdvertSelectListener {
	@ViewInject(R.id.aoo)
	private RelativeLayout mSortDeleView;

	@ViewInject(R.id.aor)
	LazyViewPager mAdvertSummaryPager;

	@ViewInject(R.id.aom)
	private ImageView mUpDownImg;

	@ViewInject(R.id.aop)
	Button mShowClassifyViewBtn;

	@ViewInject(R.id.aos)
	LinearLayout mSortManageLayout;

	private HorizontalScrollView tabScrollView;

	private Animation showAnim, hideAnim;

	private TabViewManager tabManager;
	
	ClassifyViewController classifyView;

	/**
	 * Holds every category, favoured or not, in display order; the tabs show only its favoured
	 * entries.
	 */
	ArrayList<AdvertClassifyBean> classifyList;

	/**
	 * Id of the selected category; it is handed to the pager adapter and to the sort panel.
	 */
	long currentId;

	AdvertPagerManager summaryAdapter;

	@Override
	public void addViewIntoContent() {
		// The layout must be added before the steps below look up its views. The cached list must
		// be loaded before initTabsAndPager iterates it.
		addView(R.layout.ga);
		initData();
		initTabsAndPager();
	}

	/**
	 * Counts every entry, favoured or not, up to the match. An entry that matches but is not
	 * favoured gives 0, and an id that is not found gives the list size. For example, with [A fav,
	 * B fav, C not], B gives 1, C gives 0 and an unknown id gives 3.
	 */
	private int indexOfId(long id) {
		int index = 0;
		if (classifyList != null) {
			for (AdvertClassifyBean t : classifyList) {
				if (t.Id == id) {
					if (t.IsFavored) {
						return index;
					} else {
						return 0;
					}
				}
				index++;
			}
		}
		return index;
	}

	/**
	 * Tab i is the i-th favoured entry, in list order.
	 */
	private ArrayList<TabViewManager.IdTextBean> toTabBeans(ArrayList<AdvertClassifyBean> classifyList) {
		ArrayList<TabViewManager.IdTextBean> list = new ArrayList<TabViewManager.IdTextBean>();
		for (AdvertClassifyBean t : classifyList) {
			if (t.IsFavored) {
				TabViewManager.IdTextBean item = new TabViewManager.IdTextBean();
				item.Id = t.Id;
				item.Text = t.Text;
				list.add(item);
			}
		}
		return list;
	}
	
	/**
	 * Runs when the panel reports a change of favourites. The cache and both views are updated
	 * only if favoriteChanged finds a difference, and the new selection is taken from the panel's
	 * currentId.
	 */
	private void applyFavoriteChange(ClassifyBean classifyBean) {
		ArrayList<AdvertClassifyBean> toChange = toAdvertList(classifyBean);
		if (favoriteChanged(toChange)) {
			classifyList = toChange;
			AdvertClassifyCache.saveClassifies(classifyList);
			currentId = classifyBean.currentId;
			buildTabs(false);
			summaryAdapter.updateCategories(classifyList, currentId);
		}
	}

	/**
	 * Runs when edit mode ends. It compares ids position by position, so a pure reordering is
	 * saved here while a change of favourite flags alone is left to applyFavoriteChange.
	 */
	private void applyOrderChange(ClassifyBean classifyBean) {
		ArrayList<AdvertClassifyBean> toChange = toAdvertList(classifyBean);
		if (idsChanged(toChange)) {
			classifyList = toChange;
			AdvertClassifyCache.saveClassifies(classifyList);
			currentId = classifyBean.currentId;
			buildTabs(false);
			summaryAdapter.updateCategories(classifyList, currentId);
		}
	}
	
	/**
	 * The index must lie within classifyList, or get throws; a null list gives 0.
	 */
	private long idAt(int index) {
		if (classifyList != null && classifyList.get(index) != null) {
			return classifyList.get(index).Id;
		} else {
			return 0;
		}
	}

	/**
	 * An initial build selects the first fixed category, keeps currentId if none is fixed, and
	 * highlights tab 0. A later build highlights the tab found by indexOfId. A new TabViewManager
	 * is made each time, so the listener is registered again.
	 */
	private void buildTabs(boolean initial) {
		if (initial) {
			for (AdvertClassifyBean t : classifyList) {
				if (t.IsFixed) {
					currentId = t.Id;
					break;
				}
			}

			tabManager = new TabViewManager(this, toTabBeans(classifyList), tabScrollView, 0);
		} else {
			tabManager = new TabViewManager(this, toTabBeans(classifyList), tabScrollView, indexOfId(currentId));
		}
		
		tabManager.setOnTabSelectedListener(new OnTabSelectedListener() {

			@Override
			public void onTabSelected(int position) {
				currentId = idAt(position);
				mAdvertSummaryPager.setCurrentItem(position);
			}

		});

	}

	/**
	 * A null list or a different size counts as changed; classifyList must not be null.
	 */
	private boolean idsChanged(ArrayList<AdvertClassifyBean> list) {
		if (list == null || list.size() != classifyList.size())
			return true;

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).Id != classifyList.get(i).Id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Favoured entries come first, then the others, so the panel's order becomes the new list
	 * order; a non-deletable entry is marked fixed.
	 */
	private ArrayList<AdvertClassifyBean> toAdvertList(ClassifyBean classifyBean) {
		ArrayList<AdvertClassifyBean> list = new ArrayList<AdvertClassifyBean>();
		for (ClassifyInfoBean t : classifyBean.selectInfoList) {
			AdvertClassifyBean item = new AdvertClassifyBean();
			item.Id = t.id;
			item.Text = t.title;
			item.IsFavored = true;
			item.IsFixed = !t.isDeleteable;
			list.add(item);
		}

		for (ClassifyInfoBean t : classifyBean.noSelectInfoList) {
			AdvertClassifyBean item = new AdvertClassifyBean();
			item.Id = t.id;
			item.Text = t.title;
			item.IsFavored = false;
			item.IsFixed = !t.isDeleteable;
			list.add(item);
		}
		return list;
	}

	/**
	 * Any entry whose id is missing from the current list is not counted as a change, so equal
	 * sizes with fully different ids return false.
	 */
	private boolean favoriteChanged(ArrayList<AdvertClassifyBean> list) {
		if (list == null || list.size() != classifyList.size())
			return true;
		for (AdvertClassifyBean n : list) {
			// only the first entry with the same id is compared
			for (AdvertClassifyBean t : classifyList) {
				if (n.Id == t.Id) {
					if (n.IsFavored != t.IsFavored) {
						return true;
					}
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Both the list and the animations must exist before initTabsAndPager and the sort panel use
	 * them.
	 */
	private void initData() {
		loadCachedCategories();
		loadAnimations();
	}

	private void initTabsAndPager() {
		setTitle(R.string.xh);
		setRightTxt(R.string.xi);
		tabScrollView = (HorizontalScrollView) findViewById(R.id.aon);
		buildTabs(true);

		summaryAdapter = new AdvertPagerManager(this, mAdvertSummaryPager,
				classifyList, currentId);
		summaryAdapter.setLoadListener(this);
		summaryAdapter.setSelectListener(this);

		// Returning true consumes every touch on the panel, so touches never reach the views
		// behind it.
		mSortManageLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		// The request comes last because its success handler calls summaryAdapter, which must
		// already exist.
		requestCategories();
	}
	
	final void requestCategories() {
		AdvertClassifyCache.requestCategories(WatchAdvertMainActivity.this,
				new ApiCallback<JSONObject>(WatchAdvertMainActivity.this) {

					@Override
					public void onError(int errorCode, String errorMsg) {
						int code = BaseApiHelper.parseErrorCode(errorMsg);
						// Only error code 20001 is retried after 5 seconds, while the screen is
						// not destroyed; any other error leaves the current list in place.
						if (code == 20001) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!isDestroyed()) {
										requestCategories();
									}
								}
							}, 5000);
						}
					}

					@Override
					public void onSuccess(JSONObject result) {
						ArrayList<AdvertClassifyBean> list = AdvertClassifyCache
								.parseClassifies(result);
						// The views are rebuilt only when the reply has categories and differs
						// from the stored default. Rebuilding as initial resets currentId to the
						// first fixed category. The reply itself is saved as the new default,
						// while the user's cached list is not rewritten here.
						if (list != null && list.size() > 0) {
							if (AdvertClassifyCache
									.isDefaultClassifyChanged(result
											.toString())) {
								classifyList = list;
								buildTabs(true);
								summaryAdapter.updateCategories(classifyList,
										currentId);
								AdvertClassifyCache
										.saveDefaultClassifies(result
												.toString());
							}
						} else {
							// An empty or unparsable reply is retried every 5 seconds with no
							// limit, until the screen is destroyed.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!isDestroyed()) {
										requestCategories();
									}
								}
							}, 5000);
						}
					}
				});
	}

	/**
	 * A saved user list wins; the defaults are used only when it is null or empty.
	 */
	private void loadCachedCategories() {
		classifyList = AdvertClassifyCache.loadCachedClassifies();
		if (classifyList == null || classifyList.size() == 0) {
			classifyList = AdvertClassifyCache.loadDefaultClassifies();
		}
	}

	@Override
	@OnClick(value = { R.id.aop, R.id.aom, R.id.apf, R.id.apk })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.apf: // Back
			finish();
			break;
		case R.id.apk: // Detail
			if (summaryAdapter != null) {
				summaryAdapter.openCurrentAdvertDetail();
			}
			break;
		case R.id.aom: // UpDown
			// The icon is set from the visibility before the toggle, so it shows gj while the
			// panel closes and gk while it opens.
			updateUpDownIcon();
			// 0 is the value of View.VISIBLE.
			if (mSortManageLayout.getVisibility() == 0) {
				tabScrollView.setVisibility(View.VISIBLE);
				hideSortPanel();
			} else {
				tabScrollView.setVisibility(View.INVISIBLE);
				showSortPanel();
			}
			break;
		// Does nothing until the sort panel has been opened, since classifyView is null before
		// that and after hiding.
		case R.id.aop: // 编辑
			if (classifyView != null) {
				if (classifyView.isEditMode()) {
					classifyView.exitEditMode();
				} else {
					classifyView.enterEditMode();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * A new controller is built from the current classifyList each time, so the panel always
	 * starts from the saved state.
	 */
	private void showSortPanel() {
		classifyView = new ClassifyViewController();
		classifyView.setClassifyBean(buildClassifyBean());
		classifyView.setEditModeListener(new OnEditModeListener() {
			@Override
			public void onEditModeChanged(boolean toEdit, boolean changed) {
				if (!toEdit) {
					applyOrderChange(classifyView.getClassifyBean());
					mShowClassifyViewBtn.setText(R.string.w1);
				} else {
					mShowClassifyViewBtn.setText(R.string.w2);
				}
			}
			
		});
		
		classifyView.setClassifyChangedListener(new OnClassifyChangedListener() {

			@Override
			public void onClassifyChanged(ClassifyBean classifyBean) {
				applyFavoriteChange(classifyBean);
			}
			
		});
		
		mSortManageLayout.addView(classifyView.createView(this), android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mSortManageLayout.setVisibility(View.VISIBLE);

		showAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The opaque background is set only after the slide-in ends, so the animation runs
				// over whatever was behind.
				mSortManageLayout.setBackgroundColor(Color
						.parseColor("#000000"));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mSortManageLayout.startAnimation(showAnim);

		mSortDeleView.setVisibility(View.VISIBLE);
		mShowClassifyViewBtn.setText(R.string.w1);
		// -1 hides the right-hand title text while the panel is open.
		setRightTxt(-1);
	}

	private void hideSortPanel() {
		hideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel's content is removed only when the hide animation ends, so it stays
				// visible while it slides out.
				mSortManageLayout.setVisibility(View.GONE);
				mSortManageLayout.removeAllViews();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// The background is cleared before the hide animation starts, the reverse of the order
		// used when showing.
		mSortManageLayout.setBackgroundColor(Color.parseColor("#00000000"));
		mSortManageLayout.startAnimation(hideAnim);
		mSortDeleView.setVisibility(View.GONE);
		setRightTxt(R.string.xi);
		// Closing the panel leaves edit mode too, so a reordering made there is applied.
		if (classifyView != null && classifyView.isEditMode()) {
			classifyView.exitEditMode();
		}
		// From here the edit button does nothing until the panel is shown again.
		classifyView = null;
	}

	/**
	 * Splits classifyList into favoured and other entries, keeping their order. A fixed entry can
	 * be neither deleted nor moved.
	 */
	private ClassifyBean buildClassifyBean() {
		ClassifyBean classifyBean = new ClassifyBean();

		ArrayList<ClassifyInfoBean> selectInfoList = new ArrayList<ClassifyInfoBean>();// “我的”分类
		ArrayList<ClassifyInfoBean> noSelectInfoList = new ArrayList<ClassifyInfoBean>();// 不是“我的”分类

		for (AdvertClassifyBean t : classifyList) {
			if (t.IsFavored) {
				ClassifyInfoBean bean = new ClassifyInfoBean();
				bean.id = t.Id;
				bean.title = t.Text;
				if (t.IsFixed) {
					
					bean.isDeleteable = false;
					bean.isSortable = false;
				} else {
					
					bean.isDeleteable = true;
					bean.isSortable = true;
					
				}
				selectInfoList.add(bean);
			} else {
				ClassifyInfoBean bean = new ClassifyInfoBean();
				bean.id = t.Id;
				bean.title = t.Text;
				if (t.IsFixed) {
			
					bean.isDeleteable = false;
					bean.isSortable = false;
				} else {
					
					bean.isDeleteable = true;
					bean.isSortable = true;
					
				}
				noSelectInfoList.add(bean);
			}
		}

		classifyBean.noSelectInfoList = noSelectInfoList;
		classifyBean.selectInfoList = selectInfoList;
		// currentId is narrowed to int here, so an id outside the int range wraps.
		classifyBean.currentId = (int) currentId;

		return classifyBean;
	}

	private void updateUpDownIcon() {
		if (mSortManageLayout.getVisibility() == View.VISIBLE) {
			mUpDownImg.setImageResource(R.drawable.gj);
		} else {
			mUpDownImg.setImageResource(R.drawable.gk);
		}
	}

	private void loadAnimations() { // anim加载
		showAnim = AnimationUtils.loadAnimation(this, R.anim.o);
		hideAnim = AnimationUtils.loadAnimation(this, R.anim.q);
	}

	/**
	 * Load start and finish need no action on this screen.
	 */
	@Override
	public void onAdvertLoadStart(long categoryId) {

	}

	@Override
	public void onAdvertLoadFinished(long categoryId) {

	}

	/**
	 * Keeps the tab strip on the page the pager adapter reports.
	 */
	@Override
	public void onAdvertSelected(int position) {
		currentId = idAt(position);
		tabManager.selectTab(position);
	}

	@Override
	public void onBackPressed() {
		// While the sort panel is open, back closes it and shows the tabs again instead of leaving
		// the screen.
		if (mSortManageLayout.getVisibility() == View.VISIBLE) {
			tabScrollView.setVisibility(View.VISIBLE);
			hideSortPanel();
		} else {
			super.onBackPressed();
		}
	}
}
