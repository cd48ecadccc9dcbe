/*
 * The status code only prefixes the message; unlike xUtils, there is no getExceptionCode to read
 * it back.
 */
package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: a failed HttpUtils request,
 * either an I/O error or an HTTP status of 300 or more.
 */
public class HttpException extends Exception {

    public HttpException(int statusCode, String message) {
        super(statusCode + " " + message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
