/*
 * Three states of the sign-in session that GNAccountSDKApplication keeps.
 */
package com.obtatec.account.sdk.core;

public enum AccountStatus {
    LOGIN, UNLOGIN, LOGINING
}
