/*
 * Maps the error's class to one of four string resources. The checks run in order, so the first
 * matching type wins; any other error, a ParseError for example, gets the unknown message.
 */
package com.fenvenix.app.network;

import android.content.Context;

import cn.fenvenix.app.R;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a Volley error into the text shown to the user.
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getString(R.string.base_error_timeout);
        }
        // NoConnectionError is a NetworkError too.
        if (error instanceof NetworkError) {
            return context.getString(R.string.base_error_no_network);
        }
        // Server failures and rejected credentials both get the same server message.
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            return context.getString(R.string.base_error_server);
        }
        return context.getString(R.string.base_error_unknown);
    }
}
