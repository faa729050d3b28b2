/*
 * Static helpers for file paths, strings, SQL IN clauses, APK inspection, stream reading and
 * account state. Most methods stand alone; the account methods read the GNAccountSDKApplication
 * singleton or the account DAO, and getAccountStatus turns the current login state into a JSON
 * string through GsonUtil. getCurrentPortrait falls through a chain of sources: a fixed local
 * file, then a server request, then the stored portrait URL, then a bundled drawable. The only
 * mutable state is lastClickTime, which isFastDoubleClick both reads and updates and which every
 * caller in the process shares.
 */
package com.obtatec.account.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNResponseAnalyze;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountStatusVo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtil {
    /**
     * Shared by every caller of isFastDoubleClick and starts at 0, so the very first click is
     * never treated as fast.
     */
    private static long lastClickTime; // 一次点击的时间 单位：毫秒

    /**
     * 1024 × 1024 bytes.
     */
    public static final int ONE_MB = 1048576;

    public static String getNameFromFilepath(String filepath) {
        // Returns the text after the last slash, so "a/b.txt" gives "b.txt". A path with no slash
        // gives "" rather than the whole string, and a null path throws.
        int pos = filepath.lastIndexOf('/');
        if (pos != -1) {
            return filepath.substring(pos + 1);
        }
        return "";
    }

    public static boolean isEmpty(String string) {
        if (string == null) {
            return true;
        }
        if (string.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isFileExist(String filePath) {
        // Returns true only for an existing regular file; an existing directory gives false.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        return false;
    }

    public static boolean isDirExist(String dirPath) {
        // Returns true only for an existing directory; an existing plain file gives false.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            return true;
        }
        return false;
    }

    public static boolean isFileHidden(String filePath) {
        // Any segment starting with a dot marks the path, so "/sdcard/.cache/a.txt" counts as
        // hidden even though the file name has no dot. The empty first segment from a leading
        // slash does not match.
        String[] dirs = filePath.split("/");
        for (String dir : dirs) {
            if (dir.startsWith(".")) {
                return true;
            }
        }

        return false;
    }

    public static <T> String buildInSql(String columnName, List<T> list) {
        // A null or empty list yields a predicate that is false for every row, so the query
        // matches nothing instead of producing an unparsable "IN ()".
        if (isEmpty(list)) {
            return " 1 = 2";
        }
        // The element type is judged from the first element only. String lists get quotes around
        // each value, so ["a","b"] on "id" gives "id IN ('a','b')", while [1,2] gives "id IN
        // (1,2)".
        if (list.get(0) instanceof String) {
            return columnName + " IN ('" + buildStringWithToken(list, "','") + "')";
        }
        return columnName + " IN (" + buildStringWithToken(list, ",") + ")";
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static <T> String buildStringWithToken(List<T> list, String token) {
        if (list == null || list.isEmpty()) {
            return "";
        }

        // A single element is returned without any token.
        if (list.size() == 1) {
            return list.get(0).toString();
        }

        StringBuilder sb = new StringBuilder();
        // The counter stops the token from following the last element, so [1,2,3] with "," gives
        // "1,2,3".
        int count = 0;
        for (T str : list) {
            sb.append(str.toString());
            count++;
            if (count != list.size()) {
                sb.append(token);
            }
        }

        return sb.toString();
    }

    public static String getString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    public static byte[] merge(byte[] data1, byte[] data2) {
        // Both arrays must be non-null; the result holds data1 followed by data2.
        byte[] data = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data, 0, data1.length);
        System.arraycopy(data2, 0, data, data1.length, data2.length);
        return data;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting. Adding 0.5 before the int cast
        // rounds positive values to nearest, e.g. 13sp at 1.5 gives 19.5 + 0.5 = 20.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 为文件赋可执行权限
     * @param file {@link File}     需要授权的文件
     */
    public static void setFileExecutable(File file) {
        if (!file.canExecute()) {
            LogUtil.d("文件：" + file + "没有可执行权限，立即开始授权");
            // The second argument limits the execute permission to the owner. Nothing is changed
            // when the file can already execute.
            boolean isSuccess = file.setExecutable(true, true);
            if (isSuccess) {
                LogUtil.d("可执行权限授权成功");
            } else {
                LogUtil.d("可执行权限授权失败！！！");
            }
        }
    }


    /**
     * 点击过快判断
     */
    public static boolean isFastDoubleClick() {
        final long time = System.currentTimeMillis();
        // Only an accepted (non-fast) click moves lastClickTime, so rapid taps are measured from
        // the last accepted click. Accepted at 1000 ms, a tap at 1300 returns true, and a tap at
        // 1600 is 600 ms later, returns false and becomes the new base. A zero or negative gap is
        // not treated as fast.
        long timeD = time - lastClickTime;
        if (0< timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String getPackageNameFromApk(String apkPath, Context context) {
        String packageName = "";
        PackageManager pm = context.getPackageManager();
        // Parses an APK file that need not be installed; an unparsable file gives "".
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            packageName = info.packageName;
        }
        return packageName;
    }

    /**
     * 
     * @param apkPath apk
     * @param activity 根据Activity启动对应apk的intetnt
     */
    public static void installApk(String apkPath, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the APK MIME type hands the file to whichever activity handles package
        // archives.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 ask only for basic info. A missing package is signalled by
            // NameNotFoundException, which is logged and mapped to false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            LogUtil.d("e=" + e.toString());
        }
        if (packageInfo == null) { // 未安装
            return false;
        } else {
            return true;
        }
    }

    /**
     * 
     * @param context
     * @param apkPath apk路径
     * @return icon
     */
    public static Drawable getIconFromApk(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // loadIcon reads resources from these source paths, so they are pointed at the archive
            // file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                LogUtil.e(e);
                return null;
            }
        }
        return null;
    }

    /**
     * 
     * @param context
     * @param apkPath apk路径
     * @return version name
     */
    public static String getVersionNameFromApk(Context context, String apkPath) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            // If the archive declares no version name this is null, not "".
            versionName = info.versionName;
        }
        return versionName;
    }

    /**
     * 
     * @return true if storage state is ready to use
     */
    public static boolean isStorageEnable() {
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts; a read-only mount or a missing card returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }
    
    public static boolean isValidIMEI(String imei) {
    	// Only the length is checked: any string of four or more characters passes.
    	if (imei != null && imei.length() > 3) {
    		return true;
    	} 
    	return false;
    }

    public static String inputStream2String(InputStream is) {
        BufferedReader in = null;
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // readLine drops line terminators, so "a\nb" becomes "ab". Any exception returns ""
            // rather than the text read so far, and closing the reader also closes the caller's
            // stream.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }

        }

        return buffer.toString();
    }

    public static final byte[] inputStream2byte(InputStream is) {
        // This initial array is replaced on success and discarded on failure, so it is never
        // returned.
        byte[] in2b = new byte[100];
        try {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[100]; //buff用于存放循环读取的临时数据
            int rc = 0;
            // Reads 100-byte chunks until read returns nothing; a read failure returns null. The
            // finally block always closes the caller's stream, so it cannot be reused afterwards.
            while ((rc = is.read(buff, 0, 100)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            in2b = swapStream.toByteArray(); //in2b为转换之后的结果
            return in2b;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }
        }
    }
    
    public static String getAccountStatus() {
        long threadId = Thread.currentThread().getId();
    	LogUtil.i("getAccountStatus thread = " + threadId);
    	
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        AccountStatus status = app.getStatus();
        String user_id = app.getUser_id();
        String tel_no = app.getUsername();
        String email = app.getEmail();
        String nickName =  app.getCurrentNickName();
        // An empty nickname falls back to the email, which may itself be null.
        if(TextUtils.isEmpty(nickName)){
            nickName = email;
        }
        String urPriDisplayName=null;
        // The display name prefers the phone number (username), then the email, then the nickname.
        if(!TextUtils.isEmpty(tel_no)){
            urPriDisplayName = tel_no;
        }else if(!TextUtils.isEmpty(email)){
            urPriDisplayName = email;
        }else{
            urPriDisplayName = nickName;
        }
        String accountType = null;
        // The four known login types map to lowercase tags; any other type, or a null one, leaves
        // accountType null, and the field is then not set.
        if(null != app.getCurrentLoginAccount()){
	        switch (app.getCurrentLoginAccount()) {
			case GIONEE:
				accountType = "gionee";					
				break;
			case QQ:
				accountType = "qq";					
				break;
			case WEIBO:
				accountType = "weibo";					
				break;
			case EMAIL:
				accountType = "email";					
				break;
			default:
				break;
			}
        }
        
        AccountStatusVo accountStatusVo = new AccountStatusVo();
        
        // User details are filled only for LOGIN; any other status, including null, produces just
        // "unlogin".
        if(AccountStatus.LOGIN == status){
        	accountStatusVo.setStatus("login");
        	accountStatusVo.setUser_id(user_id);
        	// Each optional field is set only when it has a value, so absent values are left unset
        	// on the value object.
        	if(null != accountType){
        		accountStatusVo.setAccount_type(accountType);
        	}
        	if(null != tel_no){
        		accountStatusVo.setTel_no(tel_no);
        	}
        	if(null != nickName){
        		accountStatusVo.setNick_name(nickName);
        	}
        	if(null != app.getSNSType()){
        		accountStatusVo.setSns_type(app.getSNSType());
        	}
        	if(!TextUtils.isEmpty(urPriDisplayName)){
        	    accountStatusVo.setUl_pri_displayname(urPriDisplayName);
        	}
        }else{
        	accountStatusVo.setStatus("unlogin");
        }
        
        // The object is serialized twice, once for the log and once for the return value.
        LogUtil.e("getAccountStatus() result = " + GsonUtil.serialize(accountStatusVo));
        return GsonUtil.serialize(accountStatusVo);
    }
    
    /**
     * 获取sd卡可用空间
     * 
     * @param path
     * @return 返回byte为单位
     */
    public static long getSDAvailableSize(String path) {
        StatFs stat = new StatFs(path);
        // Both counts are widened to long before multiplying, so 4096-byte blocks × 1,000,000 free
        // blocks gives 4,096,000,000 without int overflow.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }

    public static Bitmap getCurrentPortrait()  throws RemoteException {
        LogUtil.e("getCurrentPortrait()");
        try { 
            GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
            String tel_no = app.getUsername();
            // The local file and the server lookup are tried only when a username is set.
            if(!TextUtils.isEmpty(tel_no)){
                Bitmap btp = null;
                if(new File("/data/data/com.obtatec.account/Portrait.png").exists()){
                    // decodeFile returns null for an unreadable image, which sends control on to
                    // the server request.
                    btp = BitmapFactory.decodeFile("/data/data/com.obtatec.account/Portrait.png");
                }
                if(btp!=null){
                    return btp;
                }else{
                    // On success the "content" JSON may carry a "path" that is decoded locally. A
                    // failed request or a missing path falls through to the portrait URL below.
                    Map<String, String> response = RequestUtil.postRequest(new GetPortraitHttpParVo(GNAccountSDKApplication.getInstance().getAppid()));
                    GNResponseAnalyze responseAnalyze = new GNResponseAnalyze() {};
                    responseAnalyze.setResponse(response);
                    if(responseAnalyze.analyze()==GNResponseAnalyze.ResponseType.ResponseSuccess){
                        JSONObject responseJSONObject = new JSONObject(response.get("content"));
                        if(responseJSONObject.has("path")){
                            String path = responseJSONObject.getString("path");
                            Bitmap portrait = BitmapFactory.decodeFile(path); 
                            return portrait; 
                        }
                    }
                }
            }
            String portrait = app.getCurrentPortrait(); 
            if(null != portrait && !"".equals(portrait)){
            	LogUtil.e("protrait = " + portrait);
                // The stream is closed in the finally block after decoding, whether or not
                // decoding succeeds.
                URL url = new URL(portrait); 
                InputStream is = url.openStream(); 
                LogUtil.e("url.openStream()");
                try {
                    return  BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            }
            // Last fallback is a bundled drawable looked up by name; the cast requires that
            // resource to be a BitmapDrawable.
            Drawable d = app.getContext().getResources().getDrawable(ResourceUtil.getDrawableId("gn_account_logined_portrait_nor"));
            Bitmap bitmap = ((BitmapDrawable)d).getBitmap(); 
            
            return bitmap;
        }catch(Exception e) {
        	e.printStackTrace();
        }
        
        LogUtil.e("return null");
        
        return null;
    }

    public static ArrayList<String> getLoginedTns (){
        // Reads every host account row from the DAO and delegates to the overload below.
        List<AccountInfoMainRowEntity> list = DaoFactory.getAccountInfoMainDao().getAccountHostInfos();
        return getLoginedTns(list);
    }

    public static ArrayList<String> getLoginedTns (List<AccountInfoMainRowEntity> list){
        ArrayList<String> loginedTns = new ArrayList<String>();
        // The list must not be null. Accounts with an empty tn are skipped, and duplicate values
        // are kept.
        for(AccountInfoMainRowEntity account : list){
            if(!TextUtils.isEmpty(account.getTn())){
                loginedTns.add(account.getTn());
            }
        }
        return loginedTns;
    }

    public static boolean isAccountLoginByAppid (String appId){
        // Login is inferred only from whether a last player record exists for this appId.
        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
        if(playerInfoRowEntity == null){
            LogUtil.i(appId + "_" + "unlogin");
            return false;
        }else{
            return true;
        }
    }

    public static boolean isAccountLoginByAppid (String packageName,String appId){
        // packageName is used only in the log message; the lookup is by appId alone.
        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
        if(playerInfoRowEntity == null){
            LogUtil.i(appId + "_" +packageName +"_" + "unlogin");
            return false;
        }else{
            return true;
        }
    }

    public static boolean hasAppidLogined (){
        // The no-argument lookup reports whether any last player record exists.
        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        if(playerInfoRowEntity == null){
            LogUtil.i("unlogin");
            return false;
        }else{
            return true;
        }
    }

}
