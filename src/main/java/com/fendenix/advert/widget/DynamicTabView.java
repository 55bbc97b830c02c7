/*
 * Horizontal tab strip that builds as many title tabs as fit in its width and spreads the leftover
 * space evenly between them. setTabData stores titles and the selected index. Tabs are built right
 * away if the view already has a width, or else on the first onMeasure that sees one. Because tabs
 * can be added during onMeasure, a flag makes onLayout measure again before laying them out. Taps
 * go through TabClickListener with the tab index; setSelectedIndex recolors the tab texts.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.OnTabSelectedListener;

import java.util.List;

public class DynamicTabView extends LinearLayout {

    OnTabSelectedListener tabListener;
    private int tabTextSize = ResourceUtil.getDimensionSize(R.dimen.font_24px);
    private int normalTextColor = ResourceUtil.getColor(R.color.common_bold_des_text);
    private int selectedTextColor = ResourceUtil.getColor(R.color.common_btn_red_text);
    private int tabExtraWidth = ResourceUtil.getDimensionSize(R.dimen.px38);
    private int tabPaddingVertical = ResourceUtil.getDimensionSize(R.dimen.px19);
    /**
     * Negative until layoutTabs computes it from the measured width.
     */
    private int tabSpacing = -1;
    private int selectedIndex = 0;
    /**
     * initialized lets onMeasure build tabs only once; later setTabData calls rebuild directly.
     */
    private boolean initialized = false;
    private boolean needsMeasure = false;

    private Paint paint;

    private List<String> tabTitles;
    private int tabCount;
    private int textHeight = 0;


    public DynamicTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private View createTabView(int index, String title) {
        View itemView =  View.inflate(getContext(), R.layout.layout_dym_tab_item,null);
        TextView textView = (TextView) itemView.findViewById(R.id.tab_item_text);

        textView.setText(title);
        if (selectedIndex == index)
            textView.setTextColor(selectedTextColor);
        else
            textView.setTextColor(normalTextColor);

        // Each tab gets tabSpacing on its left, and only the last also gets half of it on its
        // right, closing the row evenly.
        textView.setPadding(tabSpacing, tabPaddingVertical, index == tabCount - 1 ? tabSpacing / 2 : 0, tabPaddingVertical);
        textView.setOnClickListener(new TabClickListener(this, index));

        // The TextView is returned and added as the child, which setSelectedIndex relies on when
        // it casts children to TextView.
        return textView;
    }

    private void measureIfNeeded(int w, int h) {
        if (needsMeasure) {
            // Re-measures at the exact current size so tab views added after the last measure have
            // sizes before super.onLayout places them.
            measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            needsMeasure = false;
        }
    }

    private void layoutTabs(int width) {
        //计算当前能放和下的tab数量
        int itemCount = tabTitles.size();
        tabCount = 0;
        int occupyWidth = 0;

        for (int i = 0; i < itemCount; i++) {
            // The width counted for a tab is its text width at tabTextSize plus tabExtraWidth.
            int tabWidth = (int) paint.measureText(tabTitles.get(i)) + tabExtraWidth;

            // Strict comparison: a tab that would exactly fill the width is left out, and so is
            // every tab after the first that does not fit.
            if (occupyWidth + tabWidth  < width) {
                occupyWidth += tabWidth;
                tabCount = i + 1;
            } else {
                break;
            }
        }

        // Text widths plus tabCount left paddings plus half a right padding fill the width. For
        // width 600, extra 38 and three 100 px titles, occupy is 414, so spacing is (600 - 414 +
        // 114) / 3.5 = 85.
        if (occupyWidth < width)
            tabSpacing = (int) ((width - occupyWidth + tabExtraWidth * tabCount) / (tabCount + 0.5f));
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(tabTextSize);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Text line height from top to descent, rounded up, plus 2 px; onMeasure adds it to a
        // fixed extra height.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }

    private void rebuildTabs(){
        layoutTabs(getMeasuredWidth());

        // The selection is clamped to the last visible tab, e.g. index 5 with 3 tabs becomes 2;
        // with no tabs it is left unchanged.
        if (tabCount > 0 && tabCount - 1 < selectedIndex)
            selectedIndex = tabCount - 1;

        addTabViews();
        needsMeasure = true;

        requestLayout();
    }

    private void addTabViews() {
        removeAllViews();

        for (int i = 0; i < tabCount; i++) {
            addView(createTabView(i, tabTitles.get(i)));
        }
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public void setSelectedIndex(int index){
        // The index is stored even when out of range, but tabs are recolored only for an index
        // that matches an existing tab. No listener is called here.
        selectedIndex = index;

        int willSelelctIndex = index;
        int viewCount = getChildCount();
        if (willSelelctIndex >=0 && willSelelctIndex< viewCount) {
            for (int i = 0; i < viewCount; i++) {
                TextView tabView = (TextView) getChildAt(i);
                if (selectedIndex == i)
                    tabView.setTextColor(selectedTextColor);
                else
                    tabView.setTextColor(normalTextColor);
            }
        }
    }

    public void setTabListener(OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    public void setTabData(List<String> titles, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.tabTitles = titles;


        // Without a measured width yet, onMeasure builds the tabs later.
        if (getMeasuredWidth() > 0){
            rebuildTabs();
            initialized = true;
        }
    }

    public int getTabCount(){
        return tabCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measureIfNeeded(r - l, b - t);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // The height ignores the parent's spec: it is always the text height plus this dimension,
        // while the width comes from super.
        int height = ResourceUtil.getDimensionOffset(R.dimen.px38);
        setMeasuredDimension(width, textHeight + height);

        if (width > 0 && !initialized && tabTitles != null && tabTitles.size() > 0) {
            rebuildTabs();
            initialized = true;
        }
    }
}
