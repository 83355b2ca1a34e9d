/*
 * Drives ClassificationSearch through Robolectric against a StubServer and checks both the screen
 * and the requests the server records. Each test starts from AppDriver.freshInstall and a newly
 * started server. The helpers open a channel's search screen by intent extras, type and submit a
 * keyword, and count result rows without the list's header and footer. Most request checks first
 * note how many requests a path has been served, then wait until that count grows, so an older
 * request on the same path can't pass the check. last then reads the newest request's parameters.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;
import stubserver.Response;
import stubserver.Routes;
import stubserver.StubServer;

/** Search: ClassificationSearch from the home screen and from the channel screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {
    /**
     * Path of the search across all channels, used from the home screen. Its offset is the 1-based
     * row a page starts at, so page two of 20 rows asks for 21.
     */
    private static final String ALL = "/app/mobile/search";
    /**
     * Path of the per-channel search. The home search also asks it once a category is picked, and
     * so does channel 5.
     */
    private static final String CHANNEL = "/app/mobile/searchchannel";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    /**
     * Walks the home search: an empty keyword only toasts, a keyword fetches page one, the footer
     * appends page two, a pull-down reloads page one and a category pick switches to the channel
     * path.
     */
    @Test
    public void homeSearchPagesTheResultsAndACategoryNarrowsThem() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppDriver.idle();
        home.findViewById(R.id.searchBtn).performClick();
        ClassificationSearch search = (ClassificationSearch) AppDriver.next(home);
        // Counts every request served so far, so the test can show that the empty-keyword click
        // sends none.
        int before = server.served().size();
        search.findViewById(R.id.searchBtn_ll).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        // Lets pending work reach the server before recounting, so a request sent late would still
        // be caught.
        AppDriver.settle(server);
        assertEquals(before, server.served().size());

        search(search, "餐饮");
        assertTrue(AppDriver.waitFor(() -> shown(search) == 20));
        Request first = last(ALL);
        // Category 0 with offset 1 and page size 20 is the first page of the unfiltered search.
        assertEquals("0", first.param("cid"));
        assertEquals("1", first.param("offset"));
        assertEquals("20", first.param("page_size"));

        View footer = footer(search.resultList);
        footer.performClick();
        // 25 rows means the second page brought 5 rows and was appended to the first 20; offset 21
        // is 1 + 20.
        assertTrue(AppDriver.waitFor(() -> shown(search) == 25));
        assertEquals("21", last(ALL).param("offset"));
        assertEquals("餐饮", last(ALL).param("keywords"));
        // Noted before the pull, so the wait below needs a new request rather than one already
        // served.
        int asked = server.served(ALL).size();
        pullDown(search.resultList);
        // The refresh replaces the 25 rows with a fresh first page of 20 instead of adding to
        // them.
        assertTrue(AppDriver.waitFor(() -> server.served(ALL).size() == asked + 1 && shown(search) == 20));
        assertEquals("1", last(ALL).param("offset"));

        int picked = server.served(CHANNEL).size();
        search.findViewById(R.id.search_classificationBtn_ll).performClick();
        AppDriver.idle();
        assertTrue(search.classificationFrag.isVisible());
        ListView categories = (ListView) search.classificationFrag.getView().findViewById(R.id.search_classification_lv);
        // Clicks position 1 through the list's item-click path, with a view built by the list's
        // own adapter and id 1.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1); // 购物
        assertTrue(AppDriver.waitFor(() -> server.served(CHANNEL).size() == picked + 1));
        // The picked category arrives as cid 3 on the channel path, starting again at offset 1.
        assertEquals("3", last(CHANNEL).param("cid"));
        assertEquals("1", last(CHANNEL).param("offset"));
        // The answer for this category is empty, so the empty state and its message take the
        // list's place.
        assertTrue(AppDriver.waitFor(() -> search.noRecordLayout.getVisibility() == View.VISIBLE));
        assertEquals("暂无数据！", search.noRecordTv.getText().toString());
        assertEquals("购物", search.classificationTextView.getText().toString());
        assertTrue(search.classificationFrag.isHidden());
    }

    /**
     * The history is written by a search on one channel and read on another. It is filtered by the
     * typed keyword, replayed by a tap and removed by the delete button, and the removal holds for
     * later screens too.
     */
    @Test
    public void theHistoryIsKeptAcrossVisitsUntilCleared() throws Exception {
        ClassificationSearch first = open(101, 0);
        search(first, "旺角");
        assertTrue(AppDriver.waitFor(() -> shown(first) == 8));
        // Finishing the first screen before opening the next shows that the history outlives the
        // screen that wrote it.
        first.finish();

        ClassificationSearch again = open(5, 0);
        assertEquals(View.VISIBLE, again.historyList.getVisibility());
        assertEquals(1, again.schAdapter.getCount());
        // Typing filters the history adapter: with this text the single entry drops out, and
        // emptying the field brings it back.
        again.keywordEdit.setText("铜");
        assertEquals(0, again.schAdapter.getCount());
        again.keywordEdit.setText("");
        assertEquals("旺角", again.schAdapter.getItemAt(0));
        int asked = server.served(CHANNEL).size();
        again.historyList.performItemClick(again.historyList.getAdapter().getView(0, null, again.historyList), 0, 0);
        // Tapping the entry searches with it on this screen's channel, taking the keyword from the
        // history and cid 5 from the intent.
        assertTrue(AppDriver.waitFor(() -> server.served(CHANNEL).size() == asked + 1 && shown(again) == 1));
        assertEquals("旺角", last(CHANNEL).param("keywords"));
        assertEquals("5", last(CHANNEL).param("cid"));

        // Empties the keyword again before deleting, since the field's text filters what the
        // history list holds.
        again.keywordEdit.setText("");
        again.findViewById(R.id.history_delete_tv).performClick();
        assertEquals(View.GONE, again.historyList.getVisibility());
        assertEquals(View.GONE, again.tipLayout.getVisibility());
        again.finish();
        // A new screen after the delete shows neither the history nor its clear bar, so the delete
        // reached stored state and not just this screen.
        ClassificationSearch third = open(101, 0);
        assertEquals(View.GONE, third.historyList.getVisibility());
        assertEquals(View.GONE, third.clearHistoryLayout.getVisibility());
    }

    /**
     * Runs one search per channel and checks the path each one asks, the rows it shows and whether
     * it offers categories.
     */
    @Test
    public void eachChannelSearchesItsOwnApi() throws Exception {
        // channel, keyword, path asked, rows shown
        Object[][] cases = {{2, "化妆品", "/app/mobile/getDiscountDataList", 1},
                {5, "铜锣湾", CHANNEL, 2},
                {10, "旺角", "/app/mobile/getQuoList", 1},
                {14, "奶粉", "/app/mobile/getQuotations", 2},
                {15, "门票", "/server/api/lp/public/getProducts", 2}};
        // Each row opens its own screen and finishes it at the end, so the next channel starts on
        // a new screen.
        for (Object[] c : cases) {
            ClassificationSearch search = open((Integer) c[0], 0);
            int asked = server.served((String) c[2]).size();
            search(search, (String) c[1]);
            // The channel number is the failure message, naming the row that failed. The lambda
            // reads c and asked, which stay fixed within one pass.
            assertTrue(c[0] + "", AppDriver.waitFor(() -> server.served((String) c[2]).size() == asked + 1
                    && shown(search) == (Integer) c[3]));
            Request r = last((String) c[2]);
            // The APIs name the keyword differently, so the parameter is picked by which one the
            // request carries: filter first, then keyword, else keywords.
            assertEquals(c[1], r.param(r.params.containsKey("filter") ? "filter"
                    : r.params.containsKey("keyword") ? "keyword" : "keywords"));
            // only the products' search has categories to pick
            assertEquals((Integer) c[0] == 15 ? View.VISIBLE : View.GONE,
                    search.findViewById(R.id.search_classificationBtn_ll).getVisibility());
            search.finish();
        }
    }

    /**
     * A quotation whose categories field is missing must not cut the page short: both rows still
     * show.
     */
    @Test
    public void aGoodWithoutCategoriesStillShowsTheWholePage() throws Exception {
        // Wraps the stock quotations answer and removes categories from its first data item only.
        server.route("www.shop.example", "/app/mobile/getQuotations", q -> {
            JsonObject o = JsonParser.parseString(new String(Routes.quotations.quotations(q).body, StandardCharsets.UTF_8)).getAsJsonObject();
            o.getAsJsonArray("datas").get(0).getAsJsonObject().remove("categories");
            return Response.json(o);
        });
        try {
            ClassificationSearch search = open(14, 0);
            search(search, "奶粉");
            assertTrue(AppDriver.waitFor(() -> shown(search) == 2));
        } finally {
            // Restores the stock handler in finally, so the override ends with this test even when
            // an assertion fails.
            server.route("www.shop.example", "/app/mobile/getQuotations", Routes.quotations::quotations);
        }
    }

    /**
     * Starts the search screen with channelId and typeId extras, brings it to resumed through
     * setup and lets queued work run.
     */
    private static ClassificationSearch open(int channel, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationSearch.class);
        intent.putExtra("channelId", channel);
        intent.putExtra("typeId", type);
        ClassificationSearch search = Robolectric.buildActivity(ClassificationSearch.class, intent).setup().get();
        AppDriver.idle();
        return search;
    }

    /**
     * Types into the keywordSearch view and taps search. idle lets the click's work start before
     * callers wait on results.
     */
    private static void search(ClassificationSearch search, String keyword) {
        ((TextView) search.findViewById(R.id.keywordSearch)).setText(keyword);
        search.findViewById(R.id.searchBtn_ll).performClick();
        AppDriver.idle();
    }

    /** The rows the result list shows (without its header and footer). */
    static int shown(ClassificationSearch search) {
        ListAdapter adapter = search.resultList.getAdapter();
        // When a list has a header or footer, its adapter is a HeaderViewListAdapter, whose count
        // includes them. The wrapped adapter counts data rows only.
        ListAdapter rows = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        // A hidden list counts as 0, so rows left behind an empty state read as none.
        return search.resultList.getVisibility() == View.VISIBLE ? rows.getCount() : 0;
    }

    private Request last(String path) {
        List<Request> asked = server.served(path);
        // When nothing was served on the path, fails with the path as the message rather than an
        // index error from get.
        assertNotNull(path, asked.isEmpty() ? null : asked);
        return asked.get(asked.size() - 1);
    }

    private static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer sits at the adapter's last position, after every data row. Clicking the view
        // built for it loads the next page.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    private static void pullDown(ListView list) {
        // Sends one gesture straight to onTouchEvent, all events sharing the down time t: down
        // near the top at y 10, moves to 400 and then 900 within 100 ms, then up.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.idle();
    }
}
