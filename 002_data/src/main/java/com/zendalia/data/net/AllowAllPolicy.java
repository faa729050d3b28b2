/*
 * ExecutionPolicy that lets every task run by always returning true.
 */
package com.zendalia.data.net;

/**
 * 准许所有任务执行
 */
public class AllowAllPolicy implements ExecutionPolicy {

	public boolean shouldExecute() {
		return true;
	}

}
