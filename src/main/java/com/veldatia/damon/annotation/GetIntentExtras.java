/*
 * Field annotation kept at runtime that pairs an extra's key name, empty by default, with the
 * DataType to read it as, STRING by default.
 */
package com.veldatia.damon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.FIELD}) public @interface GetIntentExtras {

  public String keyName() default "";

  public DataType getDataType() default DataType.STRING;
}
