/*
 * Stand-in for the billing platform of stand-alone games (pay with trade data), which cannot be had
 * here. It checks that the order it is handed was created, then lets the payer answer: unpaid,
 * unless a test set AmigoPayer's answer.
 */
package com.obtatec.gsp.standalone.tradedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;

import org.json.JSONObject;

public class GnCommplatformForStandaloneByTradeData {

    private static GnCommplatformForStandaloneByTradeData sInstance;

    private String mApiKey;

    private GnCommplatformForStandaloneByTradeData() {
    }

    public static synchronized GnCommplatformForStandaloneByTradeData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GnCommplatformForStandaloneByTradeData();
        }
        return sInstance;
    }

    /** Orders are paid only when created for this api key. */
    public void init(Context context, GnEType type, String apiKey, String privateKey) {
        mApiKey = apiKey;
    }

    /** Throws when the order was not created for this game's api key. */
    public void pay(Activity activity, String orderJson, AmigoPayer.MyPayCallback callback) throws Exception {
        JSONObject order = new JSONObject(orderJson);
        if (!"200010000".equals(order.getString("status")) || !order.getString("api_key").equals(mApiKey)) {
            throw new Exception("order not created: " + orderJson);
        }
        callback.payEnd(AmigoPayer.getAnswer());
    }

    /** The stand-in payer opens no screen, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
