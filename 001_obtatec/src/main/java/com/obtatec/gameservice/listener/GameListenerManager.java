/*
 * Keeps listeners per integer event id in three registries and calls them back when an event is
 * raised. Normal registrations stay until removed or until exit. Once registrations for an event
 * are dropped after that event's next dispatch, and static ones survive exit and leave only
 * through removeListener. Each registry holds a listener at most once per event, and every public
 * method synchronizes on the class, so registration, removal and dispatch from different threads
 * never interleave.
 */
package com.obtatec.gameservice.listener;

import android.util.SparseArray;

import java.util.ArrayList;

public class GameListenerManager {
    private static SparseArray<ArrayList<GameListener>> sListeners = new SparseArray<ArrayList<GameListener>>();
    private static SparseArray<ArrayList<GameListener>> sOnceListeners = new SparseArray<ArrayList<GameListener>>();
    private static SparseArray<ArrayList<GameListener>> sStaticListeners = new SparseArray<ArrayList<GameListener>>();

    /**
     * The ids are only map keys, so each must stay distinct; PLUGIN_INSTALL_BEGIN and
     * INSTALL_PLUGIN_BEGIN are separate keys, and a listener on one is not called for the other.
     */
    public static final int LOGIN_SUCCESS = 1;
    public static final int ACCOUNT_OFFLINE = 2;
    public static final int GAME_INFO_UPDATE_FROM_NET = 3;
    public static final int MONEY_INFO_RECEIVED = 4;
    public static final int IMAGE_PICKER_BY_GALLERY = 5;
    public static final int FEEDBACK_CHANGED = 6; 
    public static final int ACCOUNT_ICON_DOWNLOADED = 7;
    public static final int GRAB_GIFT_SUCCESS = 8;
    public static final int POINT_MARKET_GOODS_RECEIVED = 9;
    public static final int POINT_PRIZE_GOODS_RECEIVED = 10;
    public static final int ON_LOGIN_FAILED = 11;
    public static final int GRAB_GIFT_END = 12;
    public static final int DAILY_SIGN_INFO_RECEIVED = 13;
    public static final int USER_COST_BILLBOARD_RECEIVED = 14;
    public static final int BILLBOARD_COUNT_DOWN_END = 15;
    public static final int GET_USER_CENTER_UNREAD_STATE = 16;
    public static final int CHECK_USER_CENTER_UNREAD_STATE = 17;
    public static final int GRAB_GAME_TICKET_END = 18;
    public static final int CHECK_GAME_HALL_VERSION_FINISHED = 19;
    public static final int GET_GAME_UPGRADE_INFO_FINISH = 20;
    public static final int UPGRADE_GAME_FINISH = 21;
    public static final int UPGRADE_GAME_GOING_ON = 22;
    public static final int SPLASH_SCREEN_DISMISS = 23;
    public static final int PLUGIN_INSTALL_BEGIN = 24;
    public static final int SILENT_INSTALL_FAIL = 25;
    public static final int SILENT_INSTALL_SUCCESS = 26;
    public static final int MANUAL_INSTALL_FAIL = 27;
    public static final int MANUAL_INSTALL_SUCCESS = 28;
    public static final int VERSION_CHANGED = 29;
    public static final int FLOAT_VIEW_GO_EDGE = 30;
    public static final int ON_GET_GAME_LOTTERY_DRAW_INFO = 31;
    public static final int ON_GET_LOTTERY_DRAW_CHANCE_RESULT = 32;
    public static final int LOGON_GAMEHALL = 33;
    public static final int GET_GAME_LOTTERY_DRAW_INFO = 34;
    public static final int GET_ON_COUNT_DOWN_END = 35;
    public static final int DOWNLOAD_GAME_HALL = 36;
    public static final int ON_GET_LOTTERY_DRAW_INFO = 37;
    public static final int ON_GET_COUNT_DOWN_END_RESULT = 38;
    public static final int GET_USER_INFO_STATUS = 39;
    public static final int SET_EVENT_STATUS_AS_READ = 40;
    public static final int SET_GIFT_STATUS_AS_READ = 41;
    public static final int SET_GAME_TICKET_STATUS_AS_READ = 42;
    public static final int INSTALL_PLUGIN_BEGIN = 43;
    public static final int FLOAT_WINDOWS_STATUS_CHANGED = 44;

    public static synchronized void addListener(GameListener listener, int eventId) {
        add(listener, eventId, sListeners);
    }
    
    /**
     * A null array throws NullPointerException before anything is added, and an empty one
     * registers nothing; the other array overloads behave the same.
     */
    public static synchronized void addListener(GameListener listener, int[] eventIds) {
        for(int i = 0; i < eventIds.length; i++) {
            addListener(listener, eventIds[i]);
        }
    }
    
    /**
     * A once listener receives only the next dispatch of this event, after which the whole once
     * list for the event is discarded.
     */
    public static synchronized void addOnceListener(GameListener listener, int eventId) {
        add(listener, eventId, sOnceListeners);
    }
    
    public static synchronized void addOnceListener(GameListener listener, int[] eventIds) {
        for(int i = 0; i < eventIds.length; i++) {
            addOnceListener(listener, eventIds[i]);
        }
    }
    
    public static synchronized void addStaticListener(GameListener listener, int eventId) {
        add(listener, eventId, sStaticListeners);
    }
    
    public static synchronized void addStaticListener(GameListener listener, int[] eventIds){
        for(int i = 0; i < eventIds.length; i++) {
            addStaticListener(listener, eventIds[i]);
        }
    }
     
    /**
     * Searches every event in all three registries, and one removal per list is enough because add
     * never stores duplicates. Lists emptied this way stay in their registry.
     */
    public static synchronized void removeListener(GameListener listener) {
        remove(listener, sListeners);
        remove(listener, sOnceListeners);
        remove(listener, sStaticListeners);
    }
    
    private static void add(GameListener listener, int eventId, SparseArray<ArrayList<GameListener>> listeners) {
        if(listener == null) {
            return;
        }
        // contains uses equals, so a listener equal to one already registered for this event is
        // not added again.
        ArrayList<GameListener> list = listeners.get(eventId);
        if(list != null) {
            if(!list.contains(listener)) {
                list.add(listener);
            }
        } else {
            list = new ArrayList<GameListener>();
            list.add(listener);
            listeners.put(eventId, list);
        }
    }
    
    private static void remove(GameListener listener, SparseArray<ArrayList<GameListener>> listeners) {
        // The size is read once, and list removals leave the registry's keys unchanged, so the
        // count stays correct.
        int size = listeners.size();
        for(int i = 0; i < size; i++) {
            ArrayList<GameListener> list = listeners.valueAt(i);
            list.remove(listener);
        }
    }

    public static synchronized void onEvent(int eventId) {
        // Listeners receive a one-element body holding a fresh Object, never an empty array.
        onEvent(eventId, new Object());
    }

    /**
     * Dispatch order is normal, then once, then static listeners. Callbacks run while the class
     * lock is held. Each list is served from a copy taken when its turn comes, so a listener may
     * add or remove listeners for this same event from inside its callback.
     */
    public static synchronized void onEvent(int eventId, Object... body) {
        onEvent(eventId, sListeners.get(eventId), body);
        onEvent(eventId, sOnceListeners.get(eventId), body);
        onEvent(eventId, sStaticListeners.get(eventId), body);
        // The once list is taken off only after all three rounds. A once listener added for this
        // event during the normal round is in the list before its copy is taken, so it is called
        // now and then dropped, while one added later in this dispatch is dropped uncalled. If a
        // callback throws, the remaining rounds and this removal are skipped, so the once
        // listeners stay registered.
        sOnceListeners.remove(eventId);
    }
    
    private static void onEvent(int eventId, ArrayList<GameListener> target, Object... body) {
        // No list means nothing was ever registered for this event in that registry.
        if(target == null) {
            return;
        }
        for(GameListener listener : new ArrayList<GameListener>(target)) {
            listener.onEvent(eventId, body);
        }
    }
    
    /**
     * Static registrations are left intact, so they outlive exit.
     */
    public static synchronized void exit() {
        recycle(sListeners);
        recycle(sOnceListeners);
    }
    
    private static void recycle(SparseArray<ArrayList<GameListener>> listeners) {
        int size = listeners.size();
        for(int i = 0; i < size; i++) {
            ArrayList<GameListener> list = listeners.valueAt(i);
            list.clear();
            list = null;
        }
        listeners.clear();
    }
}
