// Stand-in for the Easemob chat SDK's com.easemob.exceptions.EaseMobException (the SDK is not served here).
package com.easemob.exceptions;

/**
 * A failed chat call with its error code (e.g. -1015: the account already exists).
 */
public class EaseMobException extends Exception {

    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
