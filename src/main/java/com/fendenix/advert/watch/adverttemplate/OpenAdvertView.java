/*
 * Bottom action bar with three buttons: a left button, an extra button and an action button. Their
 * taps are forwarded to a TemplateActionListener. Callers shape the bar through setters for
 * visibility, enabled state, clickability and text, and setLeftState switches the left button
 * between two looks.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 广告操作布局
 */
public class OpenAdvertView extends LinearLayout {
    private Context context;
    private View rootView;
    Button leftButton;
    private Button extraButton;
    // 操作
    private Button actionButton;
    /**
     * May stay null; each click checks it first, so taps before setListener do nothing.
     */
    TemplateActionListener listener;

    public OpenAdvertView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public OpenAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflating with this as root places the three buttons inside this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.ne, this);

        leftButton = (Button) rootView.findViewById(R.id.bh5);
        extraButton = (Button) rootView.findViewById(R.id.bh6);
        actionButton = (Button) rootView.findViewById(R.id.bh7);
        // clickListener is already non-null here, because field initializers run before the
        // constructor body calls initViews.
        leftButton.setOnClickListener(clickListener);
        extraButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
    }

    /**
     * Left (collect) button calls clickActionBtn, extra calls clickConsult, and action calls
     * onStart.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bh5:
                    if (listener != null) {
                        listener.clickActionBtn();
                    }
                    break;
                case R.id.bh6:
                    if (listener != null) {
                        listener.clickConsult();
                    }
                    break;
                case R.id.bh7:
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;
            }
        }
    };

    public void setLeftVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        leftButton.setVisibility(visibility);
    }

    public void setExtraState(int visibility, boolean clickable) {
        extraButton.setVisibility(visibility);
        // Visibility and clickability are set separately, so the button can be shown yet ignore
        // taps.
        extraButton.setClickable(clickable);
    }

    public void setListener(TemplateActionListener listener) {
        this.listener = listener;
    }

    public void setActionText(String actionText) {
        // Null or empty text leaves the current label in place, so this method cannot clear the
        // button.
        if (!TextUtils.isEmpty(actionText)) {
            actionButton.setText(actionText);
        }
    }

    public void setActionEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    public void setLeftEnabled(boolean enabled) {
        // A disable done here lasts only until the next setLeftState call.
        leftButton.setEnabled(enabled);
    }

    /**
     * The flag is stored as the tag. Both states re-enable the button and
     * differ only in icon, color and text.
     */
    public void setLeftState(final boolean submitOrCancel) {
        if (submitOrCancel) {
            leftButton.setTag(submitOrCancel);
            // The icon goes in the top slot of the compound drawables, above the text.
            leftButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.a3_), null, null);
            leftButton.setTextColor(ResourceUtil.getColor(R.color.ay));
            leftButton.setEnabled(true);
            leftButton.setText(R.string.sf);
        } else {
            leftButton.setTag(submitOrCancel);
            leftButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.a39), null, null);
            leftButton.setTextColor(ResourceUtil.getColor(R.color.f));
            leftButton.setEnabled(true);
            leftButton.setText(R.string.se);
        }

    }

}
