package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: holds the request methods
 * HttpUtils.send takes.
 */
public class HttpRequest {

    /**
     * Only POST exists here, unlike xUtils, whose HttpMethod also has GET, PUT, DELETE and others.
     */
    public enum HttpMethod {
        POST
    }
}
