/*
 * Parses the area JSON and saves it through BaiduAreaDao on a background thread. Then, back on the
 * main thread, it reads the children of the requested level again and closes the progress dialog
 * that fetchAreasFromServer opened. doInBackground always returns true.
 */
package com.mz.platform.widget.datapicker;

import android.os.AsyncTask;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.BaiduAreaDao;

import org.json.JSONObject;

class AreaParseTask extends AsyncTask<Integer, Void, Boolean> {
    final AreaLoadCallback outer;
    final JSONObject json;

    AreaParseTask(AreaLoadCallback areaLoadCallback, JSONObject json) {
        super();
        this.outer = areaLoadCallback;
        this.json = json;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        BaiduAreaDao.saveAreas(outer.context, BaiduAreaDao.parseAreaList(json.toString()));
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // 重新读取数据
        BaiduAreaDao.listChildren(outer.context, outer.level);
        ((BaseActivity) outer.context).closeProgressDialog();
    }
}
