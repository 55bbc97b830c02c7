/*
 * Callback that receives a confirmed filter: a type code plus start and end date strings.
 */
package com.fendenix.advert.publish.consult;

public interface ConsultFilterListener {
	public void onFilterConfirmed(int type, String start, String end);
}
