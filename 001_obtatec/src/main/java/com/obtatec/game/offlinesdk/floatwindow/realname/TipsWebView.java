/*
 * Shows Base64-encoded HTML in a WebView without scrollbars, and hands link navigations to an
 * external app through ACTION_VIEW instead of loading them in place.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

public class TipsWebView extends WebView {
    public TipsWebView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebViewClient client = new WebViewClient() {
            //在WebView中跳转网页的时候重写WebView中的默认方法
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只要生成一个intent将它的Action设置为Intent.ACTION_VIEW
                //再将需要跳转到的网址转化为Uri并通过setData（）传递给intent中的data
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);//Action
                intent.setData(Uri.parse(url));//设置intent的data属性。
                // Needed because the view's context need not be an Activity, and starting an
                // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);//交给外部应用打开链接
                return true;
            }
        };
        this.setWebViewClient(client);
    }

    public void setData(String webStr) {
        try {
            // Text that is not valid Base64 makes decode throw IllegalArgumentException; the catch
            // below covers only the encoding exception, so that one reaches the caller.
            byte[] data = Base64.decode(webStr, Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            loadDataWithBaseURL("", text, "text/html", "UTF-8", null);
        } catch (UnsupportedEncodingException e) {
        }
    }
}
