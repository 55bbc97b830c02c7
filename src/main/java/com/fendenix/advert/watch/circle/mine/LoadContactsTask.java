/*
 * Merges contacts from CircleApi.readPhoneContacts and readSimContacts into the activity's
 * contacts list off the main thread and prepares them for display. The background step copies
 * statuses saved by CircleContactManager under status 5, fills name indexes, sorts, builds the
 * letter index and sets up the chunk flags. onPostExecute then hands the list to the adapter and
 * shows either the list or the empty view. The task writes straight into activity fields that the
 * other helpers read.
 */
package com.fendenix.advert.watch.circle.mine;

import android.os.AsyncTask;
import android.view.View;

import com.mz.platform.util.CollectionUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.CircleApi;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

class LoadContactsTask extends AsyncTask<Void, Void, Void> {

    final MyCircleContactSearchActivity activity;

    LoadContactsTask(MyCircleContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            activity.contacts = CircleApi.readPhoneContacts(activity);
            List<CircleContactFollowBean> sims = CircleApi.readSimContacts(activity);
            // SIM entries already in the phone list, compared by equals, are removed so each
            // contact is added once. If no phone contacts were read, the SIM list is used as it
            // is.
            if (sims != null) {
                if (activity.contacts != null) {
                    Iterator<CircleContactFollowBean> it = sims.iterator();
                    while (it.hasNext()) {
                        CircleContactFollowBean sim = it.next();
                        if (activity.contacts.contains(sim)) {
                            it.remove();
                        }
                    }
                    if (sims.size() > 0) {
                        activity.contacts.addAll(sims);
                    }
                } else {
                    activity.contacts = sims;
                }
            }
            // searchActive records whether reading finished without an exception; onPostExecute
            // uses it to choose the empty-view text.
            activity.searchActive = true;
        } catch (Exception e) {
            activity.searchActive = false;
        }

        List<CircleContactFollowBean> items = CircleContactManager.getInstance().queryByStatus(activity, 5);
        if (activity.contacts != null && !activity.contacts.isEmpty()
                && items != null && !items.isEmpty()) {
            for (CircleContactFollowBean bean : activity.contacts) {
                for (Iterator<CircleContactFollowBean> itr = items.iterator(); itr.hasNext();) {
                    CircleContactFollowBean item = itr.next();
                    // Saved entries older than 30 days are dropped as they are met. The L suffix
                    // keeps 30*24*60*60*1000 = 2,592,000,000 ms in long arithmetic, because that
                    // value exceeds the int maximum.
                    if (System.currentTimeMillis() - item.Time > 30L * 24 * 60 * 60 * 1000) {
                        itr.remove();
                        continue;
                    }

                    // Each saved entry is consumed by the first contact with the same phone
                    // number, so later contacts cannot match it again.
                    if (bean.PhoneNumber.equals(item.PhoneNumber)) {
                        bean.Status = item.Status;
                        itr.remove();
                        break;
                    }
                }
            }
        }

        if (activity.contacts != null) {
            for (CircleContactFollowBean bean : activity.contacts) {
                activity.fillNameIndex(bean);
            }

            // Contacts without pinyin sort first, then the rest in pinyin order. Afterwards each
            // contact whose FirstChar is '#' is passed to moveItem along with a counter of the '#'
            // contacts handled so far.
            Collections.sort(activity.contacts, new ContactPinyinComparator(activity));
            int bound = 0;
            for (int i = 0; i < activity.contacts.size(); i++) {
                if ("#".equals(activity.contacts.get(i).FirstChar)) {
                    CollectionUtils.moveItem(activity.contacts, bound, i);
                    bound ++;
                }
            }

            activity.buildLetterIndex(activity.contacts);

            // contacts are loaded in chunks of 200
            int count = activity.contacts.size() / 200;
            int remainder = activity.contacts.size() % 200;
            // A partial last chunk adds one more flag: 450 contacts give 450/200 = 2 with
            // remainder 50, so 3 flags, while 400 give exactly 2.
            if (remainder != 0) {
                count ++;
            }
            activity.loadedChunks = new boolean[count];
            activity.loadContactChunk(0);
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        activity.closeProgress();
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.closeProgress();

        activity.contactAdapter.setContacts(activity.contacts);
        if (activity.contacts != null && !activity.contacts.isEmpty()) {
            activity.mLetterListView.setItems(activity.letters);
            activity.mLetterListView.setVisibility(View.VISIBLE);
            activity.mSearchView.setVisibility(View.VISIBLE);
            activity.mContactNoPermissionView.setVisibility(View.GONE);
            activity.footerView.setVisibility( View.VISIBLE);
            activity.mStickyListView.setVisibility(View.VISIBLE);

            String info =  activity.getString(R.string.b11);
            activity.footerView.setText(String.format(info, activity.contacts.size()));

            activity.cacheContacts(activity.contacts);

        } else {
            activity.footerView.setVisibility( View.GONE);
            activity.mStickyListView.setVisibility(View.GONE);
            activity.mSearchView.setVisibility(View.GONE);
            activity.mContactNoPermissionView.setVisibility(View.VISIBLE);
            activity.mContactEmpty.setText(activity.searchActive ? R.string.b10 : R.string.b0z);
        }

    }

    @Override
    protected void onPreExecute() {
        final String reqId = UUID.randomUUID().toString();
        activity.showProgress(reqId, false);
    }
}
