package com.mz.platform.widget;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.List;

import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.common.area.BaiduAreaDao;

class AreaListAdapter$1$1 extends AsyncTask<Integer, Integer, Boolean> {
    final AreaListAdapter$1 owner;
    final JSONObject object;

    AreaListAdapter$1$1(AreaListAdapter$1 owner, JSONObject object) {
        super();
        this.owner = owner;
        this.object = object;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        // Parses the response and stores it; the Integer parameter is not used.
        List<BaiduAreaBean> alist = BaiduAreaDao.parseAreaList(object.toString());
        BaiduAreaDao.saveAreas(owner.adapter.context, alist);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread after storing, and reloads the list from the saved areas.
        owner.adapter.loadAreas();
    }
}
