/*
 * Requests video lists for several packages in one call. The constructor joins the package names
 * with commas, and createNetTask passes them with the page size to BatchVideoTask. onDataReceived
 * builds one HjBatchVideoItem per package from the "list" array, each holding its HjVideoItem
 * entries. All outcomes reach only the listener given to setListener, so it must be set before the
 * request runs.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.HjRequestBatchListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;
import com.zendalia.data.util.Utils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Batch video counterpart of BatchInfoListRequest with no page parameter. The response is parsed
 * here, so createParser supplies no parser.
 */
public class BatchVideoListRequest extends AbstractRawRequest<ArrayList<HjBatchInfoItem>>{
	private Context context;
	/**
	 * The only numeric parameter sent; there is no count or type as in the info batch.
	 */
	private int pageSize;
	private String packageNames;
	private HjRequestBatchListListener<HjBatchVideoItem> listener;
	
	public BatchVideoListRequest(Context context,int pageSize,ArrayList<String> packageNameList){
		this.context = context;
		this.pageSize = pageSize;
		// Package names are joined with commas and the trailing comma is dropped, e.g. ["a","b"] becomes
		// "a,b". An empty list gives an empty string.
		StringBuffer sb = new StringBuffer();
		// A null list throws NullPointerException here, because the for-each loop dereferences it.
		for(String item:packageNameList){
			sb.append(item);
			sb.append(",");
		}
		// The length check keeps an empty list from reaching charAt(-1).
		if(sb.length() > 0 && sb.charAt(sb.length() - 1) == ','){
			sb.deleteCharAt(sb.length() - 1);
		}
		packageNames = sb.toString();
	}
	
	public void setListener(HjRequestBatchListListener<HjBatchVideoItem> listener){
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new BatchVideoTask(context,pageSize,packageNames);
	}
	
	@Override
	protected ResponseParser createParser() {
		return null;
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		String msg = Utils.responseToString(response);
		// Any missing key or malformed value aborts the whole batch, and the listener gets onFailed.
		try {
			JSONObject jsonObj = new JSONObject(msg);
			JSONArray jsonArray = jsonObj.getJSONArray("list");
			if(jsonArray == null){
				listener.onEmpty();
			} else{
				// The whole result is built before delivery, so the listener sees all packages or
				// a failure, never part of the list.
				ArrayList<HjBatchVideoItem> batchItems = new ArrayList<HjBatchVideoItem>();
				int size = jsonArray.length();
				for(int i=0;i<size;i++){
					JSONObject infoJson = jsonArray.getJSONObject(i);
					HjBatchVideoItem infoItem = new HjBatchVideoItem();
					infoItem.setPackage_name(infoJson.getString("package_name"));
					
					JSONArray infos = infoJson.getJSONArray("list");
					ArrayList<HjVideoItem> iItems = new ArrayList<HjVideoItem>();
					int cnt = infos.length();
					for(int c=0;c<cnt;c++){
						JSONObject iJson = infos.getJSONObject(c);
						HjVideoItem iItem = new HjVideoItem();
						// ctime arrives as a string of seconds and is stored in milliseconds, e.g.
						// "1400000000" becomes 1400000000000.
						iItem.setCtime(Long.valueOf(iJson.getString("ctime")) * 1000l);
						iItem.setId(iJson.getString("id"));
						iItem.setGame_id(iJson.getString("game_id"));
						iItem.setTitle(iJson.getString("title"));
						iItem.setSource(iJson.getString("source"));
						iItem.setKeywords(iJson.getString("keywords"));
						// Unlike info items, each video item requires "preview" and has no
						// thumb_image_list. One missing preview fails the whole batch.
						iItem.setPreview(iJson.getString("preview"));
						iItem.setType_tag(iJson.getString("type_tag"));
						// v_cnt is kept as the string received.
						iItem.setV_cnt(iJson.getString("v_cnt"));
						iItems.add(iItem);
					}
					infoItem.setList(iItems);
					batchItems.add(infoItem);
				}
				listener.onSuccess(batchItems);
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			listener.onFailed(ErrorConstants.PARSE_ERROR_MESSAGE);
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		// setListener must be called first, because the listener is used here without a null
		// check.
		listener.onFailed("onErrorReceived");
	}

	@Override
	public void onNetworkError() {
		// Network errors carry only a fixed message, with no status code.
		listener.onFailed("onNetworkError");
	}
}
