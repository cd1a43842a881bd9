/*
 * Both members default to 0, so a reader must use whichever is non-zero; when neither is set, both
 * stay 0 and no layout is named.
 */
package com.dratavan.xchat_android_library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout of the annotated screen, given as value or as layout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId {
    int value() default 0;

    int layout() default 0;
}
