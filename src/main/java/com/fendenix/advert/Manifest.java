/*
 * Holds a permission name as a string constant, so code can refer to it without repeating the
 * literal.
 */
package com.fendenix.advert;

public final class Manifest {
    public static final class permission {
        /**
         * <code>&lt;permission&gt;com.ut.permission.DEVICE_STATE&lt;/permission&gt;</code>
         *
         */
        public static final String DEVICE_STATE="com.ut.permission.DEVICE_STATE";
    }
}
