/*
 * Names the four value kinds an extra can be read as.
 */
package com.veldatia.damon.annotation;

public enum DataType {

   STRING, Double, Int, SerializableObject
}
