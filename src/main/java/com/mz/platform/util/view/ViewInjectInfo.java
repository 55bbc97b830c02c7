package com.mz.platform.util.view;

/**
 * A view id and the id of the parent it is looked up in (0: the whole tree). Used as a map key by
 * EventListenerManager.
 */
public class ViewInjectInfo {
	public Object value;
	public int parentId;

	public ViewInjectInfo(Object value, int parentId) {
		this.value = value;
		this.parentId = parentId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ViewInjectInfo)) {
			return false;
		}
		ViewInjectInfo that = (ViewInjectInfo) o;
		return parentId == that.parentId
				&& (value == null ? that.value == null : value.equals(that.value));
	}

	@Override
	public int hashCode() {
		return 31 * (value == null ? 0 : value.hashCode()) + parentId;
	}
}
