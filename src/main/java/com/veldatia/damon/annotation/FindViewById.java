/*
 * Field annotation kept at runtime so reflection can read it; its int value, 0 by default, carries
 * a view id.
 */
package com.veldatia.damon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindViewById {

    int value() default 0;
}
