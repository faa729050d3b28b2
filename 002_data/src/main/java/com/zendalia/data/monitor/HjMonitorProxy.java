/*
 * Each report becomes a ReportTask carrying a task name, a log path and a form-encoded body,
 * queued on a NetTaskManager that this proxy owns. The task supplies only its URL and entity, so
 * sending is left to AbstractNetTask and the manager. release stops that manager.
 */
package com.zendalia.data.monitor;

import android.content.Context;

import com.zendalia.data.failtime.FailTimeStore;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.NetTaskManager;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

/**
 * The SDK's own statistics: app starts and download clicks, posted to the log server one after
 * another on the task manager's thread. Fire-and-forget: nothing is reported back.
 */
public class HjMonitorProxy {

	/**
	 * getURL appends these paths to ApiUrls.logBaseUrl; the fields travel in the POST body.
	 */
	private static final String APP_START_PATH = "/api/log/appstart?";
	private static final String DOWNLOAD_PATH = "/api/log/download?";

	private Context mContext;
	private NetTaskManager mTaskManager;

	public HjMonitorProxy(Context context) {
		mContext = context.getApplicationContext();
		mTaskManager = new NetTaskManager(mContext);
	}

	/**
	 * @param seconds app start time in seconds; the failed request count since the last start
	 *            goes with it
	 */
	public void reportAppStart(long seconds) {
		// Reading and resetting in one call counts each failure in exactly one start report. Three
		// failures give fail_time=3, and the next report starts again from 0.
		int failTime = new FailTimeStore(mContext).getAndResetFailTime();
		mTaskManager.enqueue(new ReportTask(mContext, "HjReportAppStartTask", APP_START_PATH,
				"start_time=" + seconds + "&fail_time=" + failTime));
	}

	public void reportDownload(String specialTopicId) {
		mTaskManager.enqueue(new ReportTask(mContext, "HjReportDownloadTask", DOWNLOAD_PATH,
				"id=" + URLEncoder.encode(specialTopicId)));
	}

	public void release() {
		mTaskManager.stop();
	}

	private static class ReportTask extends AbstractNetTask {
		private String name;
		private String path;
		private String body;

		ReportTask(Context context, String name, String path, String body) {
			super(context, ReqType.Post);
			this.name = name;
			this.path = path;
			this.body = body;
		}

		@Override
		protected LaunchMode getLaunchMode() {
			return LaunchMode.addnew;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		protected String getURL() {
			return ApiUrls.logBaseUrl + path;
		}

		@Override
		protected HttpEntity getEntity() {
			StringEntity entity = new StringEntity(body, "utf-8");
			// This content type tells the server to read the body as key=value pairs, which is how
			// reportAppStart and reportDownload build it.
			entity.setContentType("application/x-www-form-urlencoded");
			return entity;
		}

		@Override
		protected void onAddHeaders(HttpUriRequest request) {
		}
	}
}
