/*
 * Unchecked exception for failed file operations, optionally wrapping the underlying cause.
 */
package com.selbelor.tso.common.exception;

public class FileManipulaException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FileManipulaException(String message) {
        super(message);
    }

    public FileManipulaException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
