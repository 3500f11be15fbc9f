package com.veldatia.damon.response;

/**
 * Answer of api/app/EnterLog: the id to send back with LeaveLog.
 */
public class LogResult extends BaseResult {

    private int logID;

    public int getLogID() {
        return logID;
    }
}
