package com.fendenix.advert.publish.advertmanagepublish;

/**
 * One audit entry of a silver exchange good, as the audit list returns it for a ProductId. Only
 * its AuditMessage is read: the field errors shown when a failed good is edited again.
 */
public class AuditSilverGoodBean {

	public AduitMessageBean AuditMessage;
}
