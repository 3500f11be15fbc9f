/*
 * Empty abstract base type that ShareVideo and ShareWeb extend, so either kind of share content
 * can be passed as one type.
 */
package com.veldatia.damon.bean;

public abstract class Share {
}
