/*
 * Web view screen for a lottery event's detail page. It reads the event id and page URL from the
 * launching Intent, sends a display statistic with that id, and gives WebViewActivity the URL with
 * the remaining countdown time and request data appended.
 */
package com.obtatec.game.offlinesdk.business.core.lotterydraw;

import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.JsonUtils;

import java.util.HashMap;

public class LotteryDrawDetailActivity extends WebViewActivity {

    protected String mUrl;
    protected String mEventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventId = getIntent().getStringExtra("event_id");
        StatisHelper.get().send("\u6d3b\u52a8", "\u663e\u793a\u6d3b\u52a8\u8be6\u60c5", "\u6d3b\u52a8id", mEventId);
    }

    @Override
    protected String getUrl() {
        mUrl = getIntent().getStringExtra("url");
        // A missing or empty "url" extra yields an empty string.
        if (TextUtils.isEmpty(mUrl)) {
            return "";
        }
        // Parameters are joined with '&', so mUrl is expected to carry a query string already. For
        // example, "…?a=1" becomes "…?a=1&time=63&" followed by the request data.
        StringBuilder url = new StringBuilder(mUrl).append(getCountDownTime()).append("&").append(JsonUtils.getRequestData(new HashMap<String, String>(), mUrl));
        return url.toString();
    }

    /**
     * Reads the remaining seconds from the float-window LotteryDrawManager. A positive value gets
     * 3 added, so 60 becomes "&time=63". Zero or a negative value is passed through unchanged.
     */
    private String getCountDownTime() {
        long time;
        if (com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager.getInstance(this).mTimeSecond > 0) {
            time = com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager.getInstance(this).mTimeSecond + 3;
        } else {
            time = com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager.getInstance(this).mTimeSecond;
        }

        return "&time=" + time;
    }

}
