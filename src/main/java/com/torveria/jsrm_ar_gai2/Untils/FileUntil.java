/*
 * Encodes a Bitmap as PNG bytes held in memory.
 */
package com.torveria.jsrm_ar_gai2.Untils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FileUntil {

    //将Bitmap压缩为byte[]，needRecycle为true时压缩后回收Bitmap
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (needRecycle) {
            // Recycling comes after compress has written the pixels out, so the returned bytes
            // stay valid.
            bitmap.recycle();
        }
        return outputStream.toByteArray();
    }
}
