/*
 * Unchecked exception for permission audit failures; unlike the other exceptions here, it also has
 * a no-argument constructor that leaves the message null.
 */
package com.selbelor.tso.common.exception;

public class PermissionAuditException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PermissionAuditException() {
        super();
    }

    public PermissionAuditException(String message) {
        super(message);
    }

    public PermissionAuditException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
