/*
 * Stand-in for the UnionPay UPOMP plugin's task that loads the list of supported cards for its
 * screen. No bank server is reached from this machine, so there is no list to load and the
 * screen keeps its empty card container (see Utils.createSupportView).
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.os.AsyncTask;

public class SupportDataTask extends AsyncTask<Integer, Void, Void> {
	public SupportDataTask(Activity activity) {
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return null;
	}
}
