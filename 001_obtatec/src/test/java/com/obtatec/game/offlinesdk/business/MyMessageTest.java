/*
 * Robolectric tests for the message screen and its tab helper. One test signs in, opens messages
 * from the account screen and checks the tabs, paging and the page a row opens. Another test
 * drives ViewPagerHelper directly with JSON tab data. It checks the starting page, that bad JSON
 * is ignored, and that new tab data rebuilds the tabs and reloads the list. A third test covers
 * the list adapter when another thread clears its rows. The shadows declared here replace
 * Robolectric's tab shadows for the whole class, and PersonalCenterTest reuses them.
 */
package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerHelper;
import com.obtatec.game.offlinesdk.business.message.MessageListAdapter;
import com.obtatec.game.offlinesdk.business.message.MessageListView;
import com.obtatec.game.offlinesdk.business.message.MyMessageActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MineActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implements;

/**
 * These shadows apply to every test in the class, so real TabHost and TabSpec code builds the
 * tabs.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {MyMessageTest.RealTabHost.class, MyMessageTest.RealTabSpec.class})
public class MyMessageTest extends ScreensTestBase {

    /** Robolectric's own TabHost shadow keeps tabs out of the TabWidget; these let the real one run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    // With no shadowed methods, TabSpec calls go through to the real class.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void messagesShowTabsRowsAndTheNextPage() throws Exception {
        login();
        // Signed in, the name row of the personal center opens the account screen.
        openPersonalCenter().findViewById(GameSdkR.id.zzz_user_name).performClick();
        MineActivity mine = follow(MineActivity.class);
        pause();
        mine.findViewById(GameSdkR.id.zzz_my_message).performClick();
        MyMessageActivity messages = follow(MyMessageActivity.class);

        // The tabs are built only after the tab data arrives, so the test waits for the TabWidget
        // before counting.
        waitFor(() -> find(root(messages), TabWidget.class, null) != null);
        TabWidget tabs = find(root(messages), TabWidget.class, null);
        assertEquals(2, tabs.getTabCount());
        waitFor(() -> find(root(messages), MessageListView.class, null) != null);
        MessageListView list = find(root(messages), MessageListView.class, null);
        // Two rows in the adapter are not messages; the first page brings five messages.
        waitFor(() -> list.getAdapter().getCount() == 2 + 5);
        // 8 messages, 5 a page: scrolling to the last row of page 1 asks for page 2
        list.setSelection(list.getAdapter().getCount() - 1);
        // After page 2 arrives, all eight messages are present and the last recorded request asked
        // for page 2.
        waitFor(() -> list.getAdapter().getCount() == 2 + 8);
        assertEquals("2", StubServer.last("/api/msg/getMsgList").param("page"));
        // Position 1 holds the first message, so position 0 is one of the two extra rows.
        assertEquals("Reminder", ((com.obtatec.game.offlinesdk.business.message.MessageData)
                list.getItemAtPosition(1)).mTitle);

        pause();
        // Position 7 is clicked through a freshly bound row, whether or not it is on screen.
        clickRow(list, 7);
        // Only the started intent is checked, so the activity itself is never created.
        Intent page = started(WebViewActivity.class);
        assertEquals("http://service.example/client/Activity/addetail/?id=8", page.getStringExtra("url"));
    }

    // Binds the row anew, because after scrolling the list's children do not line up with adapter
    // positions.
    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
    }

    @Test
    public void tabsOpenOnTheAskedPageAndFollowNewTabData() throws Exception {
        View view = LayoutInflater.from(activity).inflate(GameSdkR.layout.zzz_dialog_tab_viewpager, null);
        activity.setContentView(view);
        // The helper is asked to start on page 1, and both the pager and the tab host must agree
        // on it.
        ViewPagerHelper helper = new ViewPagerHelper(activity, view, tabs("system", "event"), 1, null);
        ViewPager pager = find(view, ViewPager.class, null);
        TabHost host = find(view, TabHost.class, null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, host.getCurrentTab());
        // Showing a tab loads its list from the tab's URL, whose tab parameter is the tab's title.
        waitFor(() -> "event".equals(lastTab()));

        // Data that is not JSON must leave the two existing tabs in place.
        helper.notifyDataSetChanged("not json");
        assertEquals(2, host.getTabWidget().getTabCount());

        // Valid data replaces the tabs with three, and the last list request then names the first
        // new tab.
        helper.notifyDataSetChanged(tabs("news", "system", "gift"));
        assertEquals(3, host.getTabWidget().getTabCount());
        assertNotNull(find(host.getTabWidget(), TextView.class, "news"));
        waitFor(() -> "news".equals(lastTab()));
        // Moving the pager without animation must also move the tab host and load the third tab's
        // list.
        pager.setCurrentItem(2, false);
        assertEquals(2, host.getCurrentTab());
        waitFor(() -> "gift".equals(lastTab()));
    }

    @Test
    public void rowReadWhileAnotherThreadEmptiesTheList() {
        // The null and zero constructor arguments are enough for an adapter that is never bound to
        // a view.
        MessageListAdapter<String> adapter = new MessageListAdapter<String>(null, 0) {
            @Override
            public int getCount() {
                int count = super.getCount();
                // another thread clears the rows right after the count was taken
                Thread clear = new Thread(this::clearData);
                clear.start();
                try {
                    clear.join(200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return count;
            }
        };
        // The rows are wrapped in an ArrayList rather than passed as the immutable List.of.
        adapter.setAllData(new ArrayList<>(List.of("Reminder")));
        // Even when the rows are cleared right after the count is taken, getItem(0) must still
        // return the row.
        assertEquals("Reminder", adapter.getItem(0));
    }

    // Returns null while no message list has been requested yet.
    private static String lastTab() {
        StubServer.Request last = StubServer.last("/api/msg/getMsgList");
        return last == null ? null : last.param("tab");
    }

    // Builds the helper's tab JSON: one MessageView item per title, each loading its list with the
    // title as the tab parameter.
    private static String tabs(String... titles) throws Exception {
        JSONArray items = new JSONArray();
        for (String title : titles) {
            items.put(new JSONObject().put("viewType", "MessageView").put("title", title)
                    .put("url", "http://games.example/api/msg/getMsgList?tab=" + title));
        }
        return new JSONObject().put("items", items).toString();
    }
}
