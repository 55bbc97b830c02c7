package com.fendenix.advert.watch.circle.mine;

import android.text.TextUtils;

import java.util.Comparator;

public class ContactPinyinComparator implements Comparator {

    final MyCircleContactSearchActivity activity;

    public ContactPinyinComparator(MyCircleContactSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders by PinyinName with plain String.compareTo; a null or empty name sorts before any
     * non-empty one, and two null or empty names count as equal.
     */
    public int comparePinyin(CircleContactFollowBean lhs, CircleContactFollowBean rhs) {
        if (!TextUtils.isEmpty(rhs.PinyinName) && !TextUtils.isEmpty(lhs.PinyinName)) {
            return lhs.PinyinName.compareTo(rhs.PinyinName);
        }
        if (TextUtils.isEmpty(lhs.PinyinName) == TextUtils.isEmpty(rhs.PinyinName)) {
            return 0;
        }
        return TextUtils.isEmpty(lhs.PinyinName) ? -1 : 1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePinyin((CircleContactFollowBean)lhs, (CircleContactFollowBean)rhs);
    }

}
