/*
 * Sends HTTP or HTTPS POST requests with HttpURLConnection and flattens the outcome into a map of
 * strings. The string overloads encode the content as UTF-8 and delegate to the byte overload.
 * That overload writes either raw file bytes or a JSON body, then records the response code and,
 * for 200 and 401, the requested headers, content type and a "content" entry. A 200 body is
 * decrypted with CryptoUtility when it is octet-stream, decoded with the given charset when it is
 * JSON, and otherwise saved through ResponseUtil with its path wrapped in JSON. The timeouts are
 * static and shared by every instance, and every exception is caught and logged, so callers must
 * check which keys are present.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.utils.DataContentType;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpRequest {
	private static final String TAG = "HttpRequest";
	/**
	 * Values are in milliseconds; the static setters change them for every request started
	 * afterwards, from any instance.
	 */
	private static int READ_TIMEOUT = 9950;
	private static int CONNECT_TIMEOUT = 9950;

	public static int getREAD_TIMEOUT() {
		return READ_TIMEOUT;
	}

	public static void setREAD_TIMEOUT(int readTimeout) {
		READ_TIMEOUT = readTimeout;
	}

	public static int getCONNECT_TIMEOUT() {
		return CONNECT_TIMEOUT;
	}

	public static void setCONNECT_TIMEOUT(int connectTimeout) {
		CONNECT_TIMEOUT = connectTimeout;
	}

	public Map<String, String> sendPostRequest(String baseUrl,
			String enc, String content, Map<String, String> headerParams,  String[] responseHeaders,byte[] fileData) {
		try {
			byte[] contentData = null;
			// Null or empty content becomes a null body, so with fileData also null nothing is
			// written to the connection.
			if(TextUtils.isEmpty(content)){
				contentData = null;
			} else {
				contentData = content.getBytes("utf-8");
			}
			// Crypto parameters are passed as null, so an octet-stream 200 response reached
			// through this overload produces no "content" entry.
			return sendPostRequest(baseUrl, enc, contentData, headerParams, responseHeaders, null, null, fileData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}			
		
		return new HashMap<String, String>();
	}
	public Map<String, String> sendPostRequest(String baseUrl,
			String enc, String content, Map<String, String> headerParams,  String[] responseHeaders) {
		 return sendPostRequest(baseUrl, enc, content, headerParams, responseHeaders,null);
	}


	public Map<String, String> sendPostRequest(String baseUrl,
			String enc, byte[] contentData, Map<String, String> headerParams,  String[] responseHeaders,CryptoUtilityParams cryptoUtilityParams,DataContentType dataContentType,byte[] fileData) {
		LogUtil.e("baseUrl="+baseUrl);
		Map<String, String> responseInfo = new HashMap<String, String>();
		try {
			HttpURLConnection conn = null;
			// The prefix test is case-sensitive. Any other scheme is cast to HttpURLConnection,
			// and a failed cast is caught below, returning an empty map.
			if (baseUrl.startsWith("https")) {
				conn = getHttpsConnection(baseUrl);
			} else {// http
				conn = (HttpURLConnection) new URL(baseUrl).openConnection();
			}
			conn.setRequestMethod("POST");
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
            // Caller headers are applied first, so for content bodies the Content-Type set further
            // down replaces any Content-Type the caller supplied.
            if(null != headerParams && !headerParams.isEmpty()){
				for (Map.Entry<String, String> entry : headerParams.entrySet()) {
				 
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
            }
			LogUtil.i(TAG, "send request");
			// fileData takes precedence over contentData; when both are null no output stream is
			// opened and the POST has no body.
			if(null != fileData){
				OutputStream out = conn.getOutputStream();
				out.write(fileData);
				out.flush();
				out.close();
			} else if(null != contentData){
				
				// Must be set before getOutputStream, because request properties can no longer be
				// changed once the connection is made.
				conn.setRequestProperty("Content-Type",
						"application/json");
				OutputStream out = conn.getOutputStream();
				out.write(contentData);
				out.flush();
				out.close();
			} 
			// This call sends the request; later getResponseCode calls return the same cached
			// code.
			int responseCode = conn.getResponseCode();
			LogUtil.i(TAG, "receive response,reponseCode="+responseCode);			
			responseInfo.put("responseCode", responseCode + "");
			String contentType = conn
					.getHeaderField("Content-Type");
			LogUtil.i(TAG, "Content-Type: " + contentType);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
               if(null != responseHeaders){
            	   for (int i = 0; i < responseHeaders.length; i++) {
					String key = responseHeaders[i];
					// A requested header the server did not send is stored with a null value.
					String value =  conn.getHeaderField(key);					
					responseInfo.put(key,value);
					LogUtil.i(TAG, "responseHeaders key="+key);
					LogUtil.i(TAG, "responseHeaders value="+value);	
				   }				   
			   }
				InputStream in = conn.getInputStream();			
				byte[] data = readInputStream(in);
				// This check is case-sensitive, while isJsonData lowercases the type before
				// comparing.
				if(null != contentType && !contentType.isEmpty() && contentType.contains("application/octet-stream") ){
				    if(null != cryptoUtilityParams){
				    	String contentValue = CryptoUtility.aesDecryptString(cryptoUtilityParams.getNonce(),cryptoUtilityParams.getTs(), cryptoUtilityParams.getPassKey(), cryptoUtilityParams.getIv(), data);
				    	responseInfo.put("content", contentValue);	
					} else {
						LogUtil.i(TAG, "cryptoUtilityParams is null");
					}					
				} else if(isJsonData(contentType)){
					responseInfo.put("content", new String(data, enc));					
				} else {				       					
				    // Any other type, including a missing Content-Type, is treated as image bytes
				    // and saved under PortraitUtil.PHONE_POTRAIT_PATH; "content" becomes a JSON
				    // object with the single key "path".
				    String path = ResponseUtil.getBitmapPath(PortraitUtil.PHONE_POTRAIT_PATH, data);
				    JSONObject jsonObject = new JSONObject();
				    jsonObject.put("path", path);	
					responseInfo.put("content",jsonObject.toString() );
				}
				responseInfo.put("contentType", conn .getContentType());
				in.close();
			} else if (conn.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {	// 401
				InputStream in = conn.getErrorStream();
				// A 401 with no body has no error stream.
				byte[] data = in == null ? new byte[0] : readInputStream(in);
				responseInfo.put("content", new String(data, enc));
				responseInfo.put("WWW-Authenticate",conn
						.getHeaderField("WWW-Authenticate"));	
				if(null != responseHeaders){
					for (int i = 0; i < responseHeaders.length; i++) {
					String key = responseHeaders[i];
					String value =  conn.getHeaderField(key);					
					responseInfo.put(key,value);
				  }				   
				}		
				responseInfo.put("contentType", conn
						.getContentType());
				if (in != null) {
					in.close();
				}
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, e);
		}
		return responseInfo;
	}
	private boolean isJsonData(String contentType){
		return !TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("application/json");
	}

	/**
	 * Reads to end of stream in 1024-byte chunks, for example 2500 bytes as 1024, 1024 and 452,
	 * and closes the input stream itself.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while( (len=inStream.read(buffer)) != -1 ){
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	private static HttpsURLConnection getHttpsConnection(String url)
			throws NoSuchAlgorithmException, KeyManagementException,
			IOException, MalformedURLException {
		HttpsURLConnection connection = null;

		URL myUrl = new URL(url);
		// Production uses the default HTTPS port, other environments use 6443
		URL new_url = new URL(myUrl.getProtocol(), myUrl.getHost(), GNAccountSDKApplication.isPRO_ENV()?443:6443,
				myUrl.getFile());
		connection = (HttpsURLConnection) new_url.openConnection();
		return connection;
	}

}
