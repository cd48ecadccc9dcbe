/*
 * Unlike xUtils, there is no onCancelled and no rate setting, so onLoading may arrive for every
 * buffer.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: receives the progress and
 * outcome of an HttpUtils request, on the main thread. onLoading comes only when the total
 * length is known.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
