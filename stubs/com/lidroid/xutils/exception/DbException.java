/*
 * Unlike xUtils, no constructor takes both a message and a cause.
 */
package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: a failed DbUtils operation.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
