/*
 * Plain public static fields that the SDK reads and writes. Only sOriginPositionModel and
 * sGameSDKVersion start with values, and GnCommplatformImpl.init sets sAppId.
 */
package com.obtatec.gsp.common;

import com.obtatec.gsp.GnEFloatingBoxPositionModel;

/**
 * Process-wide settings of the SDK.
 */
public class GnCommonConfig {
    public static GnEFloatingBoxPositionModel sOriginPositionModel = GnEFloatingBoxPositionModel.LEFT_TOP;
    public static String sAppId;
    public static String sAccountLogoutNotifyAction;
    public static String sGameSDKVersion = "4.0.5.t";
}
