/*
 * Pairs a value with a priority, using DEFAULT when the given priority is null.
 */
package com.mz.platform.util.async;

public class PrioritizedValue<E extends Object> {
	public final E value;
	public final Priority priority;

	public PrioritizedValue(Priority priority, E value) {
		this.priority = (null == priority) ? Priority.DEFAULT : priority;
		this.value = value;
	}
}
