/*
 * Two-value result enum whose constants each report a status code through getStatuCode: OK gives 1
 * and FAIL gives -1.
 */
package com.veldatia.damon.constant;

public enum MSG {
    OK(){
        @Override
        public int getStatuCode(){
            return CODE_OK;
        }
    },
    FAIL() {
        @Override
        public int getStatuCode(){
            return CODE_FAIL;
        }
    };

    public static final int CODE_OK = 1;
    public static final int CODE_FAIL = -1;

    /**
     * 获取操作码
     *
     * @return 操作结果码
     */
    public abstract int getStatuCode();
}
