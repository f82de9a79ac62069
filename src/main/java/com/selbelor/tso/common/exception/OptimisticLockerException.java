/*
 * Unchecked exception for optimistic-lock failures, carrying a message and optionally the
 * underlying cause.
 */
package com.selbelor.tso.common.exception;

public class OptimisticLockerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public OptimisticLockerException(String message) {
        super(message);
    }

    public OptimisticLockerException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
