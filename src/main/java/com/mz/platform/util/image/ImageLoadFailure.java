package com.mz.platform.util.image;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Why a picture failed to load: the loader's fail type and the exception behind it.
 */
public class ImageLoadFailure extends FailReason {

    ImageLoadFailure(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
