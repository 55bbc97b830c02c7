/*
 * Activity whose addViewIntoContent is empty, so it adds no content view.
 */
package com.fendenix.advert.publish.createmerchants;

import com.mz.platform.base.BaseActivity;

public class MyLabelActivity extends BaseActivity {

  @Override
  public void addViewIntoContent() {
  }
}
