package com.fendenix.controls.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择器：上下滚动在一列文字中选一项
 */
public class WheelView extends NumberPicker
{
    public WheelView(Context context)
    {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * 设置各项文字，当前项回到第一项
     */
    public void setItems(String[] items)
    {
        setDisplayedValues(null);
        setMinValue(0);
        setValue(0);
        if (items == null || items.length == 0)
        {
            setMaxValue(0);
            setDisplayedValues(new String[] { "" });
        }
        else
        {
            setMaxValue(items.length - 1);
            setDisplayedValues(items);
        }
    }

    public int getCurrentItem()
    {
        return getValue();
    }

    public void setCurrentItem(int index)
    {
        setValue(index);
    }

    /**
     * 当前项改变时通知
     */
    public void addChangingListener(final OnWheelChangedListener listener)
    {
        setOnValueChangedListener(new OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }
}
