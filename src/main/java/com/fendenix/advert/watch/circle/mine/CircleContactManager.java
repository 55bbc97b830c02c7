package com.fendenix.advert.watch.circle.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.util.CollectionUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the phone book side of the circle: whether the logged-in user's contacts were uploaded
 * already, the upload itself, and the statuses set on contacts on this phone (such as 5, invited),
 * each with the time it was set.
 */
public class CircleContactManager {

	private static final String PREFS_NAME = "circle_contacts";
	private static final String KEY_UPLOADED = "contacts_uploaded_";
	private static final String KEY_SAVED = "saved_status";
	/** Saved statuses older than this are dropped, as LoadContactsTask ignores them. */
	private static final long KEEP_MILLIS = 30L * 24 * 60 * 60 * 1000;

	private static CircleContactManager instance;

	private CircleContactManager() {
	}

	public static synchronized CircleContactManager getInstance() {
		if (instance == null) {
			instance = new CircleContactManager();
		}
		return instance;
	}

	private SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The upload flag is kept per account, so another login on this phone uploads again. */
	private String uploadedKey() {
		return KEY_UPLOADED + (AppConfig.currentLogin != null ? AppConfig.currentLogin.CustomerId : 0);
	}

	/** True until the contacts of the logged-in user have been handed to the upload. */
	public boolean isFirstLaunch(Context ctx) {
		return !prefs(ctx).getBoolean(uploadedKey(), false);
	}

	public void markFirstLaunchDone(Context ctx) {
		prefs(ctx).edit().putBoolean(uploadedKey(), true).apply();
	}

	/**
	 * Sends every contact's name and number to the server. The request runs in the background and
	 * its answer is not shown; an empty list sends nothing.
	 */
	public void uploadContactsAsync(Context ctx, List<CircleContactFollowBean> contacts) {
		if (contacts == null || contacts.isEmpty()) {
			return;
		}
		List<CircleContactUploadBean> items = new ArrayList<CircleContactUploadBean>();
		for (CircleContactFollowBean contact : contacts) {
			CircleContactUploadBean item = new CircleContactUploadBean();
			item.UserName = contact.DisplayName;
			item.PhoneNumber = contact.PhoneNumber;
			items.add(item);
		}
		RequestParams params = new RequestParams();
		params.put("ContactList", CollectionUtils.toJsonArray(items));
		RequestManager.getInstance(ctx).postJson(ApiUrls.CIRCLE_CONTACT_UPLOAD, params, new ApiCallback<JSONObject>(null) {
			@Override
			public void onError(int errorCode, String data) {
				// The flag stays set: like MyCircleContactSearchActivity, a failed upload is not
				// retried.
			}

			@Override
			public void onSuccess(JSONObject result) {
				// Nothing to show: the upload runs unseen.
			}
		});
	}

	/**
	 * After a login: on the account's first launch the phone book is read off the main thread and
	 * uploaded. Without the contacts permission, or with an empty phone book, nothing is sent and
	 * the next launch tries again.
	 */
	public void syncIfNeeded(final Context ctx) {
		if (!isFirstLaunch(ctx)) {
			return;
		}
		final Context app = ctx.getApplicationContext();
		new AsyncTask<Void, Void, List<CircleContactFollowBean>>() {
			@Override
			protected List<CircleContactFollowBean> doInBackground(Void... params) {
				try {
					return CircleApi.readPhoneContacts(app);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<CircleContactFollowBean> contacts) {
				if (contacts != null && !contacts.isEmpty() && isFirstLaunch(app)) {
					markFirstLaunchDone(app);
					uploadContactsAsync(app, contacts);
				}
			}
		}.execute();
	}

	private List<CircleContactFollowBean> readSaved(Context ctx) {
		List<CircleContactFollowBean> saved = null;
		try {
			saved = new Gson().fromJson(prefs(ctx).getString(KEY_SAVED, null),
					new TypeToken<List<CircleContactFollowBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved != null ? saved : new ArrayList<CircleContactFollowBean>();
	}

	/**
	 * The saved contacts with this status, each holding PhoneNumber, Status and Time. The list is
	 * a new one that the caller may change.
	 */
	public synchronized List<CircleContactFollowBean> queryByStatus(Context ctx, int status) {
		List<CircleContactFollowBean> result = new ArrayList<CircleContactFollowBean>();
		for (CircleContactFollowBean bean : readSaved(ctx)) {
			if (bean.Status == status) {
				result.add(bean);
			}
		}
		return result;
	}

	/**
	 * Remembers the contact's current status with the current time, replacing what was saved for
	 * the same number. Entries past the 30 days are dropped on the way.
	 */
	public synchronized void saveStatus(Context ctx, CircleContactFollowBean contact) {
		if (contact == null || contact.PhoneNumber == null) {
			return;
		}
		long now = System.currentTimeMillis();
		List<CircleContactFollowBean> saved = readSaved(ctx);
		for (Iterator<CircleContactFollowBean> it = saved.iterator(); it.hasNext();) {
			CircleContactFollowBean bean = it.next();
			if (contact.PhoneNumber.equals(bean.PhoneNumber) || now - bean.Time > KEEP_MILLIS) {
				it.remove();
			}
		}
		CircleContactFollowBean entry = new CircleContactFollowBean();
		entry.PhoneNumber = contact.PhoneNumber;
		entry.Status = contact.Status;
		entry.Time = now;
		saved.add(entry);
		prefs(ctx).edit().putString(KEY_SAVED, new Gson().toJson(saved)).apply();
	}
}
