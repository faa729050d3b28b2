package com.obtatec.gameservice.utils;

import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;

import java.util.Locale;

public class TimeUtils {

    /**
     * True when limit has passed since last, or when the clock went back.
     */
    public static boolean isExceedLimitTime(long last, long now, long limit) {
        return now - last >= limit || now < last;
    }

    /**
     * The server id for a url, made as floatwindow Utils.getServerId makes it (that class can't be
     * called from here: it needs this layer compiled first): "<sdk version>_<IMEI>_<account>"
     * encrypted with the first 16 hex characters of MD5(url's last path part + IMEI + account) as
     * key and of MD5(uuid) as IV.
     */
    public static String getServerId(String url) {
        String imei = Utils.getOriginalIMEI();
        String urlSeed = url.replaceAll("/*(\\?+.*)?$", "");
        urlSeed = urlSeed.substring(urlSeed.lastIndexOf('/') + 1).toUpperCase(Locale.US);
        String key = Utils.getStringMd5(urlSeed + imei + Constant.sAccount);
        String iv = Utils.getStringMd5(Constant.sUuid);
        return GNEncodeIMEIUtils.encrypt(key.substring(0, Math.min(16, key.length())),
                Utils.getGameSdkVersion() + "_" + imei + "_" + Constant.sAccount,
                iv.substring(0, Math.min(16, iv.length())));
    }
}
