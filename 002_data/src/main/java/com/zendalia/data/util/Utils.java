/*
 * Static helpers for MD5 hashing, stream and cursor closing, gzip, reading Apache HttpClient
 * responses into strings or org.json objects, and listing installed packages. The response path
 * runs from responseToJson through responseToString and entityToString to parseJson. Each step
 * turns failure into null, an empty string or an empty JSONObject instead of throwing.
 * getInstalledApps relies on getSignature and md5Hex to fingerprint each package.
 */
package com.zendalia.data.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import com.zendalia.data.model.app.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 辅助方法集合
 * 
 */
public final class Utils {
	private static final Logger LOG = Logger.getInstance("Utility");

	private Utils() {
	}

	/**
	 * 根据byte[]获取md5字符串
	 */
	public static String md5Hex(byte values[], boolean upper) {

		try {
			// Only a missing MD5 provider throws, wrapped in RuntimeException; otherwise the
			// 16-byte digest becomes 32 hex characters.
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.reset();
			messagedigest.update(values);
			return toHex(messagedigest.digest(), "", upper);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 转换为hex字符串
	 */
	private static String toHex(byte bytes[], String sep, boolean upper) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff maps a negative byte to 0..255, so -1 becomes "ff" instead of a
			// sign-extended int.
			String str = Integer.toHexString(0xff & b);
			if (upper) {
				str = str.toUpperCase();
			}
			// A single digit is padded, so 0x0a gives "0a" and every byte takes exactly two
			// characters; sep is added after every byte, including the last.
			if (str.length() == 1) {
				sb.append("0");
			}
			sb.append(str).append(sep);
		}
		return sb.toString();
	}

	/**
	 * 关闭流
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取已安装应用的列表
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static List<AppInfo> getInstalledApps(Context context) {
		// The timestamp is taken only when logging is enabled, and otherwise startTime stays 0 and
		// is never read.
		long startTime = 0;
		if (Logger.isEnabled()) {
			startTime = System.currentTimeMillis();
		}

		List<PackageInfo> appList = context.getPackageManager().getInstalledPackages(0);
		ArrayList list = new ArrayList();
		for (PackageInfo item : appList) {
			// 如果为android系统应用，则不取
			if (item.packageName.startsWith("com.android.")) {
				continue;
			}
			AppInfo info = new AppInfo();
			// 标记系统应用(flag与1相与为1)
			if ((item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				info.isSystemApp = true;
			}
			info.versionCode = item.versionCode;
			info.versionName = item.versionName;
			info.packageName = item.packageName;
			info.appName = item.applicationInfo.loadLabel(context.getPackageManager()).toString();
			// Lowercase MD5 of the first signature's char string. When getSignature fails it
			// returns "", and the hash is then taken over empty input.
			info.signatureMd5 = Utils.md5Hex(getSignature(context, item.packageName).getBytes(), false);
			list.add(info);
		}
		if (Logger.isEnabled()) {
			long endTime = System.currentTimeMillis();
			LOG.debug("getInstalledAppList() use time:" + (endTime - startTime));
		}

		return list;
	}// getInstalledApps--

	/**
	 * 获取签名
	 */
	public static String getSignature(Context context, String pkgName) {
		PackageManager pkgMgr = context.getPackageManager();
		String signature = "";
		try {
			// Only signatures[0] is used. Any exception, including an unknown package, is logged
			// and leaves the empty string.
			PackageInfo packageInfo = pkgMgr.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			if (packageInfo != null && packageInfo.signatures.length > 0) {
				signature = packageInfo.signatures[0].toCharsString();
			}
		} catch (Exception e) {
			LOG.errorWithThrowable("get sign error!!!", e);
		}
		return signature;
	}

	/**
	 * gzip压缩
	 */
	public static byte[] gzip(byte[] values) {
		// On any exception the method returns null rather than a partial array.
		byte[] r = null;
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			GZIPOutputStream gout = new GZIPOutputStream(bout);
			gout.write(values);
			// finish writes the gzip trailer into bout, which toByteArray needs to return a
			// complete stream.
			gout.finish();
			gout.close();
			r = bout.toByteArray();
			bout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;

	}

	/**
	 * httpEntity转字符串
	 */
	public static String entityToString(HttpEntity entity) {
		// Buffers the whole body in 1 KB reads and decodes it as UTF-8 only after the last read. A
		// null entity or a read failure leaves "", and the stream is closed either way.
		String info = "";
		if (entity != null) {
			InputStream is = null;
			try {
				is = entity.getContent();
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int bytesRead = 0;
				while ((bytesRead = is.read(buffer)) != -1) {
					out.write(buffer, 0, bytesRead);
				}
				info = out.toString("UTF-8");
				LOG.debug("ServerRespondInfo=" + info);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(is);
			}
		}
		return info;
	}

	/**
	 * http响应转字符串
	 */
	public static String responseToString(HttpResponse response) {
		// A null response gives null, which parseJson turns into an empty JSONObject when called
		// through responseToJson.
		if (response == null) {
			return null;
		}
		return entityToString(response.getEntity());
	}

	/**
	 * 字符串转json
	 */
	public static JSONObject parseJson(String source) {
		// Null or malformed input yields an empty JSONObject instead of an exception, so callers
		// cannot tell bad JSON from an empty object.
		if (source == null) {
			return new JSONObject();
		}
		try {
			JSONObject json = new JSONObject(source);
			return json;
		} catch (JSONException e1) {
			return new JSONObject();
		}
	}

	/**
	 * http响应转json
	 */
	public static JSONObject responseToJson(HttpResponse response) {
		return parseJson(responseToString(response));
	}

	/**
	 * 判定开关是否打开
	 * 
	 * @param switchString
	 *            开关字符串
	 * */
	public static boolean isFlagOn(String switchString) {
		// Only the exact string "1" counts as on; null, "true" or " 1" all give false.
		return TextUtils.equals("1", switchString);
	}

	/**
	 * Null and already-closed cursors are skipped, and close errors are printed rather than
	 * thrown.
	 */
	public static void closeCursor(Cursor cursor) {
		try {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}
}
