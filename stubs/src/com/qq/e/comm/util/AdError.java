/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves: just the members
 * the library calls.
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
