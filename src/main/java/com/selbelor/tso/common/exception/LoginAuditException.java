/*
 * Unchecked exception for failures while writing login audit logs, with an optional cause kept for
 * the stack trace.
 */
package com.selbelor.tso.common.exception;

/**
 * @description: 登陆审计日记记录相关异常
 */
public class LoginAuditException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LoginAuditException(String message) {
        super(message);
    }

    public LoginAuditException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
