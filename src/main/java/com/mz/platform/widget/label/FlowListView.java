/*
 * Read-only label layout on the flow layout: fillLabels turns each non-empty LabelInfoBean name
 * into a TextView whose background and text depend on the mode flags, and clickListener receives
 * taps as the bean's list index. Each set method writes some flags and then rebuilds; flags it
 * does not touch keep values from earlier calls. In recommend mode, recommended names are coloured
 * as a whole. In filter mode, names that share characters with filterText get HTML font tags
 * around the matching part.
 */
package com.mz.platform.widget.label;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * <P>
 * FileName : FlowListView.java
 * </p>
 * <P>
 * Function : 标签布局,用于展示标签列表
 */
public class FlowListView extends FlowBaseLayout {
    private Context context;
    // 是否为紧凑模式(单行)
    private boolean compactLayout = false;
    // 是否为被选中的的风格
    private boolean selectedStyle = false;
    // 相关标签高亮显示
    private boolean filterMode = false;
    // 是否展示推荐标签
    private boolean recommendMode = false;
    // 最大可显示字符数
    private int maxTextLength = 5;
    // 关键子
    private String filterText;
    // 高亮颜色
    private int highlightColor;
    // 标签点击事件
    ClickListener clickListener;
    // 标签数据
    private List<LabelInfoBean> labels;

    public FlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 根据类型创建标签View
     * 
     * @param recommend 是否被推荐
     * @param compact 是否为紧凑模式(单行)
     * @return TextView
     */
    private TextView createLabelView(final boolean recommend, final boolean compact) {
        // Compact labels share one layout and differ only in background: the recommended or plain
        // background, replaced by the selected one when selectedStyle is set. Non-compact labels
        // choose between two layouts.
        TextView tv;
        if (compact) {
            tv = (TextView)LayoutInflater.from(context).inflate(R.layout.jy, null);
            // Padding is saved because setBackgroundResource can replace it with the drawable's
            // own padding; it is applied again below.
            int paddingBottom = tv.getPaddingBottom();
            int paddingTop = tv.getPaddingTop();
            int paddingRight = tv.getPaddingRight();
            int paddingLeft = tv.getPaddingLeft();
            if (recommend) {
                tv.setBackgroundResource(R.drawable.ui);
            } else {
                tv.setBackgroundResource(R.drawable.uh);
            }
            // 被选择样式
            if (selectedStyle) {
                tv.setBackgroundResource(R.drawable.ug);
            }
            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            int ly = recommend ? R.layout.jx : R.layout.jz;
            tv = (TextView)LayoutInflater.from(context).inflate(ly, null);
        }
        return tv;
    }

    /**
     * 高亮显示
     * 
     * @param name 原始字符串
     * @param keyword 关键字
     * @return 高亮后字符串
     */
    private String highlightText(final String name, final String keyword, final int color) {
        // Example: name "abcd" with keyword "bc" wraps the whole "bc". Keyword "dx" matches no
        // substring, so each character of the name that appears in the keyword, here only "d", is
        // wrapped alone.
        String ret = "";
        if (TextUtils.isEmpty(name)) {
            ret = "";
        } else if (TextUtils.isEmpty(keyword)) {
            ret = name;
        } else if (name.contains(keyword)) {
            ret = highlightWhole(name, keyword, color);
        } else {
            ret = highlightChars(name, keyword, color);
        }
        return ret;
    }
    
    /**填充标签
     * @param labels 数据列表
     * @param maxLength 最大文本长度
     */
    private void fillLabels(final List<LabelInfoBean> labels, final int maxLength) {
        // A null list leaves the layout empty and keeps the previously stored list.
        removeAllViews();
        if (labels != null) {
            this.labels = labels;
            for (int i = 0; i < labels.size(); i++) {
                final String text = labels.get(i).LabelName;
                // Beans with an empty name get no view, but later beans keep their list index as
                // position, so clicks still report indexes into the passed list.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                final ViewGroup.MarginLayoutParams lp =
                        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                String name = text;
                // Truncation happens before highlighting, so matches are searched only in the
                // characters that are kept.
                if (name.length() > maxTextLength) {
                    name = name.substring(0, maxTextLength);
                }
                TextView tv;
                if (recommendMode && labels.get(i).IsRecommend) {
                    tv = createLabelView(true, compactLayout);
                    // Passing the name as its own keyword wraps the whole name in the highlight
                    // colour.
                    tv.setText(Html.fromHtml(highlightText(name, name, highlightColor)));
                } else if (filterMode && !TextUtils.isEmpty(filterText)) {
                    // A result that differs from name means at least one character matched, which
                    // selects the highlighted background as well as the coloured text.
                    if (!highlightText(name, filterText, highlightColor).equals(name)) {
                        tv = createLabelView(true, compactLayout);
                        tv.setText(Html.fromHtml(highlightText(name, filterText, highlightColor)));
                    } else {
                        tv = createLabelView(false, compactLayout);
                        tv.setText(name);
                    }
                } else {
                    tv = createLabelView(false, compactLayout);
                    tv.setText(name);
                }

                if (compactLayout) {
                    // Compact mode caps the flow at one line; the other branch sets -1 to lift a
                    // cap left by an earlier compact fill.
                    setMaxLines(1);
                    if (i == labels.size() - 1) {
                        lp.rightMargin = 0;
                    } else {
                        lp.rightMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.n);
                    }
                } else {
                    setMaxLines(-1);
                    lp.topMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.e);
                    lp.rightMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.c);
                }

                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        if (null != clickListener) {
                            clickListener.onItemClick(position);
                        }
                    }
                });

                addView(tv, lp);

            }
        }
    }

    private String highlightWhole(final String name, final String keyword, final int color) {
        String ret = name;
        // The colour is resolved through ResourceUtil.getColor and then printed as hex.
        String hexColor = Integer.toHexString(ResourceUtil.getColor(color));
        if (!TextUtils.isEmpty(hexColor)) {
            // 过滤透明通道
            if (hexColor.length() == 8) {
                hexColor = hexColor.substring(2, 8);
            }
            String beginTag = "<font color=\"#" + hexColor + "\">";
            // 高亮
            ret = ret.replace(keyword, beginTag + keyword + "</font>");
        }
        return ret;
    }

    private String highlightChars(final String name, final String keyword, final int color) {
        int length = name.length();
        String temp = "";
        // 逐字查找
        for (int i = 0; i < length; i++) {
            String s = name.substring(i, i + 1);
            if (keyword.contains(s)) {
                temp += highlightWhole(s, s, color);
            } else {
                temp += s;
            }
        }
        return temp;
    }
    
    /**设置标签点击监听*/
    public void setClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    /** 设置标签数据*/
    public void setLabels(final List<LabelInfoBean> labels) {
        // Only compact mode is reset; selectedStyle, recommendMode and filterMode keep their
        // earlier values.
        this.compactLayout = false;
        fillLabels(labels, maxTextLength);
    }
    
    /** 设施标签数据,并设置为紧凑模式*/
    public void setLabelsCompact(final List<LabelInfoBean> labels, final boolean compact) {
        this.compactLayout = compact;
        fillLabels(labels, maxTextLength);
    }
    
    /**设置标签数据,并设置紧凑模式及被选中风格*/
    public void setLabelsStyled(final List<LabelInfoBean> labels, final boolean compact, final boolean selectedStyle) {
        this.compactLayout = compact;
        this.selectedStyle = selectedStyle;
        fillLabels(labels, maxTextLength);
    }

    /**设置高亮标签数据
     * @param labels 标签数据
     * @param compact 是否使用紧凑模式
     * @param recommendMode 是否使用推荐模式
     * @param filterText 用于高亮的关键字
     * @param color 高亮颜色
     * */
    public void setHighlightedLabels(final List<LabelInfoBean> labels, final boolean compact,
            final boolean recommendMode, final String filterText, final int color) {
        // With neither recommend mode nor filter text, the call returns before changing any state
        // or view.
        if (!recommendMode && TextUtils.isEmpty(filterText)) {
            return;
        }
        this.compactLayout = compact;
        this.recommendMode = recommendMode;
        // Only this method writes filterMode, so it stays on for every later fill.
        this.filterMode = true;
        this.filterText = filterText;
        this.highlightColor = color;
        fillLabels(labels, maxTextLength);
    }
    
    /** 设置最大文本长度*/
    public void setMaxTextLength(final int maxLength) {
        // Takes effect at the next fill; views already built keep their text.
        maxTextLength = maxLength;
    }
}
