/*
 * Wraps the system DownloadManager to fetch game APKs into the public Downloads directory, and
 * remembers for each package which download id and file name belong to it. Those records live in a
 * JSONArray guarded by mLockObj and are mirrored into SharedPreferences, so they survive restarts.
 * A receiver for ACTION_DOWNLOAD_COMPLETE looks up the finished id; on success it posts an install
 * notification and fires the one-shot callback registered in downloadGameByUrl. Pause and resume
 * write hidden Downloads.Impl control and status columns directly through the DownloadManager's
 * own ContentResolver, which is obtained by reflection at construction.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKDownloadManager {
	private static final String TAG = "SDKDownloadManager";
	/**
	 * SharedPreferences key under which the JSON array of download records is saved.
	 */
	private static final String SDK_DOWNLOAD_DATA = "sdk_download_data";
	private static final String SDK_DOWNLOAD = "sdk_download_pref";
	private static final String FILE_EXTENSION = ".apk";
	private static final String TYPE_APPLICATION = "application/vnd.android.package-archive";
	private static final String DOWNLOAD_ID = "downloadId";
	private static final String FILE_NAME = "fileName";
	private static final String PACKAGE_NAME = "packageName";
	private static final String DOWNLOADS_IMPL_CLASS = "android.provider.Downloads$Impl";
	private static final String ANDROID_APP_DOWNLOAD_MANAGER = "android.app.DownloadManager";
	private static final String COLUMN_CONTROL = "COLUMN_CONTROL";
	private static final String COLUMN_STATUS = "COLUMN_STATUS";
	private static final String CONTROL_RUN = "CONTROL_RUN";
	private static final String STATUS_RUNNING = "STATUS_RUNNING";
	private static final String CONTROL_PAUSED = "CONTROL_PAUSED";
	private static final String STATUS_PAUSED_BY_APP = "STATUS_PAUSED_BY_APP";
	private static final String DOWNLOAD_CONTENT_URI = "CONTENT_URI";
	private static final String DOWNLOAD_MANAGER_RESOLVER = "mResolver";
	
	/**
	 * Returned by getDownloadStatus for an unknown download; 0 is none of the DownloadManager
	 * STATUS_ values, which are distinct bit flags starting at 1.
	 */
	public static final int STATUS_NOT_FOUND = 0;
	public static final int DEFAULT_DOWNLOAD_ID = -1;
	
	private static SDKDownloadManager mSDKDownloadManager;
	/**
	 * Keyed by download id; an entry is removed right after its success callback runs.
	 */
	private ConcurrentHashMap<Long, OnDownloadCallBack> mCallBacks;
	private DownloadManager mDownloadManager;
	private SharedPreferences mSharedPreferences;
	/**
	 * Each element holds downloadId, fileName and packageName; saveDownloadId keeps at most one
	 * element per package.
	 */
	private JSONArray downloadDatas;
	private final Object mLockObj = new Object();
	private int mControlRun;
	private int mControlPause;
	private int mStatusRunning;
	private int mStatusPauseByApp;
	private Uri mDownloadUri;
	private ContentResolver mDownloadResolver;
	private String mColumnControl;
	private String mColumnStatus;
	
	/**
	 * Incremented after each notify, so every completion notification gets its own id and none
	 * replaces an earlier one.
	 */
	private int mNotificationId = 2457;
	
	
	/**
	 * Created lazily; the constructor registers a receiver and reads preferences, so the first
	 * call needs CommonApplication to be initialised.
	 */
	public static synchronized SDKDownloadManager getInstance() {
    	if (null == mSDKDownloadManager) {
    		mSDKDownloadManager = new SDKDownloadManager();
    	}
    	return mSDKDownloadManager;
    }
	
	private SDKDownloadManager() {
	    mDownloadManager = (DownloadManager) CommonApplication.getInstance().getApplicationContext()
				.getSystemService(Context.DOWNLOAD_SERVICE);
	    mSharedPreferences = CommonApplication.getInstance().getApplicationContext().
	    		getSharedPreferences(SDK_DOWNLOAD, Context.MODE_PRIVATE);
	    // Registered on the application context for the lifetime of the manager; exit unregisters
	    // it.
	    CommonApplication.getInstance().getApplicationContext().registerReceiver(mReceiver,
	    		new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	    
	    mCallBacks = new ConcurrentHashMap<Long, SDKDownloadManager.OnDownloadCallBack>();
	    // If reflection setup fails, those fields stay null or zero and only pauseDownload and
	    // resumeDownload are affected; they then return false.
	    initDownloadManagerParams();
	    initSDKDownloadData();
	}
	
	private void initSDKDownloadData() {
		synchronized (mLockObj) {
			String strData = mSharedPreferences.getString(SDK_DOWNLOAD_DATA, "");
			// An empty or unparsable stored value yields an empty list instead of an error, so a
			// parse failure drops all saved records.
			if (TextUtils.isEmpty(strData)) {
				downloadDatas = new JSONArray();
			} else {
				try {
					downloadDatas = new JSONArray(strData);
				} catch (JSONException e) {
					downloadDatas = new JSONArray();
				}
			}
		}
	}
	
	// Reads hidden Downloads.Impl constants and the DownloadManager resolver so downloads can be paused and resumed.
	@SuppressWarnings("all")
	private void initDownloadManagerParams() {
		try {
			// getStaticValue returns null on failure; toString on that null throws into the catch
			// below, leaving the later fields unset.
			Class clazz = Class.forName(DOWNLOADS_IMPL_CLASS);
			mColumnControl = (String) getStaticValue(clazz, COLUMN_CONTROL);
			mColumnStatus = (String) getStaticValue(clazz, COLUMN_STATUS);
			mControlRun = Integer.valueOf(getStaticValue(clazz, CONTROL_RUN).toString());
			mStatusRunning = Integer.valueOf(getStaticValue(clazz, STATUS_RUNNING).toString());
			mControlPause = Integer.valueOf(getStaticValue(clazz, CONTROL_PAUSED).toString());
			mStatusPauseByApp = Integer.valueOf(getStaticValue(clazz, STATUS_PAUSED_BY_APP).toString());
			mDownloadUri = (Uri) getStaticValue(clazz, DOWNLOAD_CONTENT_URI);
			
			mDownloadResolver = (ContentResolver) getContentResolver();
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// DEFAULT_DOWNLOAD_ID is what the intent yields when it carries no id extra.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DEFAULT_DOWNLOAD_ID);
			// the game hall's download is GameHallUtils' own
			if (DEFAULT_DOWNLOAD_ID == id || null == getDownloadData(id)) {
				return;
			}
			queryDownloadStatus(id);
		}
	};
	
	/**
	 * Linear scan that returns the first record with a matching id, or null; optLong gives 0 for a
	 * missing key, so such a record only matches id 0.
	 */
	public JSONObject getDownloadData(long downloadId) {
		synchronized (mLockObj) {
			try {
				int length = downloadDatas.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObj = downloadDatas.getJSONObject(i);
					long id = jsonObj.optLong(DOWNLOAD_ID);
					if (downloadId == id) {
						return jsonObj;
					}
				}
				return null;
			} catch (JSONException e) {
				LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			}
			return null;
		}
	}
	
	/**
	 * packageName must be non-null, since equals is called on it; the first record for that
	 * package wins.
	 */
	public JSONObject getDownloadData(String packageName) {
		synchronized (mLockObj) {
			try {
				int length = downloadDatas.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObj = downloadDatas.getJSONObject(i);
					String storedPackageName = jsonObj.optString(PACKAGE_NAME);
					if (packageName.equals(storedPackageName)) {
						return jsonObj;
					}
				}
				return null;
			} catch (JSONException e) {
				LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			}
			return null;
		}
	}
	
	/**
	 * Only STATUS_SUCCESSFUL is acted on. The callback is removed after it fires, so it runs at
	 * most once per id.
	 */
	private void queryDownloadStatus(long downloadId) {
		int status = getDownloadStatus(downloadId);
		if (STATUS_NOT_FOUND == status) {
			return;
		}
		switch (status) {
		case DownloadManager.STATUS_SUCCESSFUL:
		    showDownloadCompleteNotify(downloadId);
			OnDownloadCallBack callBack = mCallBacks.get(downloadId);
			if (null != callBack) {
				callBack.onDownloadSuccess();
				mCallBacks.remove(downloadId);
			}
			break;
		default:
			break;
		}
	}
	
	private void showDownloadCompleteNotify(long downloadId) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        
        // Ticker and content text both start with the stored fileName, for example Game.apk
        // followed by the localized success string.
        Notification notification = new Notification.Builder(context)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setTicker(getFileName(getDownloadData(downloadId)) + Utils.getString(CommonR.string.zzz_download_success))
            .setContentTitle(Utils.getString(CommonR.string.zzz_download_title))
            .setContentText(getFileName(downloadId) + Utils.getString(CommonR.string.zzz_download_success))
            .setNumber(1)
            .getNotification();
        
        notification.when = System.currentTimeMillis();
        notification.icon = android.R.drawable.stat_sys_download;
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent intent = buildInstallIntent(downloadId, context);
        // Tapping the notification starts the install intent for the downloaded file.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mNotificationId++, notification);
  
    }
	
	private Intent buildInstallIntent(long downloadId, Context context) {
        File file = null;
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // Uses the same Downloads directory and stored file name as the destination set in
        // downloadGameByUrl.
        file = Utils.getFile(Environment.DIRECTORY_DOWNLOADS, getFileName(downloadId)); 
        installIntent = Utils.buildInstallIntent(file, context, installIntent);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return installIntent;
    }
	
	private String getFileName(long downloadId) {
		return getFileName(getDownloadData(downloadId));
	}
	
	/**
	 * A null record gives an empty string, and optString also gives an empty string for a missing
	 * key.
	 */
	public String getFileName(JSONObject jsonObj) {
		if (null == jsonObj) {
			return "";
		}
		return jsonObj.optString(FILE_NAME);
	}
	
	public String getPackageName(JSONObject jsonObj) {
		if (null == jsonObj) {
			return "";
		}
		return jsonObj.optString(PACKAGE_NAME);
	}
	
	/**
	 * A null record gives -1, but a record without the key gives 0 from optLong.
	 */
	public long getDownloadId(JSONObject jsonObj) {
		if (null == jsonObj) {
			return DEFAULT_DOWNLOAD_ID;
		}
		return jsonObj.optLong(DOWNLOAD_ID);
	}
    
    /**
     * Synchronized on the instance, so concurrent starts cannot interleave delete, enqueue and
     * save. Example: name Chess becomes Chess.apk in Downloads; any existing Chess.apk is deleted
     * first, so the stored name refers to the new file.
     */
    public synchronized void downloadGameByUrl(String name, String downloadUrl, String packageName, OnDownloadCallBack onDownloadCallBack) {
    	try {
    		String fileName = getFileName(name);
    		deleteOldFile(fileName);
    		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
    		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    		request.setMimeType(TYPE_APPLICATION);
    		// Wi-Fi only: on other networks the download waits until Wi-Fi is available.
    		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
    		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    		request.setVisibleInDownloadsUi(true);
    		long downloadId = mDownloadManager.enqueue(request);
    		// The callback and the saved record both use the id returned by enqueue.
    		mCallBacks.put(downloadId, onDownloadCallBack);
    		saveDownloadId(downloadId, packageName, fileName);
		} catch (Exception e) {
		    // Any exception, including a non-HTTP URL or no storage access, is reported with the
		    // storage-permission toast.
		    ToastUtils.showLimited(CommonR.string.zzz_not_have_write_storage_permission);
			e.printStackTrace();
		}
	}
    
    private static void deleteOldFile(String fileName) {
		File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// mkdir creates only the last directory level; if the directory neither exists nor can be
		// created, nothing is deleted.
		if (directory.exists() || directory.mkdir()) {
			Uri uri = Uri.withAppendedPath(Uri.fromFile(directory), fileName);
			File file = new File(uri.getPath());
			file.delete();
		}
	}
    
    private void saveDownloadId(long downloadId, String packageName, String fileName) {
		synchronized (mLockObj) {
			try {
				// Dropping any earlier record for the package keeps one record per package; the
				// whole array is then persisted with apply, which writes asynchronously.
				removeDownloadData(packageName);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(DOWNLOAD_ID, downloadId);
				jsonObject.put(FILE_NAME, fileName);
				jsonObject.put(PACKAGE_NAME, packageName);
				downloadDatas.put(jsonObject);
				mSharedPreferences.edit()
				.putString(SDK_DOWNLOAD_DATA, downloadDatas.toString())
				.apply();
				
			} catch (JSONException e) {
				LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			}
		}
	}
    
    private String getFileName(String fileName) {
		return fileName + FILE_EXTENSION;
	}
    
    /**
     * Every failure maps to STATUS_NOT_FOUND: the -1 id, no matching row, or an exception during
     * the query. The cursor is always closed in finally.
     */
    public int getDownloadStatus(long downloadId) {
		if (downloadId == DEFAULT_DOWNLOAD_ID) {
			return STATUS_NOT_FOUND;
		}
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(new long[]{downloadId});
		Cursor cursor = null;
		try {
			cursor = mDownloadManager.query(query);
			if (cursor == null || !cursor.moveToFirst()) {
				return STATUS_NOT_FOUND;
			}
			return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					
		} catch (Exception ex) {
			return STATUS_NOT_FOUND;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}
    
    /**
     * Sets the hidden control and status columns on the download's row; returns true whenever
     * update does not throw, whatever row count it reports.
     */
    public boolean pauseDownload(long downloadId) {
		try {
			ContentValues values = new ContentValues();
			values.put(mColumnControl, mControlPause);
			values.put(mColumnStatus, mStatusPauseByApp);
			mDownloadResolver.update(ContentUris.withAppendedId(mDownloadUri, downloadId), values, null, null);
			return true;
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
		return false;
	}
    
    public boolean resumeDownload(long downloadId) {
		try {
			ContentValues values = new ContentValues();
			values.put(mColumnControl, mControlRun);
			values.put(mColumnStatus, mStatusRunning);
			mDownloadResolver.update(ContentUris.withAppendedId(mDownloadUri, downloadId), values, null, null);
			return true;
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
		return false;
	}
    
    @SuppressWarnings("all")
	private Object getStaticValue(Class clazz, String fieldName) {
		try {
			Field field = clazz.getDeclaredField(fieldName);
			return field.get(null);
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
		return null;
	}
    
    /**
     * Reads the private mResolver field of this DownloadManager instance; returns null if the
     * field is missing or cannot be read.
     */
    private Object getContentResolver() {
		try {
			Class clazz = Class.forName(ANDROID_APP_DOWNLOAD_MANAGER);
			Field field = clazz.getDeclaredField(DOWNLOAD_MANAGER_RESOLVER);
			field.setAccessible(true);
			return field.get(mDownloadManager);
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
		return null;
	}
    
	/**
	 * After exit, the next getInstance builds a fresh manager, reloads the records from
	 * preferences and registers the receiver again; an unregister that throws
	 * IllegalArgumentException is only logged.
	 */
	public void exit() {
		try {
			CommonApplication.getInstance().getApplicationContext().unregisterReceiver(mReceiver);
		} catch(IllegalArgumentException e){
		    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
		mSDKDownloadManager = null;
	}
    
    /**
     * Rebuilds the array without the package's entries instead of removing them in place;
     * saveDownloadId calls it while already holding mLockObj, which works because intrinsic locks
     * are reentrant.
     */
    private void removeDownloadData(String packageName) {
    	synchronized (mLockObj) {
			JSONArray tempJsonArray = new JSONArray();
			try {
				int length = downloadDatas.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObj = downloadDatas.getJSONObject(i);
					String storedPackageName = jsonObj.optString(PACKAGE_NAME);
					if (!packageName.equals(storedPackageName)) {
						tempJsonArray.put(jsonObj);
					}
				}
				downloadDatas = tempJsonArray;
			} catch (JSONException e) {
				LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			}
		}
    }
    
    /**
     * Only success is reported, and it is called from the completion broadcast receiver.
     */
    public interface OnDownloadCallBack {
		public void onDownloadSuccess();
	}
}
