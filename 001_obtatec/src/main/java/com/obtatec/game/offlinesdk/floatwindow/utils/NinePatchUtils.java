/*
 * Loads images from the application's assets and keeps nine-patch stretching whenever the decoded
 * bitmap carries a valid chunk.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

public class NinePatchUtils {

    /**
     * An image from the assets: a NinePatchDrawable when the bitmap carries a nine-patch chunk,
     * else a BitmapDrawable; null when it can't be read.
     */
    public static Drawable decodeDrawableFromAsset(Context context, String name) {
        // try-with-resources closes the asset stream whether decoding succeeds or throws. A
        // missing asset throws here and ends in the catch.
        try (InputStream in = context.getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            byte[] chunk = bitmap.getNinePatchChunk();
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                // The empty Rect gives the drawable zero padding.
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), name);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            // Any failure, whether a missing file or an I/O error, is logged and reported as null
            // rather than thrown.
            LogUtils.loge("NinePatchUtils", LogUtils.getFunctionName(), e);
            return null;
        }
    }
}
