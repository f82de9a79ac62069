/*
 * Unchecked exception carrying a message, and optionally the causing Throwable, which getCause()
 * then returns.
 */
package com.selbelor.tso.common.exception;

public class AuditException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AuditException(String message) {
        super(message);
    }

    public AuditException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
