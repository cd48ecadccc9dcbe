package com.fenvenix.app.callback;

/**
 * <h5 >进度监听类</h5>
 *
 */
public interface ProgressListener {
    /**
     * @param imageUrl 图片路径
     * @param precent  百分比
     */
    public void onProgress(String imageUrl, int precent);
}
