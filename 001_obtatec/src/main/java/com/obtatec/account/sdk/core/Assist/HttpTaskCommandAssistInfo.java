package com.obtatec.account.sdk.core.Assist;

/**
 * What the caller of a request adds to it; the callers here add nothing.
 */
public class HttpTaskCommandAssistInfo {
}
