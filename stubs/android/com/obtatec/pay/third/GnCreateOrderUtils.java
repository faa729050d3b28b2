/*
 * Stand-in for the order server's client (billing), which cannot be had here. Orders are created
 * locally: the answer has status 200010000 and echoes the order. No money moves; the payer answers.
 */
package com.obtatec.pay.third;

import android.app.Activity;

import com.obtatec.gsp.unified.listener.UnifiedOrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GnCreateOrderUtils {

    public static String getSubmitTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getThreadName() {
        return "[" + Thread.currentThread().getName() + "] ";
    }

    public static String getOrderForStandaloneByTradeData(Activity activity, String privateKey, String apiKey,
            String cpOrderNum, String productName, String totalFee, String buyAmount, String submitTime,
            String payChannel) throws JSONException {
        return createdOrder(apiKey, cpOrderNum, productName, totalFee, buyAmount, submitTime)
                .put("pay_channel", payChannel).toString();
    }

    public static void getAmigoUnifiedOrder(Activity activity, String privateKey, String apiKey, String outOrderNo,
            String userId, String subject, String totalFee, String dealPrice, String submitTime, String expireTime,
            String notifyURL, String playerId, String arg13, String arg14, UnifiedOrderCallback callback) {
        try {
            callback.onSuccess(createdOrder(apiKey, outOrderNo, subject, totalFee, dealPrice, submitTime)
                    .put("user_id", userId).put("player_id", playerId).toString());
        } catch (JSONException e) {
            callback.onError(e);
        }
    }

    private static JSONObject createdOrder(String apiKey, String orderNo, String subject, String totalFee,
            String dealPrice, String submitTime) throws JSONException {
        return new JSONObject().put("status", "200010000").put("api_key", apiKey).put("out_order_no", orderNo)
                .put("subject", subject).put("total_fee", totalFee).put("deal_price", dealPrice)
                .put("submit_time", submitTime);
    }
}
