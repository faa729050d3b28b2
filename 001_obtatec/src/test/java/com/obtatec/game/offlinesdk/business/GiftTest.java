/*
 * Robolectric tests for the gift screen: the rows it builds from the gift list reply, the grab
 * button's two paths, and the download button of another game's row. The grab button shows an
 * install dialog unless the game hall is installed, in which case it starts the hall's gift
 * detail. The download tests stand in for the system by creating the apk file themselves, marking
 * the DownloadManager request successful and sending the completion broadcast. A test then checks
 * the install intent or the button label that follows. Rows are always bound afresh, so each
 * lookup reflects the current install and download state.
 */
package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.gift.OfflineGameGiftActivity;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameListView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.download.DownloadButton;
import com.obtatec.gameservice.download.SDKDownloadManager;
import com.obtatec.gameservice.ui.InstallGamehallDialog;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;
import com.obtatec.stub.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GiftTest extends ScreensTestBase {

    /** What closing the gift screen does: the download manager of this (test's) process goes. */
    @After
    public void closeDownloads() {
        SDKDownloadManager.getInstance().exit();
    }

    private OfflineGameGiftActivity openGifts() throws Exception {
        // Every gift test gets the storage write permission up front, because the downloads
        // exercised here go to the public Downloads folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPersonalCenter().findViewById(GameSdkR.id.zzz_personal_center_welfare).performClick();
        OfflineGameGiftActivity gifts = follow(OfflineGameGiftActivity.class);
        // Waiting for a gift title ensures the list reply has been bound before any row is looked
        // up.
        waitFor(() -> find(root(gifts), TextView.class, "Starter pack") != null);
        return gifts;
    }

    /** The list row showing the text, bound afresh (the adapter inflates a row per call). */
    private static View row(ListView list, String text) {
        // The adapter's last position is the footer, so the loop stops one short of the count.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, TextView.class, text) != null) {
                return row;
            }
        }
        // Failing here names the missing text, instead of letting a null row fail later in a less
        // clear way.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void giftRowsShowRemainingKeysAndGrabOffersTheGameHall() throws Exception {
        OfflineGameGiftActivity gifts = openGifts();
        ListView list = find(root(gifts), OfflineGameListView.class, null);
        // The gift list request must carry the id of the game that initialised the SDK.
        assertEquals("10086", StubServer.last("/Api/Sdk_Gift/sdkGiftListByGameId").param("gameId"));
        // two gifts of this game, then the two other games, then the footer
        assertEquals(2 + 2 + 1, list.getAdapter().getCount());
        View gift = row(list, "Starter pack");
        assertNotNull(find(gift, TextView.class, "剩余40%"));
        assertNotNull(find(row(list, "Sky Racer"), TextView.class, "12M     3k"));

        // With no game hall installed yet, grabbing a gift must show the install dialog rather
        // than start anything.
        find(gift, TextView.class, "领取").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallGamehallDialog);

        // The hall is installed together with a handler for its gift-detail action, and after a
        // pause the second grab can start that handler.
        installGameHall();
        pause();
        // The row is bound again after the install, so its grab button reflects the hall being
        // present.
        find(row(list, "Gold chest"), TextView.class, "领取").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("gn.com.android.gamehall.action.GIFT_DETAIL", detail.getAction());
        // The intent names the grabbed gift by its content id, so the hall opens that gift.
        assertEquals("g2", detail.getStringExtra("contentId"));
    }

    @Test
    public void grabWithoutTheGameHallDownloadsAndInstallsIt() throws Exception {
        OfflineGameGiftActivity gifts = openGifts();
        find(row(find(root(gifts), OfflineGameListView.class, null), "Starter pack"), TextView.class, "领取").performClick();
        // Confirming the dialog starts the hall download, which runs off the main thread; hence
        // the wait for the next started activity.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "立即安装").performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());
        // The SDK stores the hall download's id in preferences, and that id finds the request that
        // was handed to DownloadManager.
        long id = PreferenceManager.getLong("game_hall_download_id", -1);
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gamehall.apk");
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());

        // the system finishes the download and says so
        assertTrue(apk.createNewFile() || apk.exists());
        // The request is marked successful before the broadcast so a status query made for this id
        // after the broadcast sees a finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW);
        installer.addDataType("application/vnd.android.package-archive");
        // The handler makes the package-archive view intent resolve to an activity.
        installHandler("com.android.packageinstaller", installer);
        // Without the pause, the install start would fall inside the double-tap window of the
        // earlier downloads-view start.
        pause();
        // Completion is announced the way DownloadManager does it: a broadcast carrying the
        // finished download's id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the file name is checked, since the URI's form depends on the target SDK (see the
        // last test).
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/gamehall.apk"));
    }

    @Test
    public void downloadButtonGoesDownloadPauseContinueInstallOpen() throws Exception {
        OfflineGameGiftActivity gifts = openGifts();
        ListView list = find(root(gifts), OfflineGameListView.class, null);
        // The other game's row starts with a DownloadButton showing its download label; the test
        // name lists the labels it then goes through.
        DownloadButton button = find(row(list, "Sky Racer"), DownloadButton.class, "下载");

        button.performClick();
        assertEquals("下载中", button.getText().toString());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        SDKDownloadManager sdkDownloads = SDKDownloadManager.getInstance();
        // The SDK's download record for the package gives the DownloadManager id, and with it the
        // request's source URL.
        long id = sdkDownloads.getDownloadId(sdkDownloads.getDownloadData("com.example.mygame"));
        assertEquals("http://game.example/apk/20417.apk", shadowOf(downloads.getRequest(id)).getUri().toString());
        // A second click pauses the download and a third resumes it, each change shown at once in
        // the button label.
        button.performClick();
        assertEquals("继续", button.getText().toString());
        button.performClick();
        assertEquals("下载中", button.getText().toString());

        // the system finishes the download and says so
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Sky Racer.apk");
        // The Downloads folder may not exist yet in the temporary external storage, so it is
        // created before the file.
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile() || apk.exists());
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The label changes only after the broadcast has been handled, which may happen off the
        // main thread, so the test waits for it.
        waitFor(() -> "安装".equals(button.getText().toString()));

        IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW);
        installer.addDataType("application/vnd.android.package-archive");
        installHandler("com.android.packageinstaller", installer);
        pause();
        // Clicking in the install state must start the package installer with the apk's mime type.
        button.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // Once the package and its launcher activity are installed, a freshly bound row must show
        // the open button, and clicking it launches that package.
        install("com.example.mygame");
        View installed = row(list, "Sky Racer");
        DownloadButton open = find(installed, DownloadButton.class, "打开");
        pause();
        open.performClick();
        assertEquals("com.example.mygame", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void downloadReplacesAnEarlierApkAndInstallsByContentUriAtTarget24() throws Exception {
        // An apk with the same name as the coming download already exists.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Sky Racer.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile() || apk.exists());
        // Starting the download must delete the earlier file, as the next assertion checks; the
        // empty callback does nothing.
        SDKDownloadManager.getInstance().downloadGameByUrl("Sky Racer", "http://game.example/apk/20417.apk", "com.example.mygame", () -> { });
        assertFalse(apk.exists());

        // Android 7 refuses a plain file URI from an app that targets 24
        app.getApplicationInfo().targetSdkVersion = 24;
        // With the target raised to 24 the install intent must carry a content URI instead of a
        // file URI.
        assertEquals("content", Utils.buildInstallIntent(apk, app, new Intent(Intent.ACTION_VIEW)).getData().getScheme());
    }

    /**
     * Installs the game hall at the given version code, plus an activity that handles its
     * gift-detail action.
     */
    private void installGameHall() {
        PackageInfo hall = install("gn.com.android.gamehall");
        // installPackage is called again after the version code is set, so the package manager's
        // record carries it.
        hall.versionCode = 1020002601;
        shadowOf(app.getPackageManager()).installPackage(hall);
        installHandler("gn.com.android.gamehall", new IntentFilter("gn.com.android.gamehall.action.GIFT_DETAIL"));
    }

    /**
     * Installs a package with a launcher activity, so a launch intent for it resolves; the
     * returned info can be changed and installed again.
     */
    private PackageInfo install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installHandler(pkg, launcher);
        return info;
    }
}
