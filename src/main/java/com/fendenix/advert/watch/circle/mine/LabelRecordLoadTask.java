/*
 * Loads recent labels off the main thread. Storage is read once, when the cache is still empty;
 * the labels are sorted newest first, capped at the requested count, and entries older than one
 * week are dropped. The callback then gets the result.
 */
package com.fendenix.advert.watch.circle.mine;

import android.os.AsyncTask;

import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ObjectStorage;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class LabelRecordLoadTask extends AsyncTask<Integer, Void, List<LabelInfoBean>>
{
    final LabelRecordCallback callback;
    final LabelRecordCache    owner;

    LabelRecordLoadTask(LabelRecordCache owner, LabelRecordCallback callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected List<LabelInfoBean> doInBackground(Integer... params)
    {
        return loadInBackground(params);
    }

    protected List<LabelInfoBean> loadInBackground(Integer... params)
    {
        // A negative maxQueryNum skips sorting, capping and the age filter, and returns the whole
        // cached list as it is.
        int maxQueryNum = params[0];
        if (owner.labelRecords == null)
        {
            synchronized (owner.lock)
            {
                owner.labelRecords = (List<LabelInfoBean>) ObjectStorage.read(AppStorage.getDirectory() + "label_record");
            }
        }

        List<LabelInfoBean> result = owner.labelRecords;
        // For example, a limit of 5 on 12 labels keeps the 5 newest; a limit of 0 gives an empty
        // list.
        if (maxQueryNum >= 0 && owner.labelRecords != null && !owner.labelRecords.isEmpty())
        {
            Collections.sort(owner.labelRecords, owner.dateComparator);

            int size = Math.min(maxQueryNum, owner.labelRecords.size());
            result = owner.labelRecords.subList(0, size);

            //去掉一周前的标签
            if (null != result && !result.isEmpty()) 
            {
                Iterator<LabelInfoBean> ite = result.iterator();
                while (ite.hasNext()) 
                {
                    LabelInfoBean info = ite.next();
                    // 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int. Removing
                    // through the sub-list also removes the entry from the cached list.
                    if (System.currentTimeMillis() - info.dateTime > 7 * 24 * 60 * 60 * 1000) 
                    {
                        ite.remove();
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<LabelInfoBean> result)
    {
        deliverResult(result);
    }

    protected void deliverResult(List<LabelInfoBean> data)
    {
        if (callback != null)
        {
            callback.onLabelsLoaded(data);
        }
    }
}
