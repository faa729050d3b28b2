package com.obtatec.game.offlinesdk.business.core.ui;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the SDK's web pages; the platform's defaults serve.
 */
public class NetWebViewChromeClient extends WebChromeClient {
}
