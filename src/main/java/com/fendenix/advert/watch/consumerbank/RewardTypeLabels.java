/*
 * Maps a numeric reward type to its localized label and writes that label into the given TextView.
 */
package com.fendenix.advert.watch.consumerbank;

import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 推荐奖励类型标签
 */
public class RewardTypeLabels {

    /**
     * 设置奖励类型标签
     *
     * @param type
     *            奖励类型
     * @param view
     *            标签控件
     */
    public static void setTypeLabel(int type, TextView view) {
        // Types 1 through 11 each pick their own string resource. Any other type leaves str null,
        // and TextView shows null text as empty.
        String str = null;
        switch (type) {
            case 1:
                str = ResourceUtil.getString(R.string.uz);
                break;
            case 2:
                str = ResourceUtil.getString(R.string.v9);
                break;
            case 3:
                str = ResourceUtil.getString(R.string.v7);
                break;
            case 4:
                str = ResourceUtil.getString(R.string.a5s);
                break;
            case 5:
                str = ResourceUtil.getString(R.string.b34);
                break;
            case 6:
                str = ResourceUtil.getString(R.string.b40);
                break;
            case 7:
                str = ResourceUtil.getString(R.string.b41);
                break;
            case 8:
                str = ResourceUtil.getString(R.string.b42);
                break;
            case 9:
                str = ResourceUtil.getString(R.string.b43);
                break;
            case 10:
                str = ResourceUtil.getString(R.string.b44);
                break;
            case 11:
                str = ResourceUtil.getString(R.string.b45);
                break;
            default:
                break;
        }
        // The view is used without a null check, so callers must pass a non-null TextView.
        view.setText(str);
    }
}
