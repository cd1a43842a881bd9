/*
 * Marked Inherited and kept at runtime, so reflection can read it, and subclasses of an annotated
 * view get the same presenter class unless they declare their own.
 */
package com.dratavan.xchat_android_library.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The presenter class the annotated view creates (it needs a no-arg constructor).
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    Class<?> value();
}
