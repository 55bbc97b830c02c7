/*
 * Orders area beans by their Spell text with an English-locale Collator.
 */
package com.mz.platform.common.activity;

import android.text.TextUtils;

import com.mz.platform.common.area.BaiduAreaBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class SpellComparator implements Comparator {

    final CityChooseActivity activity;

    public SpellComparator(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    /**
     * 名称拼音的比较
     */
    public int compareSpell(BaiduAreaBean lhs, BaiduAreaBean rhs) {
        // Returns 1, 0 or -1; a bean with an empty Spell on the left sorts first, and one with a
        // Spell sorts after a bean without.
        int flag = -1;
        if (!TextUtils.isEmpty(lhs.Spell)) {
            if (TextUtils.isEmpty(rhs.Spell)) {
                flag = 1;
            } else {
                Collator collator = Collator.getInstance(Locale.ENGLISH);
                if (collator.compare(lhs.Spell, rhs.Spell) >= 0) {
                    flag = collator.compare(lhs.Spell, rhs.Spell) > 0 ? 1 : 0;
                }
            }
        }
        return flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be BaiduAreaBean, or the cast throws ClassCastException.
        return compareSpell((BaiduAreaBean) lhs, (BaiduAreaBean) rhs);
    }

}
