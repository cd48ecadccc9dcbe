/*
 * Stand-in for the Umeng share SDK's UMShareListener (com.umeng.socialize), which no registry
 * serves: the callback that receives a share's outcome for its platform.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);

    void onCancel(SHARE_MEDIA platform);
}
