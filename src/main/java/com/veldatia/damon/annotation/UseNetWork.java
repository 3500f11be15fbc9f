/*
 * Type-level annotation kept at runtime, carrying one boolean flag that is false unless set, for
 * reflection to read.
 */
package com.veldatia.damon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.TYPE}) public @interface UseNetWork {

  boolean value() default false;
}
