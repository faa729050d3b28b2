/*
 * Tracks one game's app id, package name and game id, and fills them from two sources: a JSON
 * array cached in preferences under GAME_INFO, and a server lookup posted by package name or, when
 * there is none, by app id. After a server lookup with all three ids set, every cached entry
 * sharing this app id or package is replaced by one snapshot copy and the array is written back.
 * Setters, reset and the field swap from a reply hold this object's lock, but the plain getters do
 * not. The getXFromNet methods call updateFromNet on the calling thread when their field is empty.
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo implements Cloneable{
    private String mAppId = "";
    private String mPackageName = "";
    private String mGameId = "";
    
    public static final String TAG = "GameInfo";
    public static final String GAME_INFO = "game_info";
    
    public GameInfo() {
        mAppId = "";
        mPackageName = "";
        mGameId = "";
    }
    
    public GameInfo(String appId, String packageName, String gameId) {
        this.mAppId = appId;
        this.mPackageName = packageName;
        this.mGameId = gameId;
    }
    
    public synchronized void reset() {
        mAppId = "";
        mPackageName = "";
        mGameId = "";
    }
    
    // 三个字段均有值才认为信息齐备
    public boolean isDataFull() {
        return (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPackageName) && !TextUtils.isEmpty(mGameId));
    }
    
    public String getAppId() {
        return mAppId;
    }
    
    /**
     * When a package is set, the lookup goes by package, so an empty app id is filled from that
     * reply.
     */
    public String getAppIdFromNet() {
        if (TextUtils.isEmpty(mAppId)) {
            updateFromNet();
        }
        return mAppId;
    }
    
    public synchronized void setAppId(String appId) {
        mAppId = Utils.noNullString(appId);
    }
    
    public String getPackageName() {
        return mPackageName;
    }
    
    public String getPackageNameFromNet() {
        if (TextUtils.isEmpty(mPackageName)) {
            updateFromNet();
        }
        return mPackageName;
    }
    
    public synchronized void setGamePkgName(String packageName) {
        mPackageName = Utils.noNullString(packageName);
    }

    public String getGameId() {
        return mGameId;
    }
    
    public String getGameIdFromNet() {
        if (TextUtils.isEmpty(mGameId)) {
            updateFromNet();
        }
        return mGameId;
    }
    
    public void updateFromLocal() {
        List<GameInfo> localList = getLocalGameInfoList();
        updateFromList(localList);
    }
    
    /**
     * Asking the manager for its package before choosing a key can fill this object's package when
     * it is the manager's current instance, which steers the lookup to the package path. With
     * neither package nor app id there is no request, and the save below writes nothing because
     * the ids are not full.
     */
    public void updateFromNet() {
        if (TextUtils.isEmpty(GameInfoManager.getPackageName())) {
            GameInfoManager.setPackageName(Utils.getClientPkg());
        }
        if (!TextUtils.isEmpty(mPackageName)) {
            updateByPackage();
        } else if (!TextUtils.isEmpty(mAppId)){
            updateByAppId();
        }
        saveToPreference();
    }
     
    private void updateByPackage() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("package", mPackageName);
        updateFromUrl("https://games.example/api/Sdk_Gift/getGameInfoByPackage", map);
    }

    private void updateByAppId() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", mAppId);
        updateFromUrl("https://games.example/api/Sdk_Gift/getGameInfoByAppId", map);
    }

    /**
     * A reply carrying neither sign is ignored, and so is one for a package or app id that was
     * reset or replaced while it was on its way. Parsing fails, if at all, before any assignment,
     * so the three fields are updated together or not at all. A key absent from "data" keeps the
     * current value.
     */
    private void updateFromUrl(String url, Map<String, String> map){
        String data = JsonUtils.postData(url, map);
        if(!JsonUtils.hasGioneeSign(data) && !JsonUtils.hasGameSdkSign(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            JSONObject dataJson = new JSONObject(json.getString("data"));
            synchronized (this) {
                // Only one key was sent, so the other map lookup is null and its equals test is
                // false; the decision rests on the field that was actually sent.
                if (!mPackageName.equals(map.get("package")) && !mAppId.equals(map.get("appId"))) {
                    return;
                }
                mAppId = dataJson.optString("appId", mAppId);
                mGameId = dataJson.optString("gameId", mGameId);
                mPackageName = dataJson.optString("package", mPackageName);
            }
        } catch(Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * Runs after every net update, including one whose reply was ignored, and writes only when all
     * three ids are set.
     */
    private synchronized void saveToPreference() {
        if(isDataFull()) {
            List<GameInfo> localList = getLocalGameInfoList();
            updateToList(localList);
            saveToPreference(localList);
        }
    }
    
    /**
     * Each removal steps i back so the entry shifted into slot i is tested too. Example: entries
     * (a1,p1), (a2,p2), (a1,p3) checked against this (a1,p9) leave only (a2,p2), and then a copy
     * of this is appended, so the list holds a snapshot rather than this object.
     */
    private void updateToList(List<GameInfo> listInfo) {
        for(int i = 0; i < listInfo.size(); i++) {
            GameInfo localInfo = listInfo.get(i);
            if(isSame(localInfo)) {
                listInfo.remove(localInfo);
                i--;
            }
        }
        listInfo.add((GameInfo) clone());
    }
    
    /**
     * Later entries are tested against the ids just copied, so after one hit the matching follows
     * that entry's app id and package, and the last matching entry wins.
     */
    private void updateFromList(List<GameInfo> listInfo) {
        for(GameInfo localInfo : listInfo) {
            if(isSame(localInfo)) {
                setGameInfo(localInfo);
            }
        }
    }
    
    private synchronized void setGameInfo(GameInfo gameInfo) {
        mAppId = gameInfo.mAppId;
        mGameId = gameInfo.mGameId;
        mPackageName = gameInfo.mPackageName;
    }

    private List<GameInfo> getLocalGameInfoList() {
        List<GameInfo> localList = new ArrayList<GameInfo>();
        String localGameInfos = PreferenceManager.getString(GAME_INFO);
        // A parse failure is logged and the entries read before it are returned, possibly none, so
        // callers go on as if the cache held only those.
        try {
            JSONArray gameInfos = new JSONArray(localGameInfos);
            for (int i = 0; i < gameInfos.length(); i++) {
                JSONObject item = gameInfos.getJSONObject(i);
                String appId = item.optString("appId");
                String  packageName = item.optString("package");
                String gameId = item.optString("gameId");
                GameInfo gameInfo = new GameInfo(appId, packageName, gameId);
                localList.add(gameInfo);
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return localList;
    }

    /**
     * A JSON error abandons the whole write without logging, leaving the stored array unchanged.
     */
    private void saveToPreference(List<GameInfo> list) {
        try {
            JSONArray gameInfos = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = createJSONItem(list.get(i));
                gameInfos.put(item);
            }
            PreferenceManager.putString(GAME_INFO, gameInfos.toString());
        } catch (Exception e) {
        }
    }
    
    /**
     * Either id alone is enough to match, and empty strings match each other, so an entry with an
     * empty package matches an object whose package is also empty.
     */
    private boolean isSame(GameInfo gameInfo) {
        return mAppId.equals(gameInfo.mAppId) || mPackageName.equals(gameInfo.mPackageName);
    }
    
    private JSONObject createJSONItem(GameInfo info) throws JSONException {
        JSONObject infoItem = new JSONObject();
        infoItem.put("appId", info.mAppId);
        infoItem.put("package", info.mPackageName);
        infoItem.put("gameId", info.mGameId);
        return infoItem;
    }
    
    @Override
    protected Object clone() {
        GameInfo gameInfo = new GameInfo();
        gameInfo.mAppId = mAppId;
        gameInfo.mGameId = mGameId;
        gameInfo.mPackageName = mPackageName;
        return gameInfo;
    }
}
