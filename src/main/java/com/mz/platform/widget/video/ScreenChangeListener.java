/*
 * Declares one callback that receives a Bundle when the video's screen mode changes.
 */
package com.mz.platform.widget.video;

import android.os.Bundle;

public interface ScreenChangeListener {
    // 视频全屏事件
    void onScreenChanged(Bundle data);
}
