/*
 * Callback contract for a request that returns a list of articles: success, failure or empty.
 */
package com.zendalia.data.content.raw.listener;

import java.util.ArrayList;

public interface HjRequestBatchListListener<T> {
    
    void onSuccess(ArrayList<T> articles);
    
    void onFailed(String error);
    
    void onEmpty();
}
