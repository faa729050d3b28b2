/*
 * Wraps android.util.Log with one cached instance per tag. Every output method writes only while
 * the shared static enabled flag is true, and that flag starts false.
 */
package com.zendalia.data.util;

import android.util.Log;

import java.util.Hashtable;

public class Logger {
	/**
	 * Package-private and read on every call, so switching it affects all existing instances at
	 * once.
	 */
	static boolean enabled = false;
	private String tag; 
	private static final Hashtable<String, Logger> instances = new Hashtable<String, Logger>();
	
	private static NoOpLogger noOpLogger = null;
	
	/**
	 * Creates the tag's logger on first request and returns that same object afterwards; the
	 * method is synchronized, so concurrent first calls share one instance.
	 */
	public synchronized static Logger getInstance(String tag){
		if(!instances.containsKey(tag)){
			instances.put(tag, new Logger(tag));
			return instances.get(tag);
		}
		if(instances.containsKey(tag))
			return instances.get(tag);
		if(noOpLogger == null){
			noOpLogger = new NoOpLogger();
		}
		return noOpLogger;
	}
	
	public static boolean isEnabled(){
		return enabled;
	}
	
	private Logger(String tag){
		this.tag = tag;
	}
	
	protected Logger(){	}
	
	public void debug(String message){
		if(enabled){
			Log.d(tag, message);
		}
	}
	
	public void warn(String message){
		if(enabled){
			Log.w(tag, message);
		}
	}
	
	public void error(String message){
		if(enabled){
			Log.e(tag, message);
		}
	}
	
	public void info(String message){
		if(enabled){
			Log.i(tag, message);
		}
	}
	
	public void warnWithThrowable(String message, Throwable e){
		if(enabled){
			Log.w(tag, message, e);
		}
	}
	
	public void errorWithThrowable(String message, Throwable e){
		if(enabled){
			Log.e(tag, message, e);
		}		
	}
	
	/**
	 * Overrides every output method with an empty body, so it ignores enabled; it is built through
	 * the protected constructor, which leaves tag null.
	 */
	static class NoOpLogger extends Logger {
		@Override
		public void debug(String message){}
		@Override
		public void warn(String message){}
		@Override
		public void error(String message){}
		@Override
		public void info(String message){}
		@Override
		public void warnWithThrowable(String message, Throwable e){}
		@Override
		public void errorWithThrowable(String message, Throwable e){}
	}
}
