/*
 * Binds a LazyViewPager to the category list through an AdvertPagerAdapter and an
 * AdvertPageChangeListener. Both of these read and write this object's package fields. Fragments
 * report load start and finish through the ClassifyListener methods, which are forwarded to an
 * AdvertLoadListener. updateCategories installs a new list and adapter, then moves to and reports
 * the current category's page.
 */
package com.fendenix.advert.watch.picksilver;

import android.support.v4.app.FragmentActivity;

import com.mz.platform.widget.LazyViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/*****
 * 体现广告轮播管理
 */
public class AdvertPagerManager implements ClassifyListener {

	private LazyViewPager viewPager;

	/**
	 * Full list; pages exist only for favored entries, but getCategoryIdAt and indexOfCurrent
	 * index this whole list.
	 */
	ArrayList<AdvertClassifyBean> classifies;

	long categoryId;

	FragmentActivity activity;

	WatchAdvertMainFragment currentFragment;

	/**
	 * Fragments keyed by pager position, filled by getItem and read on page selection.
	 */
	HashMap<Integer, WatchAdvertMainFragment> fragmentCache;

	private AdvertPagerAdapter pagerAdapter;

	private AdvertLoadListener loadListener;

	AdvertSelectListener selectListener;

	public AdvertPagerManager(FragmentActivity activity, LazyViewPager viewPager, ArrayList<AdvertClassifyBean> classifies, long categoryId) {
		this.viewPager = viewPager;
		this.activity = activity;
		this.classifies = classifies;
		this.categoryId = categoryId;
		fragmentCache = new HashMap<Integer, WatchAdvertMainFragment>();
		pagerAdapter = new AdvertPagerAdapter(AdvertPagerManager.this, activity.getSupportFragmentManager());
		this.viewPager.setOnPageChangeListener(new AdvertPageChangeListener(AdvertPagerManager.this));
		this.viewPager.setAdapter(pagerAdapter);
	}

	private boolean isCurrentNotFavored() {
		for (AdvertClassifyBean s : classifies) {
			if (s.Id == categoryId && !s.IsFavored) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Index in the full list, or 0 when no entry has categoryId.
	 */
	private int indexOfCurrent() {
		for (AdvertClassifyBean s : classifies) {
			if (s.Id == categoryId) {
				return classifies.indexOf(s);
			}
		}
		return 0;
	}

	/**
	 * -1 when the list is null or index >= size.
	 */
	public long getCategoryIdAt(int index) {
		if (classifies != null && index < classifies.size())
			return classifies.get(index).Id;
		return -1;
	}

	public void openCurrentAdvertDetail() {
		if (currentFragment != null) {
			currentFragment.gotoAdvertDetail();
		}
	}

	/**
	 * A fragment's finished load arrives here and becomes onAdvertLoadFinished.
	 */
	@Override
	public void onCategorySelected(long id) {
		if (loadListener != null)
			loadListener.onAdvertLoadFinished(id);
	}

	/**
	 * A fragment calls this when a network load begins; it becomes onAdvertLoadStart.
	 */
	@Override
	public void onCategoryRemoved(long id) {
		if (loadListener != null)
			loadListener.onAdvertLoadStart(id);
	}

	public void setLoadListener(AdvertLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setSelectListener(AdvertSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public void updateCategories(ArrayList<AdvertClassifyBean> categories, long currentId) {
		this.classifies = categories;
		this.categoryId = currentId;

		// A fresh adapter rather than a data-change notice, so all pages are rebuilt for the new
		// list.
		pagerAdapter = new AdvertPagerAdapter(AdvertPagerManager.this, activity.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// An unfavored current category falls back to page 0.
		if(isCurrentNotFavored()) {
			viewPager.setCurrentItem(0, false);
			if (selectListener != null)
				selectListener.onAdvertSelected(0);
		}else {
			viewPager.setCurrentItem(indexOfCurrent(), false);
			if (selectListener != null)
				selectListener.onAdvertSelected(indexOfCurrent());
		}
		

	}

}
