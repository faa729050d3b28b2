/*
 * Hosts the offline-game feedback screen, with an ask tab and a my-questions tab held by a
 * ViewPagerHelper. It also handles the result of an image picked from the gallery. For a result
 * with request code 2, the content URI is resolved to a file path through a CursorLoader. If that
 * file exists, the path is broadcast as an IMAGE_PICKER_BY_GALLERY event for whichever listener is
 * waiting for it. The helper is created in onCreate and released through exit in onDestroy.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.BaseActivity;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListenerManager;

import java.io.File;
import java.util.ArrayList;

public class OfflineFeedBackActivity extends BaseActivity {

    private ViewPagerHelper mViewPagerHelper;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_offlinegame_feedback);
        initTitle(getString(GameSdkR.string.zzz_offline_game_feedback));
        initViewPager();
    }

    private void initViewPager() {
        ArrayList<NormalTabInfo> subTabList = addTabData();
        View viewPagerView = findViewById(GameSdkR.id.zzz_tabhost);
        mViewPagerHelper = new ViewPagerHelper(this, viewPagerView, subTabList);
        mViewPagerHelper.initLoad();
    }

    /**
     * Tabs are added in list order, ask first, then my questions. The second argument of each
     * NormalTabInfo is a plain text name handed to the helper.
     */
    private ArrayList<NormalTabInfo> addTabData() {
        ArrayList<NormalTabInfo> subTabList = new ArrayList<NormalTabInfo>();
        subTabList.add(new NormalTabInfo(getString(GameSdkR.string.zzz_ask), "SubmitFeedbackView"));
        subTabList.add(new NormalTabInfo(getString(GameSdkR.string.zzz_my_question), "MyFeedbackView"));
        return subTabList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2: result of picking an image from the gallery
        if (requestCode == 2 && data != null) {
            returnFromGallery(data);
        }
        // super runs after the gallery handling, so the base class still receives every result,
        // including request code 2.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void returnFromGallery(final Intent data) {
        final Uri uri = data.getData();
        LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Only the DATA column is queried; its value is read as a file-system path.
                String[] projection = { MediaStore.Images.Media.DATA };
                return new CursorLoader(OfflineFeedBackActivity.this, uri, projection, null, null, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // A null or empty cursor ends the load quietly, with no event.
                if (null == cursor || !cursor.moveToFirst()) {
                    return;
                }
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.getString(column_index);
                if (null == path) {
                    return;
                }
                // The path is checked on disk, so no event is sent for a path whose file does not
                // exist.
                File file = new File(path);
                if (file.exists()) {
                    GameListenerManager.onEvent(GameListenerManager.IMAGE_PICKER_BY_GALLERY, path);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }

        };
        // The Intent's hash code serves as the loader id. initLoader reuses a loader that already
        // has the same id instead of creating a new one.
        getLoaderManager().initLoader(data.hashCode(), null, callbacks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPagerHelper.exit();
    }
}
