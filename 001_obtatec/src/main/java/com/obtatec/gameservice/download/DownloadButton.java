/*
 * Turns a Button into a small state machine for downloading, installing and opening one game.
 * updateButtonStatus must be called first: it stores the DownloadArgs and works out the starting
 * state. It checks, in turn, whether the package is installed, the record kept by
 * SDKDownloadManager, the system DownloadManager status, and whether the APK exists in the public
 * Downloads directory. Each click then acts on the current mStatus, moves it to the next state,
 * sends a statistics event and refreshes the label through onUpdateButtonText. Completion arrives
 * later through mCallBack, which posts the label update through CommonApplication.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadButton extends Button {
	
	private Context mContext;
	/**
	 * Must be set by updateButtonStatus before the first click, because the listener and the
	 * callback read it directly.
	 */
	private DownloadArgs mDownloadArgs;
	
	public DownloadButton(Context context) {
		this(context, null);
	}
	
	public DownloadButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Clicks are wired only when the view is inflated from XML, since onFinishInflate runs
		// only then.
		setOnClickListener(mOnClickListener);
	};

	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (mDownloadArgs.mStatus) {
			case DownloadArgs.DOWNLOAD:
			    // Without write permission the state stays DOWNLOAD and only a toast is shown.
			    if (!Utils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ToastUtils.showLimited(CommonR.string.zzz_not_have_write_storage_permission); 
                    break;
                }
				// The status moves to DOWNLOADING before enqueueing, so the label changes at once.
				mDownloadArgs.mStatus = DownloadArgs.DOWNLOADING;
                onUpdateButtonText();
                sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "点击下载游戏");
			    // mCallBack is stored against the new download id and fires once, when that
			    // download finishes successfully.
			    SDKDownloadManager.getInstance().downloadGameByUrl(mDownloadArgs.mName, mDownloadArgs.mDownloadUrl, 
			    		mDownloadArgs.mPackageName, mCallBack);
				break;
			case DownloadArgs.DOWNLOADING:
				// The state changes only if pauseDownload returns true, which it does whenever the
				// provider update does not throw.
				if (SDKDownloadManager.getInstance().pauseDownload(getDownloadId())) {
					mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_PAUSE;
                    sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "暂停下载游戏");
					onUpdateButtonText();
				}
				break;
			case DownloadArgs.DOWNLOAD_PAUSE:
				if (SDKDownloadManager.getInstance().resumeDownload(getDownloadId())) {
					mDownloadArgs.mStatus = DownloadArgs.DOWNLOADING;
                    sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "继续下载游戏");
					onUpdateButtonText();
				}
				break;
			case DownloadArgs.DOWNLOAD_COMPLETE:
			    // The APK path is rebuilt from the Downloads directory plus the stored file name;
			    // with no stored record uri is null and the click does nothing.
			    Uri uri = getDownloadFileUri();
                if (null != uri) {
                    sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "安装游戏");
                    File file = new File(uri.getPath());
                    if (!file.exists()) {
                        ToastUtils.showLimited(CommonR.string.zzz_file_not_exists);
                        break;
                    }
                    Utils.installApp(file, mContext);
                }
                break;
			case DownloadArgs.INSTALLED:
			    // The first argument is the same label used as the statistics category in
			    // sendStatis.
			    Utils.launchGame("单机推荐游戏", mDownloadArgs.mPackageName);
			    break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Returns the id saved for this package, or -1 when no record exists; a record lacking the id
	 * key gives 0 from optLong.
	 */
	private long getDownloadId() {
		JSONObject downloadData = SDKDownloadManager.getInstance().getDownloadData(mDownloadArgs.mPackageName);
		if (null == downloadData) {
			return -1;
		}
		long id = SDKDownloadManager.getInstance().getDownloadId(downloadData);
		if (-1 == id) {
			return -1;
		}
		return id;
	}
	
	/**
	 * Every event carries the game id and package name under fixed keys, in the category shared by
	 * this button, with handleType naming the action.
	 */
	private void sendStatis(String gameId, String packageName, String handleType) {
		Map<String, Object> extraInfoTagMap = new HashMap<String, Object>();
		extraInfoTagMap.put("游戏id", gameId);
		extraInfoTagMap.put("游戏包名", packageName);
		StatisHelper.get().send("单机推荐游戏", handleType, extraInfoTagMap);
	}
	
	/**
	 * Runs from SDKDownloadManager's completion receiver; the status is set at once, while setText
	 * is deferred through CommonApplication.post.
	 */
	private SDKDownloadManager.OnDownloadCallBack mCallBack = new SDKDownloadManager.OnDownloadCallBack() {
		
		@Override
		public void onDownloadSuccess() {
			mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_COMPLETE;
			sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "下载完成");
	        CommonApplication.getInstance().post(new Runnable() {
                 public void run() {
                     onUpdateButtonText();
                 }
             });
		}
	};
	
    /**
     * Example: a stored fileName of Game.apk yields a file URI for Game.apk inside the public
     * Downloads directory, the same destination SDKDownloadManager gives the request.
     */
    private Uri getDownloadFileUri() {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        JSONObject jsonObject = SDKDownloadManager.getInstance().getDownloadData(mDownloadArgs.mPackageName);
        if (null == jsonObject) {
            return null;
        }
        String fileName = SDKDownloadManager.getInstance().getFileName(jsonObject);
        return Uri.withAppendedPath(Uri.fromFile(directory), fileName);
    }
    
    /**
     * Order matters: an installed package wins over any download record, and a missing record, id
     * or system entry falls back to checking the file on disk.
     */
    public void updateButtonStatus(DownloadArgs downloadArgs) {
		mDownloadArgs = downloadArgs;
		if (Utils.isAppInstalled(downloadArgs.mPackageName)) {
			mDownloadArgs.mStatus = DownloadArgs.INSTALLED;
			onUpdateButtonText();
			return;
		}
		JSONObject downloadData = SDKDownloadManager.getInstance().getDownloadData(mDownloadArgs.mPackageName);
		if (null == downloadData) {
			onGetDownloadDataEmpty();
			return;
		}
		long downloadId = SDKDownloadManager.getInstance().getDownloadId(downloadData);
		if (-1 == downloadId) {
			onGetDownloadDataEmpty();
			return;
		}
		int downloadStatus = SDKDownloadManager.getInstance().getDownloadStatus(downloadId);
		if (SDKDownloadManager.STATUS_NOT_FOUND == downloadStatus) {
			onGetDownloadDataEmpty();
			return;
		}
		// A successful download whose file has been deleted is treated like no download, so the
		// button offers DOWNLOAD instead of installing a missing file.
		if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus && !isFileExists()) {
		    onGetDownloadDataEmpty();
			return;
		}
		
		// STATUS_FAILED and any other status map to DOWNLOAD, so the download can be started
		// again; DOWNLOAD_FAILED is never set here.
		if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
			mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_COMPLETE;
		} else if (DownloadManager.STATUS_RUNNING == downloadStatus || DownloadManager.STATUS_PENDING == downloadStatus){
			mDownloadArgs.mStatus = DownloadArgs.DOWNLOADING;
		} else if (DownloadManager.STATUS_PAUSED == downloadStatus) {
			mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_PAUSE;
		} else {
			mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD;
		}
		onUpdateButtonText();
	}
	
	/**
	 * isFileExists needs the stored record to get the file name, so with no record at all this
	 * always ends in DOWNLOAD.
	 */
	private void onGetDownloadDataEmpty() {
	    if (isFileExists()) {
	        mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_COMPLETE;
            onUpdateButtonText();
	    } else {
	        mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD;
            onUpdateButtonText();
	    }
	}
	
	private boolean isFileExists() {
	    Uri uri = getDownloadFileUri();
        if (null != uri) {
            File file = new File(uri.getPath());
            return file.exists();
        }
        return false;
	}
	
	/**
	 * DOWNLOAD_FAILED and unknown values share the initial download label.
	 */
	private void onUpdateButtonText() {
		switch (mDownloadArgs.mStatus) {
		case DownloadArgs.DOWNLOAD:
			setText(CommonR.string.zzz_offline_recommend_game_download);
			break;
		case DownloadArgs.DOWNLOADING:
			setText(CommonR.string.zzz_status_downloading);
			break;
		case DownloadArgs.DOWNLOAD_PAUSE:
			setText(CommonR.string.zzz_status_continue_download);
			break;
		case DownloadArgs.DOWNLOAD_COMPLETE:
			setText(CommonR.string.zzz_status_install);
			break;
		case DownloadArgs.INSTALLED:
			setText(CommonR.string.zzz_status_open);
			break;
		case DownloadArgs.DOWNLOAD_FAILED:
		    setText(CommonR.string.zzz_offline_recommend_game_download);
            break;
		default:
			setText(CommonR.string.zzz_offline_recommend_game_download);
			break;
		}
	}
	
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
