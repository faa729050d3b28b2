/*
 * Maps payment result codes, held as strings, to Chinese descriptions through a static map that is
 * filled once when the class loads. Callers pass a code to getErrorDescription and get back the
 * text, or an empty string when the code has no entry.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {
    public static final String PAY_ERROR_CODE_AMIGO_SYSTEM_EXCEPTION = "4000";
    public static final String PAY_ERROR_CODE_DATA_FORMAT_INCORRECT = "4001";
    public static final String PAY_ERROR_CODE_NO_SPACE_TO_UPGRADE = "4002";
    public static final String PAY_ERROR_CODE_PAY_FAIL = "4006";
    public static final String PAY_ERROR_CODE_AMIGO_SYSTEM_UPGRADE = "6000";
    public static final String PAY_ERROR_CODE_PAY_CANCEL = "6001";
    public static final String PAY_ERROR_CODE_NET_EXCEPTION = "6002";
    public static final String PAY_ERROR_CODE_AMIGO_NOT_INSTALL = "7000";
    /**
     * The success code is not put in the map, so getErrorDescription("9000") returns an empty
     * string rather than a message.
     */
    public static final String PAY_CODE_SUCCESS = "9000";

    public static final String PAY_ERROR_INFO_AMIGO_SYSTEM_EXCEPTION = "Amigo支付系统异常";//4000
    public static final String PAY_ERROR_INFO_DATA_FORMAT_INCORRECT = "数据格式不正确"; //4001
    public static final String PAY_ERROR_INFO_NO_SPACE_TO_UPGRADE = "空间不足，升级失败";//4002
    public static final String PAY_ERROR_INFO_PAY_FAIL = "订单支付失败";//4006
    public static final String PAY_ERROR_INFO_AMIGO_SYSTEM_UPGRADE = "支付服务正在进行升级操作或异常";//6000
    public static final String PAY_ERROR_INFO_PAY_CANCEL = "支付被取消";//6001
    public static final String PAY_ERROR_INFO_NET_EXCEPTION = "网络连接异常";//6002
    public static final String PAY_ERROR_INFO_AMIGO_NOT_INSTALL = "未安装支付插件";//7000


    /**
     * Only the static block below writes to this map, so lookups always see the same eight
     * code-to-text pairs.
     */
    private static Map<String, String> sPayErrorCodeMap = new HashMap<String, String>();
    static {
        sPayErrorCodeMap.put(PAY_ERROR_CODE_AMIGO_SYSTEM_EXCEPTION, PAY_ERROR_INFO_AMIGO_SYSTEM_EXCEPTION);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_DATA_FORMAT_INCORRECT, PAY_ERROR_INFO_DATA_FORMAT_INCORRECT);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_NO_SPACE_TO_UPGRADE, PAY_ERROR_INFO_NO_SPACE_TO_UPGRADE);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_PAY_FAIL, PAY_ERROR_INFO_PAY_FAIL);

        sPayErrorCodeMap.put(PAY_ERROR_CODE_AMIGO_SYSTEM_UPGRADE, PAY_ERROR_INFO_AMIGO_SYSTEM_UPGRADE);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_PAY_CANCEL, PAY_ERROR_INFO_PAY_CANCEL);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_NET_EXCEPTION, PAY_ERROR_INFO_NET_EXCEPTION);

        sPayErrorCodeMap.put(PAY_ERROR_CODE_AMIGO_NOT_INSTALL, PAY_ERROR_INFO_AMIGO_NOT_INSTALL);
    }

    /**
     * HashMap.get returns null for unknown codes and for a null argument, and both become "". For
     * example, "6001" gives the cancel text, while "9000" or "1234" give "".
     */
    public static String getErrorDescription(String stateCode) {
        String des = sPayErrorCodeMap.get(stateCode);
        if (des == null) {
            return "";
        }
        return des;
    }
}
