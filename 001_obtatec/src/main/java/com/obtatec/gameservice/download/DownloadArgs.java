/*
 * Holds the state of one downloadable game for a download button: identifying strings, a version
 * code, a download id and a status taken from the six constants below. The fields are public and
 * mutable, so the button changes mStatus in place as the user clicks.
 */
package com.obtatec.gameservice.download;

public class DownloadArgs {
    public static final int DOWNLOAD = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOAD_FAILED = 3;
    public static final int DOWNLOAD_PAUSE = 4;
    public static final int DOWNLOAD_COMPLETE = 5;
    public static final int INSTALLED = 6;
    
    /**
     * Starts at DOWNLOAD, so a new instance shows the initial download action until its status is
     * refreshed.
     */
    public int mStatus = DOWNLOAD;
    
    public String mGameId;
    public String mDownloadUrl;
    public String mFileSize;
    public String mPackageName;
    public String mName;
    public String mSource;
    /**
     * -1 marks version code and download id as not set; only the six-argument constructor supplies
     * a version.
     */
    public int mVersionCode = -1;
    public long mDownloadId = -1;
    
    public DownloadArgs() {
    }
    
    public DownloadArgs(String gameId, String downloadUrl, String fileSize, String packageName, String name) {
        this.mGameId = gameId;
        this.mDownloadUrl = downloadUrl;
        this.mFileSize = fileSize;
        this.mPackageName = packageName;
        this.mName = name;
    }
    
    public DownloadArgs(String gameId, String downloadUrl, String fileSize, String packageName, String name, int versionCode) {
        this(gameId, downloadUrl, fileSize, packageName, name);
        this.mVersionCode = versionCode;
    }
}
