/*
 * Process-wide store of recently used labels. Background tasks load and save these labels, share
 * one lock, and keep a copy in memory.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.widget.label.LabelInfoBean;

import java.util.Comparator;
import java.util.List;

public class LabelRecordCache
{
    /**
     * Held by both tasks around storage reads and writes and around replacing labelRecords.
     */
    Object                         lock           = new Object();

    /**
     * In-memory copy, null until a task first reads or writes storage.
     */
    List<LabelInfoBean>                 labelRecords;

    Comparator<LabelInfoBean> dateComparator = new LabelDateComparator(this);

    private LabelRecordCache()
    {

    }

    private static LabelRecordCache instance;

    public synchronized static LabelRecordCache getInstance()
    {
        if (null == instance)
        {
            instance = new LabelRecordCache();
        }
        return instance;
    }

    public void loadRecentLabels(int maxQueryNum, LabelRecordCallback callback)
    {
        (new LabelRecordLoadTask(this, callback)).execute(maxQueryNum);
    }

    public void saveRecentLabel(LabelInfoBean labelInfo)
    {
        (new LabelRecordSaveTask(this)).execute(labelInfo);
    }
}
