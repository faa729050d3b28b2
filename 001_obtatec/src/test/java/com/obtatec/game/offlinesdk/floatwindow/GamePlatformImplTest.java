/*
 * Exercises platform entry points that show dialogs: the quit dialog and its callbacks, the
 * real-name tips and commit flow, statistics tag mapping and the lottery countdown. Dialogs are
 * taken from ShadowDialog.getLatestDialog, and their views are located by type and text with find.
 * Each click is followed by idle or waitFor so that posted work runs before the assertions. Server
 * replies come from StubServer, and its last request shows what the code sent.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisConst;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitDialog;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitInfoManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.stub.StubServer;
import com.youju.statistics.YouJuAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GamePlatformImplTest extends FloatTestBase {
    /**
     * Records callback names in call order; JUnit creates a new instance for each test, so every
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each callback appends its own name, so a test can assert both which one fired and that it
     * fired only once.
     */
    private QuitGameCallback callback() {
        return new QuitGameCallback() {
            @Override
            public void onQuit() {
                calls.add("quit");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
    }

    private Dialog showQuitDialog() throws Exception {
        // quitGame picks its dialog from the loaded quit type, so the test waits for PlayGame
        // first; asking earlier could show another dialog or none at all.
        waitFor(() -> "PlayGame".equals(QuitInfoManager.getInstance().getQuitType()));
        GamePlatformImpl.getInstance().quitGame(activity, callback());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QuitDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void quitDialogShowsDrainageContentAndQuitCallsOnQuit() throws Exception {
        Dialog dialog = showQuitDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(find(root, TextView.class, "今日活动还没结束，\n再玩一会儿吧！") != null);

        find(root, TextView.class, "退出游戏").performClick();
        idle(10);

        // A list with exactly one entry proves that onQuit ran once and onCancel never ran.
        assertEquals(List.of("quit"), calls);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void closingQuitDialogCallsOnCancel() throws Exception {
        Dialog dialog = showQuitDialog();
        // The close control is taken as the first ImageView in the decor view, matched with a null
        // text.
        find(dialog.getWindow().getDecorView(), ImageView.class, null).performClick();
        idle(10);

        assertEquals(List.of("cancel"), calls);
    }

    private Dialog showCommitDialog() throws Exception {
        // Automatic login is what brings up the real-name tips here; the dialogs are matched by
        // simple class name because those classes are not imported.
        GamePlatformImpl.getInstance().loginAccountAuto(activity, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("RealNameTipsDialog"));
        Dialog tips = ShadowDialog.getLatestDialog();
        // Tapping the action button on the tips replaces them with the commit dialog.
        find(tips.getWindow().getDecorView(), TextView.class, "立即认证").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("RealNameCommitDialog"));
        return ShadowDialog.getLatestDialog();
    }

    private void commit(Dialog dialog, String name, String id) {
        View root = dialog.getWindow().getDecorView();
        find(root, EditText.class, null).setText(name);
        // The ID input is the child at index 1 of the first EditText's parent, so this relies on
        // both inputs sharing that layout.
        EditText idInput = (EditText) ((android.view.ViewGroup) find(root, EditText.class, null).getParent()).getChildAt(1);
        idInput.setText(id);
        find(root, Button.class, "提交").performClick();
    }

    @Test
    public void realNameTipsThenValidCommitSucceeds() throws Exception {
        Dialog dialog = showCommitDialog();
        commit(dialog, "张三", "11010519491231002X");
        // while the commit is sent, the progress row stands where the button was
        View progress = (View) find(dialog.getWindow().getDecorView(), TextView.class, "正在提交…").getParent();
        assertEquals(View.VISIBLE, progress.getVisibility());

        waitFor(() -> ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("CheckResultDialog"));
        // The idNum sent to the server must be exactly the entered value.
        assertEquals("11010519491231002X", StubServer.last("/Api/User/realname").param("idNum"));
        // the result's button shows its pressed image only while pressed
        Drawable background = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, null).getBackground();
        // Setting the pressed state makes the selector choose its pressed drawable, which is then
        // traced back to its resource id.
        background.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(GameSdkR.drawable.zzz_realname_tips_auth_pressed, shadowOf(background.getCurrent()).getCreatedFromResId());
    }

    @Test
    public void commitDialogShownAgainAfterUntickingAgreementCommits() throws Exception {
        Dialog first = showCommitDialog();
        // Unticking the agreement box and then asking the manager to show input again must give a
        // new dialog that still commits.
        first.getWindow().getDecorView().findViewById(GameSdkR.id.realname_commit_checkbox).performClick();
        RealNameManager.getInstance().showRealNameInputDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != first);

        commit(ShadowDialog.getLatestDialog(), "张三", "11010519491231002X");
        waitFor(() -> ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("CheckResultDialog"));
    }

    @Test
    public void invalidIdNumberShowsWarning() throws Exception {
        Dialog dialog = showCommitDialog();
        // This number differs from the valid one only in its last character, and the format check
        // is expected to reject it, so the dialog stays open with the warning.
        commit(dialog, "张三", "110105194912310021");

        View root = dialog.getWindow().getDecorView();
        waitFor(() -> find(root, TextView.class, "身份证号码格式不正确") != null);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void statisticsKeepEntriesThatAreNotTags() {
        Map<String, Object> tags = new HashMap<>();
        tags.put("活动ID", 5001);
        tags.put("source", "floatIcon");
        tags.put("channel", "store");

        // The 活动ID tag becomes eventId with its number turned into a string, while keys that are
        // not tags pass through unchanged.
        assertEquals(Map.of("eventId", "5001", "source", "floatIcon", "channel", "store"),
                StatisConst.getIdMapByTagMap(tags));
    }

    @Test
    public void lotteryCountdownCountsDownAndAsksForChanceAtItsEnd() throws Exception {
        List<Object> asked = new ArrayList<>();
        // The listener, registered under 35, records the first argument of each event it receives.
        GameListener listener = (key, params) -> asked.add(params[0]);
        GameListenerManager.addListener(listener, 35);
        try {
            login();
            startFloat();
            LotteryDrawManager lottery = LotteryDrawManager.getInstance(app);
            // Waiting until the countdown reads 5 gives a known starting point; one second of idle
            // clock then takes it to 4.
            waitFor(() -> lottery.mTimeSecond == 5);
            idle(1000);
            assertEquals(4, lottery.mTimeSecond);

            // Four more seconds end the countdown, and at that point exactly one event carrying
            // 5001 must have reached the listener.
            idle(4000);
            assertEquals(List.of("5001"), asked);
            // the player has a draw left: the lottery page opens and counts a view of the event
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            // The started intent is fed to a real activity so that its setup records the view
            // event, which must be the last statistics event.
            Robolectric.buildActivity(LotteryDrawDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            assertEquals("活动->显示活动详情(活动id:5001)", YouJuAgent.events.get(YouJuAgent.events.size() - 1).action);
        } finally {
            // The listener is static state shared across tests, so it is removed even when an
            // assertion fails.
            GameListenerManager.removeListener(listener);
        }
    }
}
