/*
 * Stand-in for Baidu Frontia's Application base (push and cloud services): a plain Application,
 * as no Baidu service is reached from this machine.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
