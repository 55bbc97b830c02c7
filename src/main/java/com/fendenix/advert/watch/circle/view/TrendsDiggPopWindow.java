/*
 * Short-lived popup that shows a plus text growing and fading in near a view, then dismisses
 * itself. show places it below an anchor and starts the animation at once. The animation lasts
 * draution milliseconds, which is 800 unless setDraution changes it, and OnPlusListener is told
 * when it begins.
 */
package com.fendenix.advert.watch.circle.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 点赞动画
 */
public class TrendsDiggPopWindow extends PopupWindow {

    OnPlusListener listener;
    private Context mContext;
    TextView mPlusTxt;
    private int draution;

    public TrendsDiggPopWindow(Context cxt) {
        mContext = cxt;
        init();
    }

    private void diggPlus() {
        // Alpha and scale both run from 0.1 to 1, so the text starts small and faint and grows
        // from its top-left corner. AnimationSet(true) makes the two share one interpolator, and
        // both take the duration set next.
        AlphaAnimation alpha = new AlphaAnimation(0.1F, 1.0F);
        ScaleAnimation scale = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F);
        android.view.animation.AnimationSet moreSet = new android.view.animation.AnimationSet(true);
        moreSet.addAnimation(alpha);
        moreSet.addAnimation(scale);
        moreSet.setDuration(draution);
        mPlusTxt.startAnimation(moreSet);
        // Set after startAnimation but still gets the start call, because the animation only
        // begins on the next drawing pass.
        moreSet.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // 8 is View.GONE, and the 0 below is View.VISIBLE.
                    mPlusTxt.setVisibility(8);
                    (new Handler()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    mPlusTxt.setVisibility(0);
                    if (listener != null) {
                        listener.onPlus();
                    }
                }
            });
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.jc, null);
        mPlusTxt = (TextView) view.findViewById(R.id.b25);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        draution = 800;
    }

    public void setDraution(int draution) {
        this.draution = draution;
    }

    public void setOnPlusListener(OnPlusListener listener) {
        this.listener = listener;
    }

    public void show(View rootView, View loc, int offx) {
        // Without an anchor or a target, nothing is shown and the listener is never called.
        if (rootView == null || loc == null) {
            return;
        }
        int[] location = new int[2];
        loc.getLocationInWindow(location);
        int viewWidth = loc.getWidth();
        // Horizontal offset from the anchor: the target's window x, plus half its width, minus the
        // text width and offx. For example, a target at x 100 with width 40, text width 30 and
        // offx 10 gives 100 + 20 - 30 - 10 = 80.
        int x = location[0] + viewWidth / 2 - mPlusTxt.getWidth();
        x -= offx;
        // A zero y offset puts the popup just below rootView's bottom edge.
        showAsDropDown(rootView, x, 0);
        diggPlus();
    }

    public interface OnPlusListener {

        public void onPlus();
    }

}
