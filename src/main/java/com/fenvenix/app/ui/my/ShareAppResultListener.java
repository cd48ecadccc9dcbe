/*
 * Receives the Umeng share callbacks for result, error and cancel; each has an empty body, so a
 * share outcome leaves the screen unchanged.
 */
package com.fenvenix.app.ui.my;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareAppResultListener implements UMShareListener {
    final ShareAPPUI owner;

    ShareAppResultListener(ShareAPPUI owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
