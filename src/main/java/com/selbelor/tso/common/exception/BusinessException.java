/*
 * Unchecked exception with a message and optional cause; as a RuntimeException it needs no throws
 * clause.
 */
package com.selbelor.tso.common.exception;

public class BusinessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
