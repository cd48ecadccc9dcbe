/*
 * Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize), which no registry serves.
 * It does not reach any platform: share() keeps the share as lastShare and hands the outcome
 * (success) to its listener's onResult for the chosen platform.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    /** The last share made, for whoever needs to see what was shared. */
    public static volatile ShareAction lastShare;

    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String targetUrl;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * In this stub withText drops its text and withMedia drops its image, unlike Umeng's
     * ShareAction, which puts both into the content it shares.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public void share() {
        lastShare = this;
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
