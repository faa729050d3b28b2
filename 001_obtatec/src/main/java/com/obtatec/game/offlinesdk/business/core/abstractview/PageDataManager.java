/*
 * Tracks the current page and whether more pages exist, parses each JSON response into items of
 * type T, and reports them or a failure code to the list view through update. The first page
 * arrives already fetched. Later pages are fetched on a thread pool, so their parsing and update
 * calls run off the UI thread. Subclasses supply createDataList or replace parsePageData.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.TimeoutChecker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageDataManager<T> {

    private static final int ONE_PAGE_DISTANCE = 1;
    private static final String PAGE = "page=";
    protected static final String HAS_NEXTPAGE = "hasnext";
    protected static final String CUR_PAGE = "curpage";
    public static final String LIST = "list";
    public static final String DATA = "data";
    protected static final String TOTAL_COUNT = "totalCount";
    public static final String SPLICE_SYMBOL = "  |  ";
    /**
     * These are failure codes for update; -1 marks a page that parsed with items.
     */
    public static final int INVALID_DATA = 0;
    public static final int INVALID_PAGE = 1;
    public static final int OTHER_EXCEPTION = 2;

    protected int mCurPage = 0;
    protected boolean mHasNextPage = true;

    private AbstractGameListView<T> mGameListView;

    public PageDataManager(AbstractGameListView<T> gameListView) {
        mGameListView = gameListView;
    }

    public void onGetData(ArrayList<T> list, int exceptionType) {
        if (mGameListView != null) {
            mGameListView.update(list, exceptionType);
        }
    }

    public boolean parseFirstPageData(String data) {
        if (!JsonUtils.isRequestDataSuccess(data)) {
            return false;
        }
        return parsePageData(data);
    }

    /**
     * The URL is built from mCurPage before the request is posted. sendStatis gets the requested
     * page number, mCurPage + 1, before the response arrives.
     */
    public void getNextPageData(final String url, final HashMap<String, String> params) {
        final String actionUrl = getNextPageUrl(url);
        ThreadPoolUtil.post(new Runnable() {

            @Override
            public void run() {

                String data = new TimeoutChecker() {

                    @Override
                    public String getData() {
                        return JsonUtils.postData(actionUrl, params);
                    };

                }.start(20000);
                // A response that JsonUtils does not accept as a success is reported as
                // INVALID_DATA, which the view shows as a retryable failure.
                if (JsonUtils.isRequestDataSuccess(data)) {
                    parsePageData(data);
                } else {
                    onGetData(null, INVALID_DATA);
                }
            }
        });

        sendStatis(mCurPage + 1);
    }

    protected void sendStatis(int page) {
    }

    /**
     * Cuts the URL at its first "page=" when that is found past index 0, then appends the next
     * page number. For example, "base?a=1" with mCurPage 1 becomes "base?a=1&page=2".
     */
    private String getNextPageUrl(String url) {
        int index = url.indexOf(PAGE);
        if (index > 0) {
            url = url.substring(0, index);
        }

        return url + "&" + PAGE + (mCurPage + 1);
    }

    protected boolean parsePageData(String data) {
        try {
            JSONArray list = createJSONArray(data);
            ArrayList<T> dataList = createDataList(list);
            if (dataList.isEmpty()) {
                onGetDataFail();
                return false;
            }
            onGetData(dataList, -1);
        } catch (Exception e) {
            onGetDataFail();
            return false;
        }
        return true;
    }

    protected void onGetDataFail() {
        // A failure after page 1 gives OTHER_EXCEPTION, shown as end of list. On page 0 or 1 it
        // gives INVALID_PAGE, which hides the footer.
        int exceptionType = (mCurPage > 1) ? OTHER_EXCEPTION : INVALID_PAGE;
        onGetData(null, exceptionType);
    }

    protected ArrayList<T> createDataList(JSONArray list) throws JSONException {
        ArrayList<T> dataList = new ArrayList<T>();
        return dataList;
    }

    /**
     * Returns null for a rejected page; the base createDataList turns that into an empty list, and
     * so into a failure. mCurPage and mHasNextPage change only when the page is accepted.
     */
    protected JSONArray createJSONArray(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        JSONObject dataJson = new JSONObject(json.getString(DATA));
        int curPage = dataJson.optInt(CUR_PAGE, 1);

        if (isPageInvalid(curPage)) {
            return null;
        }

        mCurPage = curPage;
        mHasNextPage = dataJson.optBoolean(HAS_NEXTPAGE, false);
        return dataJson.getJSONArray(LIST);
    }

    /**
     * With mCurPage 2, a response for page 3 or page 1 is accepted and page 4 is rejected.
     */
    protected boolean isPageInvalid(int curPage) {
       return (curPage - mCurPage) > ONE_PAGE_DISTANCE;
    }

    public boolean isLastPage() {
        return !mHasNextPage;
    }

    public boolean isFirstPage() {
        return mCurPage == 1;
    }

    public void reset() {
        mCurPage = 0;
        mHasNextPage = true;
    }

}
