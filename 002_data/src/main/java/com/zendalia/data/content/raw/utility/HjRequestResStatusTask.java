/*
 * Builds the GET request for a game package's resource counts. The package name is URL-encoded
 * once in the constructor and placed in the request URL together with the app and channel ids.
 */
package com.zendalia.data.content.raw.utility;

import android.content.Context;

import com.zendalia.data.util.ApiUrls;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class HjRequestResStatusTask extends AbstractNetTask {

    private String mPkgName = "";

    private Context mContext;

    public HjRequestResStatusTask(Context context, String pkgName) {
        super(context, ReqType.Get);
        // The single-argument URLEncoder.encode applies the platform default charset.
        mPkgName = URLEncoder.encode(pkgName);
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.addnew;
    }

    @Override
    public String getName() {
        return "HjRequestResStatusTask";
    }

    @Override
    protected String getURL() {
        // Fills the gameResCountUrl format in order: the encoded package name, the app id, then the
        // channel id.
        String url = String.format(ApiUrls.gameResCountUrl, mPkgName, getAppID(), getChannelID());
        return url;
    }

    @Override
    protected HttpEntity getEntity() {
        // A GET carries no body, so no entity is supplied.
        return null;
    }

    @Override
    protected void onAddHeaders(HttpUriRequest post) {
    }

}
