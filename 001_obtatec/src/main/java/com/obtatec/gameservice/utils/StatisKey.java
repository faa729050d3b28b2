/*
 * Shared parameter-name constants for statistics events: client package, public parameters, brand,
 * action, and previous and current source.
 */
package com.obtatec.gameservice.utils;

public class StatisKey {
    public static final String CLIENT_PKG = "client_pkg";
    public static final String PUBLIC_PARAMETER = "sp";
    public static final String BRAND = "brand";
    public static final String ACTION = "action";
    public static final String PRE_SOURCE = "intersrc";
    public static final String CUR_SOURCE = "object";
}
