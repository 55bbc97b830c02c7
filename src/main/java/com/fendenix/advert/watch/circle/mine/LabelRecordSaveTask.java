/*
 * Records a label as just used, off the main thread. The stored list is read again, any earlier
 * entry with the same name is replaced by this one stamped with the current time, and the list is
 * written back and cached. After that, listeners are told which label was cached.
 */
package com.fendenix.advert.watch.circle.mine;

import android.os.AsyncTask;

import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ObjectStorage;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.ArrayList;
import java.util.List;

class LabelRecordSaveTask extends AsyncTask<LabelInfoBean, Void, LabelInfoBean>
{
    final LabelRecordCache owner;
    LabelRecordSaveTask(LabelRecordCache owner)
    {
        this.owner = owner;
    }

    @Override
    protected LabelInfoBean doInBackground(LabelInfoBean... labels)
    {
        return saveInBackground(labels);
    }

    protected LabelInfoBean saveInBackground(LabelInfoBean... labels)
    {
        LabelInfoBean labelInfo = labels[0];
        List<LabelInfoBean> labelRecords = null;
        if (labelInfo != null)
        {
            // Stamped before the merge; the load task sorts by this value, so appending at the end
            // is enough.
            labelInfo.dateTime = System.currentTimeMillis();
            labelRecords = (List<LabelInfoBean>) ObjectStorage.read(AppStorage.getDirectory() + "label_record");
            if (labelRecords != null)
            {
                // Only the first entry with the same name is removed. The loop stops right after
                // the removal, so the for-each iterator is not advanced over the changed list.
                for (LabelInfoBean item : labelRecords)
                {
                    if (labelInfo.LabelName != null && labelInfo.LabelName.equals(item.LabelName))
                    {
                        labelRecords.remove(item);
                        break;
                    }
                }
                labelRecords.add(labelInfo);
            }
            else
            {
                labelRecords = new ArrayList<LabelInfoBean>();
                labelRecords.add(labelInfo);
            }
        }
        // With a null label nothing is merged: null is written and cached, and onSaved sends no
        // notice.
        synchronized (owner.lock)
        {
            ObjectStorage.write(labelRecords, AppStorage.getDirectory() + "label_record");
            owner.labelRecords = labelRecords;
        }
        return labelInfo;
    }

    @Override
    protected void onPostExecute(LabelInfoBean result)
    {
        onSaved(result);
    }

    protected void onSaved(LabelInfoBean result)
    {
        if (result != null)
        {
            CircleListenerHub.getInstance().notifyLabelCached(true, result.LabelName);
        }
    }
}
