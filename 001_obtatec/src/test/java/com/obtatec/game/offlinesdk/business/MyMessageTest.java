package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.message.MessageListView;
import com.obtatec.game.offlinesdk.business.message.MyMessageActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MineActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {MyMessageTest.RealTabHost.class, MyMessageTest.RealTabSpec.class})
public class MyMessageTest extends ScreensTestBase {

    /** Robolectric's own TabHost shadow keeps tabs out of the TabWidget; these let the real one run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void messagesShowTabsRowsAndTheNextPage() throws Exception {
        login();
        openPersonalCenter().findViewById(GameSdkR.id.zzz_user_name).performClick();
        MineActivity mine = follow(MineActivity.class);
        pause();
        mine.findViewById(GameSdkR.id.zzz_my_message).performClick();
        MyMessageActivity messages = follow(MyMessageActivity.class);

        waitFor(() -> find(root(messages), TabWidget.class, null) != null);
        TabWidget tabs = find(root(messages), TabWidget.class, null);
        assertEquals(2, tabs.getTabCount());
        waitFor(() -> find(root(messages), MessageListView.class, null) != null);
        MessageListView list = find(root(messages), MessageListView.class, null);
        waitFor(() -> list.getAdapter().getCount() == 2 + 5);
        // 8 messages, 5 a page: scrolling to the last row of page 1 asks for page 2
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor(() -> list.getAdapter().getCount() == 2 + 8);
        assertEquals("2", StubServer.last("/api/msg/getMsgList").param("page"));
        assertEquals("Reminder", ((com.obtatec.game.offlinesdk.business.message.MessageData)
                list.getItemAtPosition(1)).mTitle);

        pause();
        clickRow(list, 7);
        Intent page = started(WebViewActivity.class);
        assertEquals("http://service.example/client/Activity/addetail/?id=8", page.getStringExtra("url"));
    }

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
    }
}
