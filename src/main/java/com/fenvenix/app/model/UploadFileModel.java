/*
 * Upload reply holding only img_url, the address of the stored image.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 上传图片的返回结果
 */
public class UploadFileModel extends BaseModel {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
