/*
 * Enum with no constants, so no value of this type exists yet.
 */
package com.veldatia.damon.constant;

/**
 * 请求返回码枚举，可根据需要进行添加
 */
public enum RequestCode {
    ;
}
