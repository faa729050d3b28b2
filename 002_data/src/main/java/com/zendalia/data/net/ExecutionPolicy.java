/*
 * A contract with one method that answers whether execution is allowed.
 */
package com.zendalia.data.net;

/**
 *  执行策略
 */
public interface ExecutionPolicy {
	
	public boolean shouldExecute();

}
