/*
 * Shows a row of dot images, one per page, with the current page's dot highlighted, driven by a
 * ViewPager or a Gallery. setup or setupWithGallery registers this view as the listener, builds
 * the dots and selects the start page. Later page or item events update the highlight and are
 * passed on to the caller's listener. In loop mode the host starts far into a long position range,
 * and positions are reduced modulo pageCount before they reach the dots.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.ItemSelectedListener;
import com.mz.platform.widget.PageScrollListener;

public class PointIndicateView extends LinearLayout implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

    private int pageCount = 0;
    private int currentPage = 0;
    private boolean loop = false;
    /**
     * Loop mode starts the host at pageCount times this value, so there are many pages to scroll
     * back through.
     */
    private final int loopOffset = 300;
    /**
     * Dot padding and size are in dip and are converted with ResourceUtil.dipToPx.
     */
    private float dotPadding = 1.25f;
    private float dotSize = 12;

    private ViewPager viewPager = null;
    private Gallery gallery = null;

    private PageScrollListener pageListener = null;
    private ItemSelectedListener itemListener = null;

    public PointIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontal();
    }

    private void setHorizontal() {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void updateSelection(int index) {
        // Skipped while the view is hidden or when index has no dot, for example before the dots
        // exist.
        if (getVisibility() == VISIBLE && index + 1 <= getChildCount()) {
            for (int i = 0; i < getChildCount(); i++) {
                if (index == i) {
                    ((ImageView) getChildAt(i)).setImageDrawable(getResources()
                            .getDrawable(R.drawable.point_selected));
                } else {
                    ((ImageView) getChildAt(i)).setImageDrawable(getResources()
                            .getDrawable(R.drawable.point_normal));
                }
            }
        }
    }

    private void rebuildDots() {
        // Zero or one page shows no dots: the view is made invisible and any old dots are kept as
        // they were.
        if (pageCount == 0 || pageCount == 1) {
            this.setVisibility(View.INVISIBLE);
        } else {
            this.removeAllViews();

            for (int i = 0; i < pageCount; i++) {
                this.addView(createDot(), ResourceUtil.dipToPx(dotSize),
                        ResourceUtil.dipToPx(dotSize));
            }
            // Re-applies the highlight to the new dots.
            setCurrentPage(currentPage);
            this.setVisibility(View.VISIBLE);
        }
    }

    private void setPageCount(int count) {
        pageCount = count;

        rebuildDots();
    }

    private View createDot() {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageDrawable(getResources()
                .getDrawable(R.drawable.point_normal));
        iv.setPadding(ResourceUtil.dipToPx(dotPadding),
                ResourceUtil.dipToPx(dotPadding), ResourceUtil.dipToPx(dotPadding),
                ResourceUtil.dipToPx(dotPadding));
        return iv;
    }

    private void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        updateSelection(this.currentPage);
    }

    public void setup(ViewPager pager, int count, int curpage,
                                   boolean isloop, PageScrollListener callback) {
        if (pager != null) {
            // Looping needs at least two pages; forcing it off for 0 or 1 also keeps the modulo in
            // the callbacks away from a zero pageCount.
            if (count == 0 || count == 1) {
                loop = false;
            } else {
                loop = isloop;
            }

            currentPage = curpage;

            viewPager = pager;
            viewPager.setOnPageChangeListener(this);
            pageListener = callback;

            setPageCount(count);

            if (loop) {
                // Example: 5 pages, start page 2, loop on gives item 1502, and 1502 % 5 = 2
                // selects the same dot.
                viewPager.setCurrentItem(pageCount * loopOffset + currentPage);
            } else {
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    /**
     * Same as setup, for a callback in ViewPager's terms.
     */
    public void setupWithViewPager(ViewPager pager, int count, int curpage,
                                   boolean isloop, final ViewPager.OnPageChangeListener callback) {
        // A null callback gives a null listener, so events are not forwarded.
        setup(pager, count, curpage, isloop, callback == null ? null : new PageScrollListener() {
            @Override
            public void onScrollPageSelected(int position) {
                callback.onPageSelected(position);
            }

            @Override
            public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onScrollStateChanged(int state) {
                callback.onPageScrollStateChanged(state);
            }
        });
    }

    public void setupWithGallery(Gallery tg, int count, int curpage,
                                 boolean isloop, ItemSelectedListener callback) {
        if (tg != null) {
            if (count == 0 || count == 1) {
                loop = false;
            } else {
                loop = isloop;
            }

            currentPage = curpage;

            gallery = tg;
            gallery.setOnItemSelectedListener(this);
            itemListener = callback;

            setPageCount(count);

            if (loop) {
                // Uses the same start offset as the pager; false skips the selection animation.
                gallery.setSelection(pageCount * loopOffset + currentPage, false);
            } else {
                gallery.setSelection(currentPage, false);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {
        if (!loop) {
            setCurrentPage(position);
        } else {
            // Maps a looped position back to a page index, for example 1503 % 5 = 3.
            setCurrentPage(position % pageCount);
        }
        if (itemListener != null) {
            if (!loop) {
                itemListener.onItemSelected(parent, v, position, id);
            } else {
                // The caller gets the page index, not the raw Gallery position.
                itemListener.onItemSelected(parent, v, position % pageCount, id);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (itemListener != null) {
            itemListener.onNothingSelected(parent);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (pageListener != null) {
            if (!loop) {
                pageListener.onScrollPositionChanged(position, positionOffset, positionOffsetPixels);
            } else {
                // Reduced to the page index in the same way.
                pageListener.onScrollPositionChanged(position % pageCount, positionOffset,
                        positionOffsetPixels);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!loop) {
            setCurrentPage(position);
        } else {
            setCurrentPage(position % pageCount);
        }

        if (pageListener != null) {
            // Here the listener receives the raw pager position, not the reduced one.
            pageListener.onScrollPageSelected(position);
        }

    }


}
