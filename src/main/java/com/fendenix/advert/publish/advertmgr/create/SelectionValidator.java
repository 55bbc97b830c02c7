/*
 * Called after isChecked changes; false makes the adapter revert it.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

public interface SelectionValidator {
	boolean canSelect(PrdouctListBean product);
}
