package com.mz.platform.util.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Looks views up in an activity's window or under a root view.
 */
public class ViewFinder {
	private View view;
	private Activity activity;

	public ViewFinder(View view) {
		this.view = view;
	}

	public ViewFinder(Activity activity) {
		this.activity = activity;
	}

	public View findViewById(int id) {
		return activity == null ? view.findViewById(id) : activity.findViewById(id);
	}

	/**
	 * With a parent id, the view is looked up under that parent when it is found.
	 */
	public View findViewById(int id, int pid) {
		View parent = pid > 0 ? findViewById(pid) : null;
		return parent != null ? parent.findViewById(id) : findViewById(id);
	}

	public View findViewByInfo(ViewInjectInfo info) {
		return findViewById((Integer) info.value, info.parentId);
	}

	public Context getContext() {
		return activity != null ? activity : view.getContext();
	}
}
