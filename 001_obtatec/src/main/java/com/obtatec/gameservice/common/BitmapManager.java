/*
 * Downloads images over HTTP into a per-key cache file, decodes them back, and shapes them for
 * display. It can scale an image to fit a view or crop it to a circle. getCacheFile names every
 * file, so downloadImage and getFromCache always agree on the path. getFromNet downloads first,
 * then rereads the image from disk.
 */
package com.obtatec.gameservice.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images fetched from the net, cached as files named by the MD5 of their key (a URL, or the
 * account name for the avatar) in the application's cache directory.
 */
public class BitmapManager {
    private static final String TAG = "BitmapManager";
    private static final String CACHE_DIR = "images";
    private static final int TIMEOUT_MS = 15000;

    /**
     * Returns null for an empty key, and otherwise creates the images directory when needed. If
     * mkdirs fails, the failure shows up later as a write error in downloadImage. The MD5 name
     * keeps a URL's slashes and query characters out of the file name.
     */
    public static File getCacheFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = new File(CommonApplication.getInstance().getApplicationContext().getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return new File(dir, Utils.getStringMd5(key));
    }

    public static Bitmap getFromCache(String key) {
        File file = getCacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        // decodeFile also gives null for an unreadable file, so callers see null for both absent
        // and corrupt entries.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Fetches url into its cache file; the file, or null when the fetch failed.
     */
    public static File downloadImage(String url) {
        File file = getCacheFile(url);
        if (file == null) {
            return null;
        }
        // The image is written to a .tmp sibling and renamed afterwards. This way a half-written
        // download never sits under the real name for getFromCache to read.
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 returns null before anything is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
            // A failed rename leaves the .tmp file in place and returns null.
            return tmp.renameTo(file) ? file : null;
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName() + url, e);
            // This removes a partial download, while an earlier cache file under the real name
            // stays.
            tmp.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static Bitmap getFromNet(String url) {
        // Returns null when either the download or the decode fails.
        return downloadImage(url) == null ? null : getFromCache(url);
    }

    /**
     * Scaled down to fit width x height when larger; unchanged when either is 0 (view not laid out).
     */
    public static Bitmap extractThumbnailIfNeed(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // The smaller ratio keeps the aspect and fits both sides. For example, a 400x200 bitmap
        // into 100x100 gives min(0.25, 0.5) = 0.25, so the result is 100x50.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // max(1, …) keeps a very thin image from rounding to a zero size, which createScaledBitmap
        // rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The largest centred circle of the image.
     */
    public static Bitmap makeAccountRoundCorner(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the centred square lines up with the output. For a 300x200 image,
        // size is 200 and the image moves 50px left and 0px up.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
