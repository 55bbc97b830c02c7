/*
 * Orders labels by dateTime, newest first.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.widget.label.LabelInfoBean;

import java.util.Comparator;

class LabelDateComparator implements Comparator<LabelInfoBean>
{
    final LabelRecordCache owner;

    LabelDateComparator(LabelRecordCache owner)
    {
        this.owner = owner;
    }

    @Override
    public int compare(LabelInfoBean lhs, LabelInfoBean rhs)
    {
        return compareByDate(lhs, rhs);
    }

    public int compareByDate(LabelInfoBean lhs, LabelInfoBean rhs)
    {
        // A later time sorts earlier: lhs 5 against rhs 9 returns 1, so 9 comes first.
        return lhs.dateTime < rhs.dateTime ? 1 : (lhs.dateTime == rhs.dateTime ? 0 : -1);
    }

}
