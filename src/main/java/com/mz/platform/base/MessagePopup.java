package com.mz.platform.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 描述:消息提示
 */
public class MessagePopup {

    /** 消息提示布局 */
    private View popupView;

    /**
     * 构造消息提示
     *
     * @param context 上下文
     */
    public MessagePopup(Context context) {
        this(context, "");
    }

    /**
     * 构造消息提示
     *
     * @param context 上下文
     * @param text    提示内容
     */
    public MessagePopup(Context context, String text) {
        this(context, text, null);
    }

    /**
     * 构造消息提示
     *
     * @param context    上下文
     * @param text       提示内容
     * @param clickEvent 消息提示点击事件
     */
    public MessagePopup(Context context, String text,
                        View.OnClickListener clickEvent) {
        popupView = LayoutInflater.from(context)
                .inflate(R.layout.l0, null);
        popupView.getBackground().setAlpha(230);
        if (!TextUtils.isEmpty(text))
            ((TextView) popupView.findViewById(R.id.b8r))
                    .setText(text);
        if (clickEvent != null) {
            popupView.setOnClickListener(clickEvent);
        }
    }

    /**
     * 获取视图
     *
     * @return 消息提示布局
     */
    public View getView() {
        return popupView;
    }
}
