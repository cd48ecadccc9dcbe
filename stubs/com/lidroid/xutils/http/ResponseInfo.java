/*
 * Holds only statusCode and result, unlike xUtils, which also exposes headers, locale and content
 * length.
 */
package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: the outcome of a successful
 * HttpUtils request; result is the response body text.
 */
public class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
