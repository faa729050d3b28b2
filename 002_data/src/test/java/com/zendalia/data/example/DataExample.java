/*
 * Runs one JUnit test under Robolectric from a plain main, against a local StubServer. main starts
 * the server, runs the class through JUnitCore, prints any failure traces, stops the server and
 * exits. The test sends HjDataClient a strategy list request, an article detail, a video search
 * and a vote, then asks for the same detail again. Each listener callback ends in print, and an
 * await follows every request, so the requests run strictly one after another.
 */
package com.zendalia.data.example;

import com.obtatec.stub.StubServer;
import com.zendalia.data.HjDataClient;
import com.zendalia.data.content.raw.HjRequestFrom;
import com.zendalia.data.content.raw.HjVoteType;
import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.data.content.raw.listener.IHjRequestVoteListener;
import com.zendalia.data.content.raw.video.HjVideoListItem;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data example: starts the stand-in server, then (under Robolectric) asks HjDataClient for a
 * list, a detail, a search and a vote and prints what the listeners got.
 * Run: ./run-example.sh 002_data com.zendalia.data.example.DataExample
 */
@RunWith(RobolectricTestRunner.class)
public class DataExample {
    private static final String GAME = "com.example.starfleet";
    /**
     * Starts with no permits, so await blocks until a listener has answered. Each print adds
     * exactly one permit, so every request must end in exactly one callback; a second callback
     * would leave a spare permit that lets the next await return early.
     */
    private final Semaphore answered = new Semaphore(0);

    public static void main(String[] args) throws Exception {
        // Started before the test run and stopped only after it, so every client request made
        // during the run finds the server up.
        StubServer.start();
        Result result = JUnitCore.runClasses(DataExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        StubServer.stop();
        // Exit code is 0 only when every test passed, so the calling script can tell the outcome
        // from it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private void print(String line) {
        System.out.println(line);
        // The release comes after the line is printed, so the test never moves on before a
        // callback's output is written.
        answered.release();
    }

    private void await() throws InterruptedException {
        // The wait is bounded to 20 seconds. A request that never calls back becomes an
        // AssertionError, which JUnit records as a failure instead of hanging the run.
        if (!answered.tryAcquire(20, TimeUnit.SECONDS)) {
            throw new AssertionError("no answer");
        }
    }

    @Test
    public void run() throws Exception {
        // The client is built from the Robolectric application context, since the test has no real
        // device.
        HjDataClient client = HjDataClient.getInstance(RuntimeEnvironment.getApplication());

        client.requestStrategyList(new IHjRequestNoResultItemListListener<HjInfoListItem>() {
            public void onSuccess(long total, boolean hasMore, List<String> tags, HjAlbumInfo album, List<HjInfoListItem> list) {
                StringBuilder sb = new StringBuilder("list: Star Fleet strategies, page 1: total " + total
                        + ", more " + hasMore + ", tags " + tags);
                for (HjInfoListItem item : list) {
                    sb.append("\n  ").append(item.id).append(' ').append(item.title).append(" (").append(item.vcnt).append(" views)");
                }
                print(sb.toString());
            }
            // Each of the four outcome methods prints once, so whichever one the client picks
            // releases the single permit the following await takes.
            public void onResultEmpty(long total, List<String> tags, List<HjInfoListItem> list) {
                print("list: no total, " + list.size() + " items");
            }
            public void onFailed(int httpCode, int errorCode, String errorMessage) {
                print("list failed: " + httpCode + " " + errorCode + " " + errorMessage);
            }
            public void onEmpty() {
                print("list: empty");
            }
        }, GAME, "Star Fleet", 1, 2, HjRequestFrom.hj_gamedetial);
        await();

        // Kept in a variable because the same listener serves both detail requests, before and
        // after the vote.
        IHjRequestItemDetailListener<HjInfoDetail> detail = new IHjRequestItemDetailListener<HjInfoDetail>() {
            public void onSuccess(HjInfoDetail d) {
                print("detail: a102 \"" + d.title + "\" from " + d.source + ", " + d.approval_cnt + " likes, "
                        + d.recItems.size() + " related articles, " + d.videoRecItems.size() + " related videos");
            }
            public void onFailed(int httpCode, int errorCode, String errorMessage) {
                print("detail failed: " + httpCode + " " + errorCode + " " + errorMessage);
            }
        };
        client.requestInfoDetail(detail, "a102", HjRequestFrom.hj_gamedetial);
        await();

        client.searchVideoList(new IHjRequestItemListListener<HjVideoListItem>() {
            public void onSuccess(long total, boolean hasMore, List<String> tags, HjAlbumInfo album, List<HjVideoListItem> list) {
                StringBuilder sb = new StringBuilder("search: videos for \"trailer\": " + total + " found");
                for (HjVideoListItem item : list) {
                    sb.append("\n  ").append(item.id).append(' ').append(item.title).append(" (").append(item.package_name).append(')');
                }
                print(sb.toString());
            }
            public void onFailed(int httpCode, int errorCode, String errorMessage) {
                print("search failed: " + httpCode + " " + errorCode + " " + errorMessage);
            }
            public void onEmpty() {
                print("search: nothing found");
            }
        }, "trailer", 1, 10, HjRequestFrom.hj_search);
        await();

        client.requestVote(new IHjRequestVoteListener() {
            public void onSuccess() {
                print("vote: a102 liked");
            }
            public void onFailed(int httpCode, int errorCode, String errorMessage) {
                print("vote failed: " + httpCode + " " + errorCode + " " + errorMessage);
            }
        }, "a102", HjVoteType.article);
        await();
        // Same article, same listener: this second detail prints approval_cnt again, so the output
        // shows the likes count after the vote next to the count before it.
        client.requestInfoDetail(detail, "a102", HjRequestFrom.hj_gamedetial);
        await();
        // Released only after the last await, so no request is still waiting for an answer when
        // the client is released.
        client.release();
    }
}
