/*
 * Sends the user into the game hall app, or offers to download its APK through the system
 * DownloadManager when the app is missing or older than a minimum version code. goToGameHall
 * checks in order: installed, then version, then launch. The install and upgrade dialogs lead to
 * downloadGameHall, which runs on a thread pool, enqueues a new download only when the last one
 * failed or is unknown, and always opens the system downloads list. The enqueued id is kept in
 * preferences so that later status checks and the completion receiver can match it. On completion,
 * the receiver unregisters itself and either opens the installer or posts a notification that
 * opens it.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.net.UrlTranslator;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.ui.GameDialog;
import com.obtatec.gameservice.ui.InstallGamehallDialog;

import java.io.File;

public class GameHallUtils {
    /**
     * Fixed notification id, so a later download-complete notification replaces the earlier one
     * instead of adding a second entry.
     */
    private static final int NOTIFICATION_ID = 2457;
    /**
     * Preference key for the last enqueued DownloadManager id; getDownloadId and the completion
     * receiver both read it.
     */
    private static final String GAME_HALL_DOWNLOAD_ID_KEY = "game_hall_download_id";
    /**
     * An installed game hall whose version code is below this value counts as too old and leads to
     * the upgrade dialog.
     */
    private static final int GAME_HALL_MIN_VALID_VERSION = 1020002601;
    /**
     * Returned by getDownloadStatus when no id is stored, the DownloadManager has no row for it,
     * or the query fails; 0 equals none of the DownloadManager STATUS_ constants.
     */
    private static final int STATUS_NOT_FOUND = 0;
    /**
     * Default for the stored id when nothing has been saved; getDownloadStatus maps it straight to
     * STATUS_NOT_FOUND without querying.
     */
    private static final int DEFAULT_DOWNLOAD_ID = -1;

    /**
     * MIME type set on the download request so the finished file is recorded as an installable
     * package.
     */
    public static final String TYPE_APPLICATION = "application/vnd.android.package-archive";

    /**
     * Returns true only when the game hall is installed, meets the minimum version and its
     * activity starts. Each false path has already shown an install dialog, an upgrade dialog or a
     * toast, so callers need no extra message.
     */
    public static boolean goToGameHall(Activity activity, Intent intent) {
        if (!Utils.isAppInstalled("gn.com.android.gamehall")) {
            showGamehallInfoDialog(activity);
            return false;
        }

        if (!isGameHallValidVersion()) {
            showDialog(activity, CommonR.string.zzz_upgrade_gamehall, CommonR.string.zzz_upgrade_now);
            return false;
        } else {
            return startGameHallActivity(activity, intent);
        }
    }

    /**
     * The close icon only records a statistics event. The positive button starts the background
     * download and then records its click event.
     */
    public static void showGamehallInfoDialog(final Activity activity) {
        final InstallGamehallDialog dialog = new InstallGamehallDialog(activity);
        dialog.setTitle(CommonR.string.zzz_hint_title);
        dialog.setCloseIconButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisHelper.get().send("下载游戏大厅","关闭下载游戏大厅框");
            }
        });
        dialog.setPositiveButton(Utils.getString(CommonR.string.zzz_install_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGameHall();
                StatisHelper.get().send("下载游戏大厅","点击立即下载游戏大厅");
            }
        });
        dialog.show();
    }

    /**
     * Reached only after the install and version checks pass; if no activity in the game hall
     * matches the intent, the user gets a toast and the caller gets false.
     */
    private static boolean startGameHallActivity(Activity activity, Intent intent) {
        try {
            // Entry intents carry the account's id, name and pass key: only the game hall may get them.
            intent.setPackage("gn.com.android.gamehall");
            GameActivityUtils.startActivity(activity, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(CommonR.string.zzz_activity_not_found);
            return false;
        }
    }

    /**
     * Uses an inclusive comparison, so a version code exactly equal to GAME_HALL_MIN_VALID_VERSION
     * is accepted.
     */
    private static boolean isGameHallValidVersion() {
        int versionCode = Utils.getAppVersionCode("gn.com.android.gamehall");
        return versionCode >= GAME_HALL_MIN_VALID_VERSION;
    }

    /**
     * Upgrade dialog whose positive button prefers an APK already on disk over a new download; the
     * negative button has no listener of its own.
     */
    private static void showDialog(final Activity activity, int messageId, int positiveId) {
        GameDialog dialog = new GameDialog(activity);
        dialog.setTitle(CommonR.string.zzz_hint_title);
        dialog.setMessage(messageId);
        dialog.setCancelable(true);
        dialog.setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(getFilePath());
                // A gamehall.apk left by an earlier download goes straight to the installer, with
                // no new network request and no statistics event.
                if (file.exists()) {
                    File parentFile = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS);
                    showInstallActivity(activity, parentFile, "gamehall.apk");
                } else {
                    StatisHelper.get().send("下载游戏大厅","点击立即升级游戏大厅");
                    downloadGameHall();
                }
            }
        });
        dialog.setNegativeButton(CommonR.string.zzz_cancel, null);
        dialog.show();
    }

    /**
     * Absolute path of gamehall.apk in the downloads directory as resolved by Utils.getFile; the
     * upgrade dialog uses it to check for an existing APK.
     */
    private static String getFilePath() {
        return Utils.getFile(Environment.DIRECTORY_DOWNLOADS, "gamehall.apk").getAbsolutePath();
    }

    /**
     * Posted to the thread pool because the check queries the DownloadManager and may enqueue a
     * request, and the callers are UI click handlers.
     */
    public static void downloadGameHall() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                downloadGameHallCheck();
            }
        });
    }

    /**
     * The downloads list opens whether or not a new request was made, so the user sees the running
     * or finished entry either way. Any exception from the DownloadManager is logged and shown as
     * a limited toast.
     */
    private static void downloadGameHallCheck() {
        try {
            if (needRestartDownloadGameHall()) {
                downloadGameHallByUrl(UrlTranslator.translateUrl("https://portal.example/Api/Sdk_Game/gamehallDownload"));
            }
            goToDownloadList();
        } catch (Exception e) {
            LogUtils.logd("test", e+"");
            ToastUtils.showLimited(CommonR.string.zzz_download_manager_error);
        }
    }

    /**
     * A pending, running, paused or successful download is reused. Example: the stored id is still
     * -1, so the status is STATUS_NOT_FOUND and the method returns true, which enqueues a fresh
     * download.
     */
    private static boolean needRestartDownloadGameHall() {
        int status = getDownloadStatus(getDownloadId());
        return status == DownloadManager.STATUS_FAILED
                || status == STATUS_NOT_FOUND;
    }

    /**
     * The old APK is removed first so the new download can take the same file name that every
     * other method here reads.
     */
    private static void downloadGameHallByUrl(String downloadUrl) {
        deleteOldFile();
        DownloadManager downloadManager = (DownloadManager) CommonApplication.getInstance()
                .getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Public Downloads/gamehall.apk is the path that the install dialog, onDownloadComplete
        // and buildInstallIntent all expect.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "gamehall.apk");
        request.setMimeType(GameHallUtils.TYPE_APPLICATION);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        long downloadId = downloadManager.enqueue(request);
        // Saved before the receiver is registered, so a completion broadcast can always be
        // compared with the current id.
        saveDownloadId(downloadId);
        // Registered on the application context so it outlives the calling activity;
        // queryDownloadStatus unregisters it after the first matching broadcast.
        CommonApplication.getInstance().getApplicationContext().
                registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Creates the Downloads directory when it is absent and returns if that fails. The result of
     * delete is ignored, because a missing old file is the normal case.
     */
    private static void deleteOldFile() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!file.exists() && !file.mkdir()) {
            return;
        }
        Uri uri = Uri.withAppendedPath(Uri.fromFile(file), "gamehall.apk");
        File oldFile = new File(uri.getPath());
        oldFile.delete();
    }

    /**
     * Shared static receiver. A broadcast whose id differs from the stored one belongs to another
     * download and is ignored; 0 is the fallback when the broadcast carries no id.
     */
    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (downloadId != PreferenceManager.getLong(GAME_HALL_DOWNLOAD_ID_KEY, 0)) {
                return;
            }

            queryDownloadStatus(context);
        }
    };

    /**
     * Unregisters before acting on the status, so the receiver is removed for every outcome. Only
     * STATUS_SUCCESSFUL leads to installation; a failure only sends a statistics event, and any
     * other status does nothing.
     */
    private static void queryDownloadStatus(Context context) {
        int status = getDownloadStatus(getDownloadId());
        CommonApplication.getInstance().getApplicationContext().unregisterReceiver(mReceiver);
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                onDownloadComplete(context);
                StatisHelper.get().send("下载游戏大厅","下载游戏大厅成功");
                break;
            case DownloadManager.STATUS_FAILED:
                StatisHelper.get().send("下载游戏大厅","下载游戏大厅失败");
            default:
                break;
        }
    }

    /**
     * When an activity is in the foreground, the installer opens at once; otherwise a notification
     * holds the install intent for the user to tap later.
     */
    private static void onDownloadComplete(Context context) {
        if (null != CommonApplication.getInstance().getTopActivity()) {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            showInstallActivity(context, file, "gamehall.apk");
        } else {
            showDownloadCompleteNotify(context);
        }
    }

    /**
     * Builds the APK path by appending the file name to the parent directory's file URI, then
     * hands the file to Utils.installApp.
     */
    private static void showInstallActivity(Context context, File fileParentPath, String fileName) {
        Uri uri = Uri.withAppendedPath(Uri.fromFile(fileParentPath), fileName);
        File file = new File(uri.getPath());
        Utils.installApp(file, context);
    }

    /**
     * Tapping the notification starts the install intent and clears the notification, because of
     * FLAG_AUTO_CANCEL.
     */
    private static void showDownloadCompleteNotify(Context context) {
        Notification notify = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker("gamehall.apk" + Utils.getString(CommonR.string.zzz_download_success))
                .setContentTitle(Utils.getString(CommonR.string.zzz_download_title))
                .setContentText("gamehall.apk" + Utils.getString(CommonR.string.zzz_download_success))
                .setNumber(1)
                .getNotification();

        // The time and icon are set directly on the built object's public fields, after the
        // builder has run.
        notify.when = System.currentTimeMillis();
        notify.icon = android.R.drawable.stat_sys_download;
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent intent = buildInstallIntent(context);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, intent, 0);
        notify.contentIntent = contentIntent;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notify);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because the intent is launched from a notification, where there
     * is no activity task to join.
     */
    private static Intent buildInstallIntent(Context context) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        File file = Utils.getFile(Environment.DIRECTORY_DOWNLOADS, "gamehall.apk");
        installIntent = Utils.buildInstallIntent(file, context, installIntent);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return installIntent;
    }

    /**
     * Started from the application context, which has no activity task, so FLAG_ACTIVITY_NEW_TASK
     * is needed for startActivity to succeed.
     */
    private static void goToDownloadList() {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonApplication.getInstance().getApplicationContext().startActivity(intent);
    }

    private static void saveDownloadId(long downloadId) {
        PreferenceManager.putLong(GAME_HALL_DOWNLOAD_ID_KEY, downloadId);
    }

    private static long getDownloadId() {
        return PreferenceManager.getLong(GAME_HALL_DOWNLOAD_ID_KEY, DEFAULT_DOWNLOAD_ID);
    }

    /**
     * Maps an id to a DownloadManager status. The default id, an empty cursor (for example, when
     * the user removed the entry) and any query exception all give STATUS_NOT_FOUND. The cursor is
     * closed in every case.
     */
    public static int getDownloadStatus(long downloadId) {
        if (downloadId == DEFAULT_DOWNLOAD_ID) {
            return STATUS_NOT_FOUND;
        }

        DownloadManager downloadManager = (DownloadManager) CommonApplication.getInstance()
                .getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return STATUS_NOT_FOUND;
    }

}
