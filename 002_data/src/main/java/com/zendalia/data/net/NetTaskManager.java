/*
 * Runs network tasks one at a time on a single background thread that starts in the constructor.
 * enqueue appends a task to the pending queue. When the task's launch mode is updateold, it first
 * removes pending and failed tasks that have the same name and app ID. The worker dequeues each
 * task and parks it in a failed queue when no network is connected or connecting; otherwise it
 * runs the task on its own thread. requeueFailedTasks moves the parked tasks back, and stop sets a
 * flag and clears the pending tasks.
 */
package com.zendalia.data.net;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.util.SyncQueue;

public class NetTaskManager {
	private Context context;

	private TaskQueueThread taskThread;

	public NetTaskManager(Context ctx) {
		this.context = ctx;
		taskThread = new TaskQueueThread(context);
		taskThread.start();
	}

	public void enqueue(AbstractNetTask task) {
		if (task.getLaunchMode() == AbstractNetTask.LaunchMode.updateold) {
			this.removeTasks(task.getName(), task.getAppID());
			taskThread.enqueue(task);
		} else {
			taskThread.enqueue(task);
		}
	}

	public void removeTasks(String name, String appID) {
		taskThread.removeTasks(name, appID);
	}

	public void stop() {
		taskThread.stopQueue();
	}

	public void requeueFailedTasks() {
		taskThread.requeueFailedTasks();
	}

	private static class TaskQueueThread extends Thread {
		private SyncQueue<AbstractNetTask> pendingTasks;

		private SyncQueue<AbstractNetTask> failedTasks;

		private boolean stopped;

		private Context context;

		public TaskQueueThread(Context ctx) {
			this.pendingTasks = new SyncQueue<AbstractNetTask>();
			this.failedTasks = new SyncQueue<AbstractNetTask>();
			this.context = ctx;
		}

		public void enqueue(AbstractNetTask task) {
			pendingTasks.enqueue(task);
		}

		public void stopQueue() {
			stopped = true;
			pendingTasks.clear();
		}

		public void removeTasks(final String name, final String appID) {
			// If the name or the app ID is empty, nothing is removed, so an updateold task without
			// an ID behaves like addnew.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(appID))
				return;

			pendingTasks.removeMatching(new SyncQueue.Filter<AbstractNetTask>() {

				@Override
				public boolean accept(AbstractNetTask task) {
					return TextUtils.equals(name, task.getName()) && TextUtils.equals(appID, task.getAppID());
				}
			});

			failedTasks.removeMatching(new SyncQueue.Filter<AbstractNetTask>() {

				@Override
				public boolean accept(AbstractNetTask task) {
					return TextUtils.equals(name, task.getName()) && TextUtils.equals(appID, task.getAppID());
				}
			});
		}

		public void requeueFailedTasks() {
			pendingTasks.transferFrom(failedTasks);
		}

		@Override
		public void run() {
			while (!stopped) {
				AbstractNetTask task = pendingTasks.dequeue();

				if (task != null) {
					if (!ProxyDetector.isNetworkAvailable(context)) {
						// The task is not executed; it waits here until requeueFailedTasks moves
						// it back to pending.
						failedTasks.enqueue(task);
						continue;
					}

					// The thread takes the task's name for as long as the task runs.
					setName(task.getName());

					task.execute();
				}
			}
		}
	}
}
