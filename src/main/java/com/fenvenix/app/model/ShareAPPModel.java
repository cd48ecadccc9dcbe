/*
 * Describes one share target, and nothing changes after the constructor sets it: the display
 * title, the Umeng SHARE_MEDIA platform it maps to, and the icon resource.
 */
package com.fenvenix.app.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台：名称、平台和图标
 */
public class ShareAPPModel {

    private String title;
    private SHARE_MEDIA type;
    /**
     * Drawable id of the platform icon.
     */
    private int resId;

    public ShareAPPModel(String title, SHARE_MEDIA type, int resId) {
        this.title = title;
        this.type = type;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public SHARE_MEDIA getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }
}
