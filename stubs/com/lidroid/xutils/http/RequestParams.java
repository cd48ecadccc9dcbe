/*
 * Unlike xUtils, which keeps file parameters in a map, two files under one name are both kept and
 * both sent, in order.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: the headers, query string
 * parameters and body parameters (text or file) of an HttpUtils request, in the order added.
 */
public class RequestParams {

    private final List<Map.Entry<String, String>> headers = new ArrayList<Map.Entry<String, String>>();
    private final List<Map.Entry<String, String>> queryStringParams = new ArrayList<Map.Entry<String, String>>();
    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();

    public void addHeader(String name, String value) {
        headers.add(new AbstractMap.SimpleEntry<String, String>(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new AbstractMap.SimpleEntry<String, String>(name, value));
    }

    /**
     * Text body parameters reach the server only when a file parameter is also present, since
     * HttpUtils sends them only in a multipart body.
     */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<String, String>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new AbstractMap.SimpleEntry<String, File>(name, file));
    }

    public List<Map.Entry<String, String>> getHeaders() {
        return headers;
    }

    public List<Map.Entry<String, String>> getQueryStringParams() {
        return queryStringParams;
    }

    public List<Map.Entry<String, String>> getBodyParams() {
        return bodyParams;
    }

    public List<Map.Entry<String, File>> getFileParams() {
        return fileParams;
    }
}
