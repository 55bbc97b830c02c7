/*
 * Serializable entry with a name, picture reference, code, certificate type and audit message,
 * passed between the edit steps.
 */
package com.fendenix.advert.publish.createmerchants;

import com.mz.platform.base.BaseBean;

public class Item extends BaseBean {
  private static final long serialVersionUID = 1L;
  public String Name;
  public String PictureUrl;
  public String Code;
  public int CertType;
  public String PictureId;
  public String AuditMessage;
}
