/*
 * Posts to several URLs in parallel and merges the responses into one string. The constructor
 * copies the request array and derives a cache key from all URLs joined in order. postData starts
 * one thread per request, and each thread writes only its own slot of a shared result array. It
 * then waits for them under a single time budget and hands the array to
 * JsonUtils.mergeRequestResult.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import com.obtatec.gameservice.utils.JsonUtils;

public class MultiUrlBean {
    private String mCacheKey;
    private MultiUrlBeanData[] mDataArray;
    private final int mUrlCount;

    public MultiUrlBean(MultiUrlBeanData[] dataArray) {
        assert dataArray != null && dataArray.length > 1;
        mUrlCount = dataArray.length;
        mDataArray = dataArray.clone();
        initCacheKey(dataArray);
    }

    private void initCacheKey(MultiUrlBeanData[] urlArray) {
        String[] urls = new String[mUrlCount];
        for (int i = 0; i < mUrlCount; i++) {
            urls[i] = urlArray[i].mUrl;
        }
        StringBuilder allUrl = new StringBuilder();
        for (String url : urls) {
            allUrl.append(url);
        }
        // The key covers only the URLs, in order, and not the params. The same URLs in another
        // order usually give a different key.
        mCacheKey = String.valueOf(allUrl.toString().hashCode());
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public String postData() {
        // 创建子线程
        Thread[] threads = new Thread[mUrlCount];
        final String[] requestResults = new String[mUrlCount];
        for (int i = 0; i < mUrlCount; i++) {
            final int index = i;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    requestResults[index] =
                                    JsonUtils.postData(mDataArray[index].mUrl, mDataArray[index].mParams);
                }
            });
            threads[i].start();
        }
        // 设置超时, 阻塞等待子线程结束
        blockByThread(threads);
        // 拼接子线程执行结果
        return JsonUtils.mergeRequestResult(requestResults);
    }

    private void blockByThread(Thread[] threads) {
        try {
            // Gives a 20000 ms budget shared by all joins: each join gets what the earlier joins
            // left. For example, if the first join waits 5000 ms, the second waits at most 15000
            // ms. An interrupt ends the wait early.
            long totalTime = 20000, startTime, deltaTime = 0;
            for (Thread thread : threads) {
                startTime = System.currentTimeMillis();
                totalTime -= deltaTime;
                // A spent budget leaves 1 ms to each thread left, as join(0) would wait without end.
                totalTime = Math.max(totalTime, 1);
                thread.join(totalTime);
                deltaTime = System.currentTimeMillis() - startTime;
            }
        } catch (InterruptedException e) {
        }
    }
}
