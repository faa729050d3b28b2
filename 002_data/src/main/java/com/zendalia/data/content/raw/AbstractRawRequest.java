/*
 * Base for a request that, on each process call, builds its parser and network task, registers
 * itself as the task's listener, and runs the task either through the task manager, if one was
 * set, or on a new thread named after the task.
 */
package com.zendalia.data.content.raw;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.NetTaskManager;
import com.zendalia.data.net.ResponseListener;

public abstract class AbstractRawRequest<T> implements ResponseListener{
	
	private NetTaskManager mTaskManager = null;
	public void setNetTaskManager(NetTaskManager manager){
		mTaskManager = manager;
	}
	
	
	protected ResponseParser<T> mResponseParser = null;
	protected abstract AbstractNetTask createNetTask();
	protected abstract ResponseParser<T> createParser();
	
	
	public void process(){
		// The parser is created before the task starts, so it is already in place when the task
		// calls back.
		mResponseParser = createParser();
		final AbstractNetTask task = createNetTask();
		task.setListener(this);
		if (mTaskManager == null) {
			startBySelf(task);
		}else {
			startByTaskManager(task);
		}
	}
	
	private void startBySelf(final AbstractNetTask task){
		Runnable r = new Runnable() {
			
			public void run() {
				task.execute();
			}
		};
		Thread t = new Thread(r, task.getName());
		t.start();
	}
	
	private void startByTaskManager(AbstractNetTask task){
		if (mTaskManager != null) {
			mTaskManager.enqueue(task);
		}
	}

}
