package com.veldatia.damon.verify;

/**
 * Download state of a web file; the message is the question asked before downloading it again.
 */
public enum VerifyFileResult {
    DOWNLOADED("该文件已下载，是否重新下载？"),
    DOWNLOADING("该文件正在下载，是否重新下载？"),
    UNDOWNLOAD("");

    private final String message;

    VerifyFileResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
