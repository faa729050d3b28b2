/*
 * Checks the personal centre's customer service screen and the in-app web page built on
 * WebViewActivity. The first test follows taps from the personal centre to the service screen, the
 * dialer and the supervise page, then checks back navigation in the page's history. The second
 * calls the page's script bridge directly through getValue and onEvent. Both use ScreensTestBase's
 * openPersonalCenter and follow.
 */
package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.utils.TimeUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CustomerServiceTest extends ScreensTestBase {

    @Test
    public void serviceShowsServerContactsDialsAndOpensSupervisePage() throws Exception {
        // The contacts come from the server config, so the test waits until the service phone
        // number has loaded.
        waitFor(() -> !TextUtils.isEmpty(ServerConfig.getServicePhoneNum()));
        openPersonalCenter().findViewById(GameSdkR.id.zzz_personal_center_customer_service).performClick();
        CustomerServiceActivity service = follow(CustomerServiceActivity.class);
        // Each contact detail must show in some TextView on the screen.
        for (String detail : new String[] {"4008001234", "800012345", "game_service", "9:00-21:00"}) {
            assertNotNull(detail, find(root(service), TextView.class, detail));
        }

        service.findViewById(GameSdkR.id.zzz_telephone).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer with the number; no call starts.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        service.findViewById(GameSdkR.id.zzz_supervise).performClick();
        WebViewActivity page = follow(WebViewActivity.class);
        assertEquals("http://portal.games.example/Guardianship/index", page.getIntent().getStringExtra("url"));
        assertEquals(service.getString(GameSdkR.string.zzz_supervise),
                ((TextView) page.findViewById(GameSdkR.id.zzz_title_name)).getText().toString());

        // the player follows two links, then goes back: the page before the last one shows
        WebView web = page.getWebViewHelper().getWebView();
        shadowOf(web).pushEntryToHistory("http://portal.games.example/Guardianship/rules");
        shadowOf(web).pushEntryToHistory("http://portal.games.example/Guardianship/apply");
        shadowOf(web).pushEntryToHistory("http://portal.games.example/Guardianship/form");
        // webViewBack is private, so the test reaches it by reflection.
        Method back = WebViewActivity.class.getDeclaredMethod("webViewBack");
        back.setAccessible(true);
        back.invoke(page);
        // Three pushed entries and one step back leave the second entry current.
        assertEquals("http://portal.games.example/Guardianship/apply", web.getUrl());
    }

    @Test
    public void webPageBridgeAnswersValuesAndRunsEvents() throws Exception {
        // Signs in first so that the bridge reports islogin as true.
        login();
        openPersonalCenter().findViewById(GameSdkR.id.zzz_personal_center_customer_service).performClick();
        follow(CustomerServiceActivity.class).findViewById(GameSdkR.id.zzz_supervise).performClick();
        WebViewActivity page = follow(WebViewActivity.class);

        // what the page's script gets from window.gamehall
        assertEquals("true", page.getValue("gamehall.islogin", "{}"));
        assertEquals("true", page.getValue("gamehall.hasnetwork", "{}"));
        String url = "http://game.example/Api/Sdk_Gift/sdkGiftListByGameId";
        // The bridge takes its arguments as JSON text, and its answer must agree with
        // TimeUtils.getServerId for the same URL.
        assertEquals(TimeUtils.getServerId(url), new JSONObject(page.getValue("gamehall.getserverid",
                new JSONObject().put("url", url).toString())).getString("serverId"));

        // The copy event reports that it was handled and puts the content on the clipboard.
        assertEquals(true, page.onEvent("gamehall.copy", "{\"content\":\"GIFT-KEY-123\"}"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-KEY-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        IntentFilter dialer = new IntentFilter(Intent.ACTION_DIAL);
        dialer.addDataScheme("tel");
        // Registers an app that handles tel: dial intents, so the dial event has an activity to
        // resolve to.
        installHandler("com.android.dialer", dialer);
        pause();
        page.onEvent("gamehall.dial", "{\"phoneNum\":\"4008001234\"}");
        // The dial event must start an activity whose data is the number as a tel: URI.
        assertEquals("tel:4008001234", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
