/*
 * Builds a row of text tabs inside a HorizontalScrollView and styles the selected one. The
 * constructor stores the items and calls init. init fills the scroll view's container with one
 * inflated tab per item, then waits for the first pre-draw, when the tabs have sizes, to call
 * selectTab. selectTab scrolls the selected tab to the screen's centre and gives it the highlight
 * colour, larger text and an underline sized to the tab. Clicks are sent to a TabClickListener
 * built with this manager and the tab's index.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

public class TabViewManager {
    private Context context;
    private List<IdTextBean> items; // tab
    OnTabSelectedListener listener; // tab选中监听器

    private HorizontalScrollView scrollView;

    LinearLayout tabContainer;
    int selectedIndex = 0; // 被选中的标题

    private int textColor;
    private float textSizeSmall;
    private int screenWidth;

    public TabViewManager(Context context,
                          List<IdTextBean> items, HorizontalScrollView scrollView,
                          int defaultIndex) {
        this.context = context;
        this.items = items;
        this.scrollView = scrollView;
        // This index is selected on the first pre-draw after init.
        this.selectedIndex = defaultIndex;
        init();
    }

    private View createTabView(int index, String title) {
        View view = View.inflate(context, R.layout.n2, null);
        TextView textView = (TextView) view.findViewById(R.id.b4q);
        textView.setText(title);
        textView.setTextColor(textColor);
        // The first tab starts with the larger text size and the others start small. selectTab
        // restyles all tabs once the layout is ready.
        if (index == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.nu));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        }
        textView.setOnClickListener(new TabClickListener(this, index));
        return view;
    }

    private void init() {
        // With no scroll view or no items, init stops early and never sets up tabContainer, which
        // selectTab depends on.
        if (scrollView == null) {
            return;
        }
        if (items == null || items.size() <= 0) {
            return;
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        textColor = context.getResources().getColor(R.color.u);
        textSizeSmall = context.getResources().getDimension(R.dimen.nm);
        tabContainer = (LinearLayout) scrollView.findViewById(R.id.bfs);
        populateTabs();
        // The listener removes itself, so the selection runs only once. Returning false cancels
        // that frame so it is drawn again with the new styling.
        tabContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tabContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                selectTab(selectedIndex);
                return false;
            }
        });
    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        View tabView = null;
        IdTextBean bean = null;
        for (int i = 0; i < items.size(); i++) {
            bean = items.get(i);
            tabView = createTabView(i, bean.Text);
            tabContainer.addView(tabView);
        }
    }

    // 滚动并选中标签
    public void selectTab(int tabIndex) {
        int lineWidth = 0;
        int tabCount = tabContainer.getChildCount();
        int containerWidth = 0;
        // smoothScrollTo is called for each tab up to the selected one, and the last call wins. If
        // the index matches no tab, the last tab's scroll stands and lineWidth stays 0.
        for (int i = 0; i < tabCount; i++) {
            View childView = tabContainer.getChildAt(i);
            containerWidth = childView.getMeasuredWidth();
            // 选定的距离左边的空间
            int scrollLeft = childView.getLeft() + containerWidth / 2 - screenWidth / 2;
            scrollView.smoothScrollTo(scrollLeft, 0);
            if (tabIndex == i) {
                // 计算标签下面的下划线的宽度，以6dp的间隔
                lineWidth = containerWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        context.getResources().getDisplayMetrics());
                break;
            }
        }
        TextView text = null;
        // 对下划线的处理
        ImageView img = null;

        for (int i = 0; i < tabCount; i++) {
            View childView = tabContainer.getChildAt(i);
            text = (TextView) childView.findViewById(R.id.b4q);// 标签
            img = (ImageView) childView.findViewById(R.id.bfq);// 下划线
            if (tabIndex == i) {
                text.setTextColor(ResourceUtil.getColor(R.color.y));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.nu));

                // The underline is 2dp tall, as wide as the tab minus 6dp, and aligned to the
                // bottom centre.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lineWidth,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                img.setLayoutParams(params);
                img.setVisibility(View.VISIBLE);
            } else {
                text.setTextColor(textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
                // Unselected underlines stay INVISIBLE rather than GONE, so each tab keeps its
                // height.
                img.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public static class IdTextBean {
        /**
         * Only Text is used here, as the tab's title.
         */
        public long Id;
        public String Text;

    }
}
