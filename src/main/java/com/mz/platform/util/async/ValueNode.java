/*
 * A linked-list node that keeps every non-null value as a PrioritizedValue. It wraps plain values
 * at DEFAULT priority and keeps already-wrapped values as given, so getValue hands back the same
 * kind that went in.
 */
package com.mz.platform.util.async;

class ValueNode<T> {
	private boolean isWrapped = false;
	private PrioritizedValue<?> holder;
	ValueNode<T> next;
	ValueNode(T value) {
		setValue(value);
	}
	public Priority getPriority() {
		return holder.priority;
	}
	@SuppressWarnings("unchecked")
	public void setValue(T value) {
		if (null == value) {
			this.holder = null;
		} else if (value instanceof PrioritizedValue<?>) {
			isWrapped = true;
			this.holder = (PrioritizedValue<?>) value;
		} else {
			this.holder = new PrioritizedValue<T>(Priority.DEFAULT, value);
		}
	}
	@SuppressWarnings("unchecked")
	public T getValue() {
		// Wrapped input comes back as the wrapper itself, and plain input comes back unwrapped.
		return null == holder ? null : isWrapped ? (T) holder : (T) holder.value;
	}
}
