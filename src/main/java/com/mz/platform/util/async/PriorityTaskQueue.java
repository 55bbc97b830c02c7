package com.mz.platform.util.async;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 按优先级出队的阻塞队列（链表），优先级相同时先进先出
 */
class PriorityTaskQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {
	private final ReentrantLock lock = new ReentrantLock();
	private final Condition notEmpty = lock.newCondition();
	private final ValueNode<E> head = new ValueNode<E>(null);
	private int count;

	@Override
	public boolean offer(E e) {
		if (e == null)
			throw new NullPointerException();
		ValueNode<E> node = new ValueNode<E>(e);
		lock.lock();
		try {
			ValueNode<E> prev = head;
			while (prev.next != null && prev.next.getPriority().compareTo(node.getPriority()) <= 0) {
				prev = prev.next;
			}
			node.next = prev.next;
			prev.next = node;
			count++;
			notEmpty.signal();
		} finally {
			lock.unlock();
		}
		return true;
	}

	@Override
	public void put(E e) {
		offer(e);
	}

	@Override
	public boolean offer(E e, long timeout, TimeUnit unit) {
		return offer(e);
	}

	private E dequeue() {
		ValueNode<E> first = head.next;
		head.next = first.next;
		count--;
		return first.getValue();
	}

	@Override
	public E poll() {
		lock.lock();
		try {
			return count > 0 ? dequeue() : null;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public E take() throws InterruptedException {
		lock.lockInterruptibly();
		try {
			while (count == 0) {
				notEmpty.await();
			}
			return dequeue();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public E poll(long timeout, TimeUnit unit) throws InterruptedException {
		long nanos = unit.toNanos(timeout);
		lock.lockInterruptibly();
		try {
			while (count == 0) {
				if (nanos <= 0)
					return null;
				nanos = notEmpty.awaitNanos(nanos);
			}
			return dequeue();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public E peek() {
		lock.lock();
		try {
			return count > 0 ? head.next.getValue() : null;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public boolean remove(Object o) {
		lock.lock();
		try {
			for (ValueNode<E> prev = head; prev.next != null; prev = prev.next) {
				if (prev.next.getValue().equals(o)) {
					prev.next = prev.next.next;
					count--;
					return true;
				}
			}
			return false;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int size() {
		lock.lock();
		try {
			return count;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int remainingCapacity() {
		return Integer.MAX_VALUE;
	}

	@Override
	public int drainTo(Collection<? super E> c) {
		return drainTo(c, Integer.MAX_VALUE);
	}

	@Override
	public int drainTo(Collection<? super E> c, int maxElements) {
		lock.lock();
		try {
			int n = 0;
			while (count > 0 && n < maxElements) {
				c.add(dequeue());
				n++;
			}
			return n;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 当前内容的快照
	 */
	@Override
	public Iterator<E> iterator() {
		List<E> list = new ArrayList<E>();
		lock.lock();
		try {
			for (ValueNode<E> node = head.next; node != null; node = node.next) {
				list.add(node.getValue());
			}
		} finally {
			lock.unlock();
		}
		return list.iterator();
	}
}
