/*
 * On a long press, takes the bitmap drawn as the background of the activity's QR code view and
 * saves it to the gallery through FileUtils.
 */
package com.fenvenix.app.ui.my;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenvenix.app.util.FileUtils;

class AttentionImageLongClickListener implements View.OnLongClickListener {
    final AttentionWeiXinUI activity;

    AttentionImageLongClickListener(AttentionWeiXinUI activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The cast requires the background to be a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable)activity.qrCodeView.getBackground();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        FileUtils.saveImageToGallery( activity, bitmap);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
