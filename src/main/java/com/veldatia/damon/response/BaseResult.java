package com.veldatia.damon.response;

/**
 * Every server answer carries statuCode: 1 (MSG.OK) or -1 (MSG.FAIL).
 */
public class BaseResult {

    private int statuCode;

    public int getStatuCode() {
        return statuCode;
    }
}
