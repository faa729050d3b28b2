/*
 * Two kinds: a JSON body or a file.
 */
package com.obtatec.account.sdk.core.utils;

/**
 * The kind of body a request sends.
 */
public enum DataContentType {
    JSON, FILE
}
