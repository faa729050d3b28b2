/*
 * Gathers device and app identity once per process and appends it as query parameters to SDK
 * request URLs. getInstance builds the single instance, and its init reads the OS version, IMEI,
 * manufacturer, model, the manifest's APP_MONITOR_APPID metadata and a cuid. The append methods
 * then read these fields without recomputing them. The cuid comes from a SharedPreferences cache,
 * or on first run from createCuid. createCuid tries a system setting, then an encrypted backup
 * file on external storage, and finally generates a new value, copying the value it settles on
 * into the stores it did not come from.
 */
package com.zendalia.data.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * @desc 提供sdk通用的参数，如cuid,imei等
 *
 */
public class CommonInfo {
	private static final Logger LOG = Logger.getInstance("CommonInfoProducer");
	private static CommonInfo instance = null;

	private Context context = null;
	
	private String appId = "";
	/**
	 * Default sent as channel_id and, in encrypted form, returned by getEncodedChannelId; nothing
	 * in this class reassigns it.
	 */
	private String channelId = "20007a";
	private String osVersion = "";
	private String sdkVersion = "3.0.3";
	private String imei = "";
	private String model;
	private String manufacturer;
	private String deviceName = "";
	private String cuid = "";
	
	/**
	 * The first caller's context is kept, and later calls ignore their argument and return that
	 * same instance.
	 */
	public static synchronized CommonInfo getInstance(Context context){
		if(instance == null){
			instance = new CommonInfo(context);
		}
		return instance;
	}
	
	private CommonInfo(Context context){
		this.context = context;
		init();
	}
	
	/**
	 * Runs once from the constructor. Underscores in the OS version, manufacturer and model become
	 * dashes, so deviceName keeps a single underscore as its separator: manufacturer "Foo_Co" and
	 * model "X_1" give "Foo-Co_X-1". Empty values fall back to "0.0", "0" or "NUL", so these
	 * fields are non-empty before any append method uses them.
	 */
	private synchronized void init(){
		osVersion = Build.VERSION.RELEASE;
		if(TextUtils.isEmpty(osVersion)){
			osVersion = "0.0";
		}else{
			osVersion = osVersion.replace("_", "-");
		}
		imei = getImei();
		if(TextUtils.isEmpty(imei)){
			imei = "0";
		}
		model = Build.MODEL;
		if(TextUtils.isEmpty(model)){
			model = "NUL";
		}else{
			model = model.replace("_", "-");
		}
		manufacturer = Build.MANUFACTURER;
		if(TextUtils.isEmpty(manufacturer)){
			manufacturer = "NUL";
		}else{
			manufacturer = manufacturer.replace("_", "-");
		}
		deviceName = manufacturer + "_" + model;
		// The prefs cache is checked first, so createCuid, with its settings and file I/O, runs
		// only when no cuid has been stored. commit writes synchronously, so the value is
		// persisted before init returns.
		SharedPreferences preferences = context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
		String cached = preferences.getString("hj_cuid_cache", "");
        if(!TextUtils.isEmpty(cached)){
        	cuid = cached;
        }else{
        	cuid = createCuid();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("hj_cuid_cache", cuid);
            editor.commit();
        }
        try {
			// Reads APP_MONITOR_APPID from the application's manifest meta-data, and toString lets
			// a numeric value work as well as a string one. If the lookup throws or the key is
			// absent, appId stays empty and falls back to "0000" below.
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        	if(app!=null){
        		Bundle metaData = app.metaData;
        		if(metaData!=null){
        			Object appIdValue = metaData.get("APP_MONITOR_APPID");
        			if(appIdValue!=null){
        				appId = appIdValue.toString();
        			}
        		}
        	}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        if(TextUtils.isEmpty(appId)){
        	appId = "0000";
        }
	}
	
	/**
	 * requestUrl must be non-empty, since substring(length - 1) throws on an empty string. A URL
	 * ending in "?" gets "cuid=..." directly and anything else gets "&cuid=...", so "h/api?x=1"
	 * becomes "h/api?x=1&cuid=...&sdk=1". appId is appended without encoding, while every other
	 * value passes through urlEncode.
	 */
	public String appendParams(String requestUrl){
		StringBuffer params = new StringBuffer();
		if(requestUrl.substring(requestUrl.length()-1,requestUrl.length()).equals("?")){
			params.append("cuid=");
		}else{
			params.append("&cuid=");
		}
		params.append(urlEncode(cuid));
		params.append("&svr=");
		//sdk版本号
		params.append(urlEncode(sdkVersion));
		params.append("&ovr=");
		//移动终端操作系统的版本号或名称
		params.append(urlEncode(osVersion));
		params.append("&device=");
		//厂商_型号
		params.append(urlEncode(deviceName));
		params.append("&app_id=");
		params.append(appId);
		params.append("&channel_id=");
		params.append(urlEncode(channelId));
		params.append("&sdk=1");
		return requestUrl + new String(params);
	}
	
	/**
	 * Same parameters and separator rule as appendParams, followed by ispage=true.
	 */
	public String appendPageParams(String requestUrl){
		StringBuffer params = new StringBuffer();
		if(requestUrl.substring(requestUrl.length()-1,requestUrl.length()).equals("?")){
			params.append("cuid=");
		}else{
			params.append("&cuid=");
		}
		params.append(urlEncode(cuid));
		params.append("&svr=");
		//sdk版本号
		params.append(urlEncode(sdkVersion));
		params.append("&ovr=");
		//移动终端操作系统的版本号或名称
		params.append(urlEncode(osVersion));
		params.append("&device=");
		//厂商_型号
		params.append(urlEncode(deviceName));
		params.append("&app_id=");
		params.append(appId);
		params.append("&channel_id=");
		params.append(urlEncode(channelId));
		params.append("&sdk=1");
		params.append("&ispage=true");
		return requestUrl + new String(params);
	}
	
	/**
	 * Always starts with "&" however requestUrl ends, and adds neither app_id nor channel_id.
	 */
	public String appendBaseParams(String requestUrl){
		StringBuffer params = new StringBuffer();
		params.append("&cuid=");
		params.append(urlEncode(cuid));
		params.append("&svr=");
		//sdk版本号
		params.append(urlEncode(sdkVersion));
		params.append("&ovr=");
		//移动终端操作系统的版本号或名称
		params.append(urlEncode(osVersion));
		params.append("&device=");
		//厂商_型号
		params.append(urlEncode(deviceName));
		params.append("&sdk=1");
		return requestUrl + new String(params);
	}
	
	/**
	 * Uses the cuid as the key argument to Crypto. If encryption throws, the plain input is
	 * returned, so callers cannot tell from the result whether it was encrypted.
	 */
	public String encryptWithCuid(String values){
		String result = values;
		try {
			result = Crypto.encrypt(cuid, values);
		} catch (Exception e) {
			LOG.errorWithThrowable("encrypt ChannelID error.", e);
		}
		return result;
	}
	
	
	public String getAppId() {
		return appId;
	}

	
	/**
	 * Falls back to the raw string only when UTF-8 is reported as unsupported.
	 */
	private String urlEncode(String params){
		String data = params;
		try {
			data = URLEncoder.encode(params, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Encrypts with the cuid first, then URL-encodes the ciphertext so it can sit in a query
	 * string.
	 */
	private String encryptAndEncode(String params) {
		String data = params;
		try {
			data = encryptWithCuid(params);
			data = URLEncoder.encode(data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getEncodedChannelId(){
		return encryptAndEncode(channelId);
	}
	
	/**
	 * 获取Android_ID
	 * @param context
	 * **/
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(androidId)?"":androidId;
	}

	/**
	 * Returns "" when no TelephonyManager is available, when getDeviceId throws (for example
	 * without the phone-state permission), or when the value contains ':'. init turns that "" into
	 * "0", but createCuid hashes it as it is.
	 */
	private String getImei() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm != null){
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			LOG.errorWithThrowable("Read IMEI failed", e);
		}
		String filteredImei = filterImei(imei);
		if(TextUtils.isEmpty(filteredImei)){
			filteredImei = "";
		}
		return filteredImei;
	}
	
	private String filterImei(String imei) {
		if(null!=imei && imei.contains(":")){
			return "";
		}
		return imei;
	}
	
	/**
	 * Called by init only when the prefs cache is empty, and calling it again does not update that
	 * cache.
	 */
	public String createCuid() {
		LOG.debug( "**** createCuid ****");
		String imei = getImei();
		String androidId = getAndroidId(context);
		LOG.debug("imei " + imei);
		LOG.debug("android id = " + androidId);
		String cuid = "";
		// 0. try get CUID store by Sys
		try {
			cuid = Settings.System.getString(context.getContentResolver(),
					"com.zendalia.stub.cuid.20140311.v1");
			LOG.debug("<<< Try to get CUID from sys : " + cuid);
		} catch (Exception e) {
			LOG.errorWithThrowable("Settings.System.getString or putString failed", e);
		}
		// 1. sys
		if (!TextUtils.isEmpty(cuid)) {
			// A value found in system settings is rewritten to the backup file, so the file
			// matches it.
			writeCuidBackup(cuid);
			return cuid;
		}
		// 2. backup file
		cuid = readCuidBackup();
		if (!TextUtils.isEmpty(cuid)) {
			LOG.debug("<<< Get CUID from ext : " + cuid);
			// A value recovered from the file is copied into system settings, a step saveSetting
			// skips without WRITE_SETTINGS.
			saveSetting("com.zendalia.stub.cuid.20140311.v1", cuid);
			
		}
		// 3. create new one
		if(TextUtils.isEmpty(cuid)){
			String uuid = UUID.randomUUID().toString();
			LOG.debug("uuid: " + uuid);
			// New value: the uppercase MD5 hex of imei, Android ID and a random UUID joined
			// together, 32 characters long. The UUID makes the result differ between calls even on
			// the same device.
			cuid = Utils.md5Hex((imei + androidId + uuid).getBytes(), true);
			LOG.debug("CUID-generated: " + cuid);
			saveSetting("com.zendalia.stub.cuid.20140311.v1", cuid);
			writeCuidBackup(cuid);
		}
		return cuid;
	}
	
	private static boolean hasPermission(Context context, String perm) {
		return context.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
	}

	private void saveSetting(String key, String value){
		// The system setting is written only when WRITE_SETTINGS is granted; otherwise the call
		// does nothing.
		if (hasPermission(context, android.Manifest.permission.WRITE_SETTINGS)) {
			try {
				Settings.System.putString(context.getContentResolver(),
						key, value);
			} catch (Exception e) {
				LOG.errorWithThrowable("Settings.System.getString or putString failed", e);
			}
		}
	}

	/**
	 * Lines are joined without separators, then decoded by TextCodec and decrypted by Crypto, the
	 * reverse of writeCuidBackup's order. A missing file, blank content or any read or decode
	 * failure yields "".
	 */
	private static String readCuidBackup() {
		String ret = "";
		final File sdcard_backup_file = new File(Environment.getExternalStorageDirectory(), "zendalia/.cuid");
		try {
			FileReader fr = new FileReader(sdcard_backup_file);
			BufferedReader br = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			String toDecode = sb.toString();
			if (!TextUtils.isEmpty(toDecode.trim())) {
				byte[] decoded = Crypto.decrypt(
						"CUID_BACKUP_KEY_", "CUID_BACKUP_KEY_",
						TextCodec.decode(toDecode.getBytes()));
				ret = new String(decoded);
			}
		} catch (FileNotFoundException e) {
			LOG.debug("No sdcard backup found!");
		} catch (IOException e) {
			LOG.errorWithThrowable("Read sdcard backup fail!\r\n", e);
		} catch (Exception e) {
			LOG.errorWithThrowable("Decode sdcard backup fail!\r\n", e);
		}
		return ret;
	}

	/**
	 * Overwrites rather than appends, creating the parent directory first. An empty value returns
	 * before the file is opened, so an existing backup keeps its contents.
	 */
	private static void writeCuidBackup(String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		final File sdcard_backup_file = new File(Environment.getExternalStorageDirectory(), "zendalia/.cuid");
		FileWriter fw = null;
		try {
			File parent = new File(sdcard_backup_file.getParent());
			parent.mkdirs();
			fw = new FileWriter(sdcard_backup_file, false);
			String toWrite = TextCodec.encode(Crypto.encrypt(
					"CUID_BACKUP_KEY_", "CUID_BACKUP_KEY_",
					value.getBytes()), "utf-8");
			LOG.debug(">>> Write encoded ：\r\n" + toWrite);
			fw.write(toWrite);
			fw.flush();
			fw.close();
		} catch (IOException e) {
			LOG.errorWithThrowable("Write sdcard backup fail!\r\n", e);
		} catch (Exception e) {
			LOG.errorWithThrowable("Encode sdcard backup fail!\r\n", e);
		} finally {
			Utils.closeQuietly(fw);
		}
	}

}
