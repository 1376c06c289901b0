package com.iflytek.cloud;

/**
 * Stand-in: iFlytek speech SDK error (com.iflytek.cloud.SpeechError).
 */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getMessage() + "(" + errorCode + ")";
    }
}
