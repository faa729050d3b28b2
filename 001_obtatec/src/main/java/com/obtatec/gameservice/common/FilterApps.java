/*
 * Keeps an in-memory set of package names that the server returns for this device's installed
 * apps. init restores the set from the last stored reply. startCheck gives a CoolChecker both the
 * request and the callback, and a good reply replaces the set and is also stored for the next
 * init. Both paths go through parseData, which is the only code that writes the set.
 */
package com.obtatec.gameservice.common;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The apps the platform filters out, asked for once a day with the list of installed apps and kept
 * in the preferences like ServerConfig's data.
 */
public class FilterApps {
    private static final String TAG = "FilterApps";
    private static final String FILTER_APPS_TIMEKEY = "filter_apps";
    private static final String FILTER_APPS_DATA = "filter_apps_data";
    private static final String APP_LIST = "appList";
    /**
     * Shared by init and the checker callback, which may run on different threads, so it is only
     * replaced while holding its own lock.
     */
    private static final Set<String> sFilterApps = new HashSet<String>();

    public static void init() {
        // Requires PreferenceManager.init first. Nothing stored reads as "", so parseData returns
        // false and the set stays empty.
        parseData(PreferenceManager.getString(FILTER_APPS_DATA));
    }

    public static void startCheck() {
        CoolChecker checker = new CoolChecker(FILTER_APPS_TIMEKEY) {
            @Override
            protected String getDataFromNet() {
                HashMap<String, String> map = new HashMap<String, String>();
                // The installed package names are sent comma-joined, e.g. "com.a,com.b".
                map.put(APP_LIST, TextUtils.join(",", Utils.getPackageNames()));
                return JsonUtils.postData("http://portal.example/Api/Local_Mygames/FilterApps", map);
            }

            @Override
            protected void onCheckSuccess(String data) {
                // The reply is stored only if it parsed, so a malformed reply never overwrites the
                // last good copy.
                if (parseData(data)) {
                    PreferenceManager.putString(FILTER_APPS_DATA, data);
                }
            }
        };
        checker.start();
    }

    private static boolean parseData(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            // The reply must have the shape {"data":{"appList":[...]}}. This path is read before
            // the set is cleared, so a reply without it leaves the current set untouched.
            JSONArray apps = new JSONObject(data).getJSONObject("data").getJSONArray(APP_LIST);
            synchronized (sFilterApps) {
                // The set is replaced, not merged, so an empty array empties the set.
                sFilterApps.clear();
                for (int i = 0; i < apps.length(); i++) {
                    sFilterApps.add(apps.getString(i));
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return false;
        }
    }
}
