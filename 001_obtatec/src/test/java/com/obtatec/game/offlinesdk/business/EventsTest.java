/*
 * Robolectric tests for the events list reached from the personal center, and for three custom
 * views on their own: the count-down group, one count-down tile's drawing and the ratio image's
 * measuring. The list test signs in first and opens the screen through ScreensTestBase. It then
 * checks the page request StubServer received and the activity each row starts. Between the two
 * row taps it pauses, so the second start is not dropped as a double tap.
 */
package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.business.core.ui.CountDownItem;
import com.obtatec.game.offlinesdk.business.core.ui.CountDownViewGroup;
import com.obtatec.game.offlinesdk.business.core.ui.RatioImageView;
import com.obtatec.game.offlinesdk.business.event.OfflineEventListActivity;
import com.obtatec.game.offlinesdk.business.event.OfflineEventListView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EventsTest extends ScreensTestBase {

    @Test
    public void eventsListOpensTheLotteryAndTheEventPages() throws Exception {
        // Signing in first matters because the lottery page URL checked below carries the
        // signed-in account's name.
        login();
        openPersonalCenter().findViewById(GameSdkR.id.zzz_personal_center_event).performClick();
        OfflineEventListActivity events = follow(OfflineEventListActivity.class);
        // The list fills only after the server reply comes back, so the test polls for the event's
        // title before it reads the adapter or the recorded request.
        waitFor(() -> find(root(events), TextView.class, "Weekend double gold") != null);
        assertEquals("1", StubServer.last("/api/Sdk_Ad/activityList").param("page"));
        ListView list = find(root(events), OfflineEventListView.class, null);
        // blank header, the lottery, the event, footer
        assertEquals(4, list.getAdapter().getCount());

        // Without this wait the row tap would start its activity within the double-tap window, no
        // start would be recorded, and follow would fail with "nothing started".
        pause();
        // Position 0 is the blank header, so position 1 is the lottery row.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        LotteryDrawDetailActivity lottery = follow(LotteryDrawDetailActivity.class);
        String url = shadowOf(lottery.getWebViewHelper().getWebView()).getLastLoadedUrl();
        // The time parameter changes on every run, so only the fixed prefix of the URL is
        // compared.
        assertTrue(url, url.startsWith("http://game-portal.example/lottery/detail?id=5001&time="));
        assertTrue(url, url.contains("&uname=13800000001&"));

        pause();
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        WebViewActivity page = follow(WebViewActivity.class);
        // The event row hands its page URL to WebViewActivity as the "url" extra rather than
        // loading it in place.
        assertEquals("http://service.example/client/Activity/addetail/?id=8", page.getIntent().getStringExtra("url"));
        assertEquals(View.VISIBLE, page.findViewById(GameSdkR.id.zzz_recharge_parent).getVisibility());
    }

    @Test
    public void countDownMadeInCodeCountsToTheEnd() throws Exception {
        boolean[] ended = new boolean[1];
        // A one-element array is used because the lambda can only capture effectively final locals
        // but must still set the flag.
        GameListenerManager.addListener((id, body) -> ended[0] = true, GameListenerManager.BILLBOARD_COUNT_DOWN_END);
        // The group is built in code and never attached to a window, yet the test expects its
        // count-down to reach the end and fire the listener.
        new CountDownViewGroup(activity).setCountDownView(1, 0xFF3366CC, 0xFFFFFFFF, "");
        waitFor(() -> ended[0]);
    }

    @Test
    public void countDownTileIsDrawnAtItsMeasuredSize() {
        CountDownItem tile = new CountDownItem(activity);
        // An exact 40 by 60 measure, matching both the layout bounds and the bitmap, so the drawn
        // coordinates can be compared with fixed numbers.
        tile.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
        tile.layout(0, 0, 40, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        tile.draw(canvas);
        // the lower half's rounded rectangle
        RectF lower = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnRoundRect(1).rect;
        assertEquals(new RectF(0, 30.5f, 40, 60), lower);
    }

    @Test
    public void ratioImageWithoutImageTakesTheDefaultRatio() {
        RatioImageView image = new RatioImageView(activity);
        // With no image and an unspecified height, a width of 320 must give a height of 320, so
        // the default ratio is one to one.
        image.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(320, image.getMeasuredHeight());
    }
}
