/*
 * Caches icon bitmaps by list position and loads missing ones on the thread pool, handing each
 * result to the subclass through onFinish. getBitmap returns a cached bitmap or queues an
 * IconDownloader. The downloader tries BitmapManager's cache and otherwise posts a network fetch.
 * mIconsArray and mDownloadUrls are guarded together by locking mIconsArray. When 32 bitmaps are
 * cached, the one farthest from the newly stored position is evicted.
 */
package com.obtatec.gameservice.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

public abstract class IconsManager {
    private static final int MAX_CACHE_SIZE = 32;
    private SparseArray<Bitmap> mIconsArray = new SparseArray<Bitmap>();
    /**
     * URLs with a download in flight. A URL stays here until its bitmap is stored or the network
     * attempt ends, so repeated requests for it start nothing new.
     */
    private ArrayList<String> mDownloadUrls = new ArrayList<String>();
    
    public Bitmap resizeBitmap(final Bitmap bitmap, View view) {
        if (null == view) {
            return bitmap;
        }
        int desWidth = view.getWidth();
        int desHeight = view.getHeight();
        return BitmapManager.extractThumbnailIfNeed(bitmap, desWidth, desHeight);
    }
    
    public Bitmap getBitmap(int position, String url) {
        return getBitmap(position, url, null);
    }
   
    /**
     * Returns null while a download is pending; the caller shows a placeholder and receives the
     * bitmap later through onFinish.
     */
    public Bitmap getBitmap(int position, String url, View view) {
        if (view != null) {
            // Tags the view with its position so onFinish can tell whether the view has since been
            // reused for another row.
            view.setTag(position);
        }
        Bitmap bitmap;
        synchronized (mIconsArray) {
            bitmap = mIconsArray.get(position);
            // No download starts for an empty URL or when StorageUtils reports the SD card
            // unmounted, so the call just returns the null cache miss.
            if (null == bitmap && !TextUtils.isEmpty(url) && StorageUtils.isSDCardMounted()) {
                if (!mDownloadUrls.contains(url)) {
                    mDownloadUrls.add(url);
                    ThreadPoolUtil.post(new IconDownloader(position, url, view));
                }
            }
        }
        return bitmap;
    }
    
    public void setBitmap(int position, String url, ImageView image, int defaultIconId) {
        Bitmap bitmap = getBitmap(position, url, image);
        if (null != bitmap && !bitmap.isRecycled()) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(defaultIconId);
        }
    }
    
    private class IconDownloader implements Runnable {
        private int mPosition;
        private String mUrl;
        private View mView;
        public IconDownloader(int position, String url, View view) {
            mPosition = position;
            mUrl = url;
            mView = view;
        }

        public void run() {
            Bitmap bitmap;
            synchronized (mIconsArray) {
                // Another task may have cached this position while this one waited in the pool, so
                // that bitmap is delivered instead of downloading again.
                bitmap = mIconsArray.get(mPosition);
                if (null != bitmap) {
                    onHandleFinish(mPosition, mView, bitmap, mUrl);
                    mDownloadUrls.remove(mUrl);
                    return;
                }
            }
            bitmap = getBitmapByUrl(mPosition, mUrl, mView);
            if (bitmap != null) {
                Bitmap resizedBitmap = resizeBitmap(bitmap, mView);
                putToIconsMap(mPosition, resizedBitmap, mUrl);
                onHandleFinish(mPosition, mView, resizedBitmap, mUrl);
            }
        }
        
        private Bitmap getBitmapByUrl(final int position, final String url, final View view) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Bitmap bitmap = BitmapManager.getFromCache(url);
            if (bitmap == null) {
                // After posting the network task this returns null, so run does nothing more. That
                // task delivers, caches or recycles the bitmap and clears the URL itself.
                getBitmapFromNet(position, url, view);
            }
            return bitmap;
        }
        
        private void getBitmapFromNet(final int position, final String url, final View view) {
            ThreadPoolUtil.post(new Runnable() {
                public void run() {
                    Bitmap bitmap = getFinalBitmap(url, view);
                    boolean isUseful = false;
                    if (bitmap != null) {
                        // onFinish's answer decides ownership: a bitmap that no view accepted is
                        // recycled rather than cached.
                        isUseful = onHandleFinish(position, view, bitmap, mUrl);
                        handleNetBitmap(isUseful, position, bitmap, url);
                    }
                    synchronized (mIconsArray) {
                        mDownloadUrls.remove(url);
                    }
                }
            });
        }
        
        private Bitmap getFinalBitmap(String url, View view) {
            Bitmap bitmap = BitmapManager.getFromNet(url);
            if (bitmap == null) {
                return null;
            }
            return resizeBitmap(bitmap, view);
        }
        
        private void handleNetBitmap(boolean isUseful, int position, Bitmap bitmap, String url) {
            if (isUseful) {
                putToIconsMap(position, bitmap, url);
            } else {
                Utils.recycleBitmap(bitmap);
            }
        }
    }

    public abstract boolean onFinish(int position, View view, Bitmap bitmap);
    
    protected boolean onHandleFinish(int position, View view, final Bitmap bitmap, final String url) {
        return onFinish(position, view, bitmap);
    }

    public void exit() {
        recycle();
    }
    
    public void recycle() {
        synchronized (mIconsArray) {
            int size = mIconsArray.size();
            for (int i=0; i < size; i++) {
                Bitmap bmp = mIconsArray.valueAt(i);
                Utils.recycleBitmap(bmp);
            }
            mIconsArray.clear();
            mDownloadUrls.clear();
        }
    }

    public void putToIconsMap(final int position, Bitmap bitmap, String url) {
        synchronized (mIconsArray) {
            // Eviction example with position 10 and keys 0, 5 and 20. Key 0 is chosen first
            // (distance 10), 5 is nearer, and 20 only ties, so 0 is removed. Neighbours of the
            // newest position stay cached.
            int remIndex = position;
            // Any older bitmap for this position is recycled before the new one replaces it.
            Utils.recycleBitmap(mIconsArray.get(position));
            mIconsArray.remove(position);
            while (mIconsArray.size() >= MAX_CACHE_SIZE) { //recycle bitmaps excess MAX_CACHE_SIZE to avoid OOM 
                int size = mIconsArray.size();
                for (int i = 0; i < size; i++) {
                    int curPos = mIconsArray.keyAt(i);
                    if (Math.abs(remIndex - position) < Math.abs(curPos - position)) {
                        remIndex = curPos;
                    }
                }
                Bitmap bmp = mIconsArray.get(remIndex);
                Utils.recycleBitmap(bmp);
                mIconsArray.remove(remIndex);
            }
            mIconsArray.put(position, bitmap);
            mDownloadUrls.remove(url);
        }
    }
}
