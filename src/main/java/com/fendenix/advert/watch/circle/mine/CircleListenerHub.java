package com.fendenix.advert.watch.circle.mine;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands follow-state changes, follow-list loads and newly cached search labels from the screen
 * where they happen to the circle pages that show them. Listeners are held until removed.
 */
public class CircleListenerHub {

	private static CircleListenerHub instance;

	private final List<StatusChangeListener> statusListeners = new ArrayList<StatusChangeListener>();
	private final List<DataLoadListener> loadListeners = new ArrayList<DataLoadListener>();
	private final List<MyCircleLabelSearchFragment> labelListeners = new ArrayList<MyCircleLabelSearchFragment>();

	private CircleListenerHub() {
	}

	public static synchronized CircleListenerHub getInstance() {
		if (instance == null) {
			instance = new CircleListenerHub();
		}
		return instance;
	}

	/** A listener already held is not added twice. */
	public synchronized void addStatusListener(StatusChangeListener listener) {
		if (listener != null && !statusListeners.contains(listener)) {
			statusListeners.add(listener);
		}
	}

	public synchronized void removeStatusListener(StatusChangeListener listener) {
		statusListeners.remove(listener);
	}

	public synchronized void addLoadListener(DataLoadListener listener) {
		if (listener != null && !loadListeners.contains(listener)) {
			loadListeners.add(listener);
		}
	}

	public synchronized void removeLoadListener(DataLoadListener listener) {
		loadListeners.remove(listener);
	}

	public synchronized void addLabelListener(MyCircleLabelSearchFragment listener) {
		if (listener != null && !labelListeners.contains(listener)) {
			labelListeners.add(listener);
		}
	}

	public synchronized void removeLabelListener(MyCircleLabelSearchFragment listener) {
		labelListeners.remove(listener);
	}

	/** Each notify walks a copy, so a listener may remove itself while it is told. */
	public void notifyStatusChange(boolean hasChange, int code) {
		List<StatusChangeListener> copy;
		synchronized (this) {
			copy = new ArrayList<StatusChangeListener>(statusListeners);
		}
		for (StatusChangeListener listener : copy) {
			listener.onStatusChange(hasChange, code);
		}
	}

	public void notifyLoadFinished(boolean isSuccess, int code) {
		List<DataLoadListener> copy;
		synchronized (this) {
			copy = new ArrayList<DataLoadListener>(loadListeners);
		}
		for (DataLoadListener listener : copy) {
			listener.onDataLoadFinished(isSuccess, code);
		}
	}

	public void notifyLabelCached(boolean success, String labelName) {
		List<MyCircleLabelSearchFragment> copy;
		synchronized (this) {
			copy = new ArrayList<MyCircleLabelSearchFragment>(labelListeners);
		}
		for (MyCircleLabelSearchFragment listener : copy) {
			listener.onLabelCached(success, labelName);
		}
	}
}
