/*
 * Plain holder with public fields. The params map is kept as passed, so later changes the caller
 * makes to it show here too.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import java.util.HashMap;

/**
 * One request of a MultiUrlBean: the URL and the form parameters posted to it.
 */
public class MultiUrlBeanData {
    public String mUrl;
    public HashMap<String, String> mParams;

    public MultiUrlBeanData(String url, HashMap<String, String> params) {
        mUrl = url;
        mParams = params;
    }
}
