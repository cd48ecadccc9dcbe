/*
 * Volley builds the form body from getParams and the headers from getHeaders. It then parses the
 * reply in parseNetworkResponse on its worker thread and hands the result to deliverResponse,
 * which calls the listener. Failures go to the errorListener given to the base constructor. A
 * single static Gson serves every request.
 */
package com.fenvenix.app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST whose JSON reply Gson turns into T. The params (already in the URL) also go as the form
 * body, and the access token, when present, as an "access_token" header.
 */
public class JsonRequestWithAuth<T> extends Request<T> {

    private static final Gson gson = new Gson();

    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> params;

    public JsonRequestWithAuth(String url, Class<T> clazz, Response.Listener<T> listener,
            Map<String, String> params, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        // params may be null. The token is copied into a header only when present, and it still
        // goes in the form body as well.
        if (params != null && params.get("access_token") != null) {
            headers.put("access_token", params.get("access_token"));
        }
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; UTF-8 is used when the header names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The reply's cache headers set the cache entry. A body that is JSON null gives a null
            // T, which is still delivered as a success.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs with the parsed object, which may be null (see parseNetworkResponse).
        listener.onResponse(response);
    }
}
