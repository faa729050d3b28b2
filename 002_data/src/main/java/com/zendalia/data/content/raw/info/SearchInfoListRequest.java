/*
 * Holds the search parameters, hands them to an HjSearchInfoListTask and reads the reply with a
 * SearchInfoListParser, then reports to an IHjRequestNoResultItemListListener of HjInfoListItem.
 * Data replies end in onEmpty, onSuccess or a parse failure. HTTP errors carry the server's code
 * or the unknown code, and network errors carry status 0 with the unknown code. Parameters are
 * fixed at construction; only the listener can be set later.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * Search request for a page of info items. With no listener set, the response is never parsed.
 */
public class SearchInfoListRequest extends AbstractRawRequest<InfoListResult> {

    private Context appContext = null;

    /**
     * Every default here is overwritten by the constructor, and nothing is checked, so the values
     * reach the task exactly as the caller gave them.
     */
    private String packageName = "";
    private String gameName = "";
    private int pageSize = 10;// 搜索结果，默认每页返回用户10条数据
    private int page = 1;// 搜索结果中的页码，默认为第1页
    private int searchType = 1;
    private int from = 0;
    /**
     * Stays null if the caller passes null; this class only passes it on to the task.
     */
    private String query = null;
    /**
     * Passed unchanged to both HjSearchInfoListTask and SearchInfoListParser.
     */
    private boolean byGame = true;

    /**
     * Null until setListener is called, and while it is null every callback does nothing.
     */
    private IHjRequestNoResultItemListListener<HjInfoListItem> listener = null;

    /**
     * pageSize comes before page here, unlike NewGameListRequest, so callers must not swap them.
     */
    public SearchInfoListRequest(Context context, int searchType, String packageName, String gameName, String query,
            int pageSize, int page, int from, boolean byGame) {
        // Uses the application context so a long-running request does not hold an Activity.
        this.appContext = context.getApplicationContext();
        this.searchType = searchType;
        this.packageName = packageName;
        this.query = query;
        this.gameName = gameName;
        this.pageSize = pageSize;
        this.page = page;
        this.from = from;
        this.byGame = byGame;
    }

    public void setListener(
            IHjRequestNoResultItemListListener<HjInfoListItem> listener) {
        this.listener = listener;
    }

    @Override
    protected AbstractNetTask createNetTask() {

        // All nine values are passed in this fixed order, which the task's constructor must take
        // in the same order.
        return new HjSearchInfoListTask(appContext, searchType, packageName,
                gameName, query, pageSize, page, from, byGame);
    }


    @Override
    protected ResponseParser<InfoListResult> createParser() {
        // byGame becomes the parser's withoutPackageName flag, so a by-game search skips
        // package_name on every item.
        return new SearchInfoListParser(byGame);
    }

    @Override
    public void onDataReceived(HttpResponse response) {
        if (listener != null) {
            // Parsing happens only when a listener is set to receive the result.
            InfoListResult result = mResponseParser.parseSuccessResponse(response);

            if (result != null) {
                // An empty page goes to onEmpty, so onSuccess always receives at least one item.
                if (result.items.size() == 0) {
                    listener.onEmpty();
                } else {

                    // totalCount, tags and albumInfo come through as the parser left them, since
                    // SearchInfoListParser sets only hasMore and items.
                    listener.onSuccess(result.totalCount, result.hasMore, result.tags,
                            result.albumInfo, result.items);

                }
            } else {
                // A null result means the body was empty or its JSON was malformed. It is reported
                // as a parse error with the HTTP status.
                listener.onFailed(response.getStatusLine().getStatusCode(),
                        ErrorConstants.PARSE_ERROR_CODE,
                        ErrorConstants.PARSE_ERROR_MESSAGE);
            }
        }

    }

    @Override
    public void onErrorReceived(HttpResponse response) {
        if (listener != null) {
            HjErrorResponseModel errorModel = mResponseParser
                    .parseErrorResponse(response);
            // If the error body cannot be parsed, the generic unknown code and message are sent
            // instead.
            if (errorModel != null) {
                listener.onFailed(response.getStatusLine().getStatusCode(),
                        errorModel.errorCode, errorModel.errorMessage);
            } else {
                listener.onFailed(response.getStatusLine().getStatusCode(),
                        ErrorConstants.UNKNOWN_ERROR_CODE,
                        ErrorConstants.UNKNOWN_ERROR_MESSAGE);
            }
        }

    }

    @Override
    public void onNetworkError() {
        if (listener != null) {
            // Status 0 means no HTTP response was received at all.
            listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
                    ErrorConstants.UNKNOWN_ERROR_MESSAGE);
        }
    }

}
