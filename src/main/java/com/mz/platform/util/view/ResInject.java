/*
 * Marks a field with an id and a ResType, matching the parameters ResLoader.loadRes takes, kept at
 * runtime.
 */
package com.mz.platform.util.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject {
    public int id();
    public ResType type();
}
