/*
 * Stand-in for the unified payment platform (billing), which cannot be had here. Payments end
 * unpaid (onError), unless a test set AmigoPayer's answer to "9000".
 */
package com.obtatec.gsp.unified;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;

public class UnifiedPaymentPlatform {

    private static UnifiedPaymentPlatform sInstance;

    private String mGameKey;

    private UnifiedPaymentPlatform() {
    }

    public static synchronized UnifiedPaymentPlatform getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifiedPaymentPlatform();
        }
        return sInstance;
    }

    public void init(Context context, GnEType type, String gameKey) {
        mGameKey = gameKey;
    }

    public void pay(Activity activity, Bundle params, UnifiedPayCallback callback) {
        if ("9000".equals(AmigoPayer.getAnswer())) {
            callback.onSuccess();
        } else {
            callback.onError(new Exception("unpaid (" + AmigoPayer.getAnswer() + "), game key " + mGameKey
                    + ", order " + params.getString("order_response_info")));
        }
    }
}
