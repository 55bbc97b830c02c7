package com.fendenix.advert.watch.circle.mine;

import android.text.TextUtils;

import java.util.Comparator;

public class ContactPinyinComparator implements Comparator {

    final MyCircleContactSearchActivity activity;

    public ContactPinyinComparator(MyCircleContactSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders by PinyinName with plain String.compareTo; if either side's name is null or empty,
     * the pair counts as equal.
     */
    public int comparePinyin(CircleContactFollowBean lhs, CircleContactFollowBean rhs) {
        if (!TextUtils.isEmpty(rhs.PinyinName) && !TextUtils.isEmpty(lhs.PinyinName)) {
            return lhs.PinyinName.compareTo(rhs.PinyinName);
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePinyin((CircleContactFollowBean)lhs, (CircleContactFollowBean)rhs);
    }

}
