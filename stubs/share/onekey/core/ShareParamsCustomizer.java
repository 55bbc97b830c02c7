/*
 * Stand-in for the one-key share panel's customizer: called with the chosen platform and its share
 * params just before the share goes out (by the stand-in OneKeyShare.show).
 */
package share.onekey.core;

import cn.sharesdk.framework.Platform;

public interface ShareParamsCustomizer {
	void customizeShareParams(Platform platform, Platform.ShareParams shareParams);
}
