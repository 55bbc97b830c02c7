/*
 * Compares either two single beans or two lists of beans, element by element. The subclass's
 * checkBean does the comparison of each pair. The constructor that is used sets the mode through
 * mIsCheckInfo, and check() acts on that mode. Nulls are handled here, so checkBean only receives
 * two non-null beans.
 */
package com.mz.platform.util;

import java.util.List;

/**
 * 检查两个bean或两个list中对应的bean的所有属性是否相同
 */
public abstract class BeanComparator<T> {
	private T mInfo1;
	private T mInfo2;
	private List<T> mList1;
	private List<T> mList2;
	private boolean mIsCheckInfo;

	/**
	 * 检查两个bean是否相同
	 *
	 * @param info1
	 * @param info2
	 */
	public BeanComparator(T info1, T info2) {
		this.mInfo1 = info1;
		this.mInfo2 = info2;
		this.mIsCheckInfo = true;
	}

	/**
	 * 检查两个list里面对应的bean是否相同<br>
	 * 两个list中的bean需一一对应且顺序相同，否则比较结果为不同
	 *
	 * @param list1
	 * @param list2
	 */
	public BeanComparator(List<T> list1, List<T> list2) {
		this.mList1 = list1;
		this.mList2 = list2;
		this.mIsCheckInfo = false;
	}

	/**
	 * 实现此方法来比较两个bean的属性值
	 *
	 * @param info1
	 * @param info2
	 * @return
	 */
	public abstract boolean checkBean(T info1, T info2);

	private boolean checkInfo() {
		if (mInfo1 != null && mInfo2 != null) {
			return checkBean(mInfo1, mInfo2);
		} else {
			return mInfo1 == null && mInfo2 == null;
		}
	}

	private boolean checkList() {
		if (mList1 == null || mList2 == null
				|| mList1.size() != mList2.size()) {
			// This is reached on a null list or a size mismatch. The result is equal only when
			// each side is null or empty: null against an empty list gives true, while sizes 2 and
			// 3 give false.
			return (mList1 == null || mList1.isEmpty()) && (mList2 == null || mList2.isEmpty());
		}
		for (int index = 0; index < mList1.size(); index++) {
			T tmpInfo1 = mList1.get(index);
			T tmpInfo2 = mList2.get(index);
			// Pairs are compared by index. A null paired with a non-null fails at once, and two
			// nulls count as equal.
			if (tmpInfo1 != null && tmpInfo2 != null) {
				if (!checkBean(tmpInfo1, tmpInfo2)) {
					return false;
				}
			} else if (tmpInfo1 != null || tmpInfo2 != null) {
				return false;
			}
		}
		return true;
	}

	public boolean check() {
		return mIsCheckInfo ? checkInfo() : checkList();
	}

}
