/*
 * Blocking FIFO queue over an ArrayList guarded by the object's own monitor. Producers enqueue and
 * notify, and consumers block in dequeue until an item is present. Every other access runs under
 * the same lock.
 */
package com.zendalia.data.util;

import java.util.ArrayList;

public class SyncQueue<T> {
	private final ArrayList<T> items = new ArrayList<T>();
    
    /**
     * notify wakes a single waiting consumer, matching the single item added.
     */
    public synchronized void enqueue(T item){  
    	items.add(item);
   	    notify();
    }
 
    /**
     * Removes from index 0, so items leave in insertion order. An interrupt is printed and the
     * thread goes back to waiting, so the call returns only once an item is there.
     */
    public synchronized T dequeue(){
		while (items.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(items.isEmpty()){
			return null;
		}
		T retValue = items.get(0);
		items.remove(0);
		return retValue;
    }

    public synchronized int size(){
    	return items.size();
    }
    
    /**
     * Collects matches first and removes them afterwards, because removing inside the for-each
     * loop would throw ConcurrentModificationException.
     */
    public synchronized void removeMatching(Filter<T> filter){
		if(filter == null){
			return;
		}
		ArrayList<T> removeList = new ArrayList<T>();
		for(T it : items){
			if(filter.accept(it)){
				removeList.add(it);
			}
		}
		if(removeList.size()>0){
			for(T it : removeList){
				items.remove(it);
			}
		}
    }
    
    public synchronized void clear(){
    	items.clear();
    	notify();
    }
    
	/**
	 * Moves target's items, oldest first, behind this queue's items, then wakes one waiting
	 * consumer. The two queues are never locked together, and an empty target moves nothing.
	 */
	public void transferFrom(SyncQueue<T> target) {
		ArrayList<T> moved;
		synchronized (target) {
			moved = new ArrayList<T>(target.items);
			target.items.clear();
		}
		synchronized (this) {
			items.addAll(moved);
			notify();
		}
	}

	public static interface Filter<T>{
		public boolean accept(T target);
	} 
}
