/*
 * Robolectric tests drive the personal centre through real activities, and each test starts from a
 * fresh install and a running stub server. Tests seed the FinalDb with favourites, lists or
 * messages where needed, then click views and check screens, started intents, database rows and
 * region counts. The click helpers perform a click, let the app idle, and then use follow to build
 * whatever activity the click started from its recorded intent. This lets a test walk from screen
 * to screen without naming the target class. slideOpen fakes a leftward swipe to reveal a row's
 * delete control, and ShadowKeyboard makes the focused field count as the active input for the
 * currency test.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.entity.PushInfo;
import com.sylaro.entity.QingdanInfo;
import com.sylaro.entity.QingdanTitleInfo;
import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;
import com.sylaro.server.PushService;
import com.sylaro.view.QingdanDetailItemView;
import com.sylaro.view.QingdanTitleItemView;

import java.util.Arrays;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.Routes;
import stubserver.StubServer;

/** The personal centre's favourites, shopping lists and messages, the tools and the city choice. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /**
     * Kept so a test can hand it to AppDriver.settle; a new one is started before every test.
     */
    private StubServer server;
    private FinalDb db;

    /**
     * Runs before every test: resets the app, starts the stub server, and opens a FinalDb on the
     * application so tests can seed rows and later inspect what the app wrote.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
        db = FinalDb.create(RuntimeEnvironment.getApplication());
    }

    /** Signs in and shows the home screen's personal centre. */
    private ActivityController<HomeActivity> personalCentre() throws Exception {
        // Signing in comes before HomeActivity is built, so the activity starts already signed in;
        // the idle after the tab click lets the personal centre fill its counters before tests
        // read them.
        LoginSupport.logIn("13800000015", "pass1234", "小周");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.my_tab_tv).performClick();
        AppDriver.idle();
        return home;
    }

    /** Builds the activity that `from` started last. */
    private static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next start; null means the click started nothing, and the message names the source
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        // The target class comes from the intent's component, so callers need not know it;
        // asSubclass throws if the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the same intent passes its extras (FID, shopId, key and so on) to the new
        // activity.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        AppDriver.idle();
        return c;
    }

    /**
     * Idling between the click and follow lets work that the click handler posts run before the
     * started intent is read.
     */
    private static ActivityController<? extends Activity> click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppDriver.idle();
        return follow(a);
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if root
     * has no such view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    /**
     * setText fires the field's text watchers, which the currency test relies on to see the other
     * field update.
     */
    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** A favourite as the detail screens store it. */
    private void favourite(String id, String name, String station, String channel, String categoryIds) {
        // Saved straight to the database rather than through a detail screen, so counts on the
        // personal centre and favourites screens must come from stored rows; coverImg follows the
        // id, so "r1" gives "upload/r1.jpg".
        ListItemInfoForFavInfo f = new ListItemInfoForFavInfo();
        f.object_id = id;
        f.name = name;
        f.stationName = station;
        f.channel_id = channel;
        f.categoryIds = categoryIds;
        f.categoryNames = "";
        f.cpc = "100";
        f.coverImg = "upload/" + id + ".jpg";
        db.save(f);
    }

    /** The row of the list that shows this name. */
    private static View row(ListView list, String name) {
        // Scans only laid-out children, not adapter items, so a row scrolled out of view is not
        // found and the test fails with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.commodity_supplier_list_item_name_tv))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void slideOpen(ListView list, View row) {
        // Touches at the row's vertical centre, starting 10 pixels inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 20 ms apart, each 60 pixels further left, reach x-300 at t+100; ACTION_UP at
        // t+120 ends the 300-pixel leftward swipe.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Two seconds of idle let the slide animation end before callers check the row's scrollX
        // or click its revealed holder.
        AppDriver.idleFor(2000);
    }

    @Test
    public void favouritesCountPerStationAndOpenTheirDetail() throws Exception {
        favourite("r1", "龙景轩 Lung King Heen", "中环", "9", "1");
        favourite("s1", "时代广场 Times Square", "铜锣湾", "3", "101");
        favourite("p1", "太平山顶 The Peak", "中环", "4", "3");
        Activity home = personalCentre().get();
        // Three favourites saved, so the personal centre counter must read 3.
        assertEquals("3", text(home, R.id.collect_page3_tv));

        MyFavActivity favs = (MyFavActivity) click(home, R.id.collect_page3_ll).get();
        assertTrue(AppDriver.texts(favs).containsAll(Arrays.asList("龙景轩 Lung King Heen", "太平山顶 The Peak")));
        // Each region's status must equal the number of favourites at that station: two saved
        // under 中环, one under 铜锣湾, and none elsewhere.
        for (Region r : RegionRegistry.getRegions()) {
            int expected = r.getName().equals("中环") ? 2 : r.getName().equals("铜锣湾") ? 1 : 0;
            assertEquals(r.getName(), expected, r.getStatus());
        }

        ListView list = (ListView) favs.findViewById(R.id.subway_details_entity_list_xlv);
        View row = row(list, "龙景轩 Lung King Heen");
        // Clicking the favourite saved with channel "9" must open DetailRestaurantActivity with
        // FID "Restaurant".
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity detail = follow(favs).get();
        assertTrue(detail instanceof DetailRestaurantActivity);
        assertEquals("Restaurant", detail.getIntent().getStringExtra("FID"));
        // The stored favourite holds no description, so this text must arrive after setup; waitFor
        // polls until it appears or gives up.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(detail).contains("米其林三星粤菜餐厅，可俯瞰维多利亚港。")));
        favs.finish();
    }

    @Test
    public void aFavouriteSlidOpenAndDeletedLeavesTheList() throws Exception {
        favourite("r1", "龙景轩 Lung King Heen", "中环", "9", "1");
        favourite("s1", "时代广场 Times Square", "铜锣湾", "3", "101");
        // Built directly, without signing in, so the list comes from the saved rows alone.
        MyFavActivity favs = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        AppDriver.idle();
        ListView list = (ListView) favs.findViewById(R.id.subway_details_entity_list_xlv);
        View row = row(list, "时代广场 Times Square");

        slideOpen(list, row);
        // A positive scrollX shows the swipe moved the row and revealed the holder that deletes
        // it.
        assertTrue("the row slid open", row.getScrollX() > 0);
        row.findViewById(R.id.holder).performClick();
        AppDriver.idle();

        // The delete must reach the adapter, the screen, the database and the region count; 铜锣湾
        // falls from 1 to 0.
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(AppDriver.texts(favs).contains("时代广场 Times Square"));
        assertEquals(1, db.findAll(ListItemInfoForFavInfo.class).size());
        assertEquals(0, RegionRegistry.getRegions().stream().filter(r -> r.getName().equals("铜锣湾")).findFirst().get().getStatus());
        favs.finish();
    }

    @Test
    public void aStationsFavouritesOpenTheirDetailAndDelete() throws Exception {
        favourite("r1", "龙景轩 Lung King Heen", "中环", "9", "1");
        favourite("s1", "时代广场 Times Square", "铜锣湾", "3", "101");
        favourite("d2", "莎莎化妆品八折", "铜锣湾", "2", "203");
        // The "name" extra selects a station, so only the two 铜锣湾 favourites of the three saved
        // may be listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavSubActivity.class).putExtra("name", "铜锣湾");
        MyFavSubActivity station = Robolectric.buildActivity(MyFavSubActivity.class, intent).setup().get();
        AppDriver.idle();
        ListView list = (ListView) station.findViewById(R.id.subway_details_entity_list_xlv);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(AppDriver.texts(station).contains("龙景轩 Lung King Heen"));

        View promotion = row(list, "莎莎化妆品八折");
        list.performItemClick(promotion, list.getPositionForView(promotion), 0);
        // The intent is read without following it, so the shopping detail screen is never built
        // here.
        Intent opened = shadowOf(station).getNextStartedActivity();
        assertEquals(DetailShoppingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Promotion", opened.getStringExtra("FID"));
        // shopId carries the favourite's object_id.
        assertEquals("d2", opened.getStringExtra("shopId"));

        slideOpen(list, promotion);
        promotion.findViewById(R.id.holder).performClick();
        AppDriver.idle();
        assertEquals(1, list.getAdapter().getCount());
        // Three rows saved, one deleted, so two remain.
        assertEquals(2, db.findAll(ListItemInfoForFavInfo.class).size());
    }

    @Test
    public void shoppingListsAreMadeEditedAndDeleted() throws Exception {
        Activity home = personalCentre().get();
        ActivityController<? extends Activity> lists = click(home, R.id.personal_shop_list_rv);
        ShoppingListActivity grid = (ShoppingListActivity) lists.get();
        // The empty-state view must show while no lists exist.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.no_record_ll).getVisibility());

        Activity make = click(grid, R.id.commit_ll).get();
        type(make, R.id.content_et, "奶粉两罐");
        make.findViewById(R.id.commit_ll).performClick();
        // A commit with content must finish the make screen; pausing and resuming the grid is how
        // the test expects it to reload the new list.
        assertTrue(make.isFinishing());
        lists.pause().resume();
        AppDriver.idle();
        assertTrue(AppDriver.texts(grid).contains("奶粉两罐"));

        View item = ((ViewGroup) grid.findViewById(R.id.shopping_list_gv)).getChildAt(0);
        // The click lands on a view inside a grid item, so the started intent is read from the
        // grid activity that hosts it.
        Activity edit = click(item, R.id.shoplist_item_ll, grid).get();
        assertEquals("奶粉两罐", text(edit, R.id.content_et));
        // Commit is pressed once before the text changes and once after; the check after the
        // resume only needs the second press to have saved the new text.
        edit.findViewById(R.id.commit_ll).performClick();
        type(edit, R.id.content_et, "奶粉三罐");
        edit.findViewById(R.id.commit_ll).performClick();
        lists.pause().resume();
        AppDriver.idle();
        assertTrue(AppDriver.texts(grid).contains("奶粉三罐"));

        item = ((ViewGroup) grid.findViewById(R.id.shopping_list_gv)).getChildAt(0);
        item.findViewById(R.id.detele_list).performClick();
        // getLatestDialog returns the confirm dialog the delete click just showed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ll_btn_confirm_address).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.no_record_ll).getVisibility());
        // Deleting the last list must bring back the empty state and leave no QingdanInfo rows.
        assertTrue(db.findAll(QingdanInfo.class).isEmpty());
    }

    /**
     * Views keep no record of started activities, so the intent is followed from the host activity
     * that owns root.
     */
    private static ActivityController<? extends Activity> click(View root, int id, Activity host) throws Exception {
        root.findViewById(id).performClick();
        AppDriver.idle();
        return follow(host);
    }

    /**
     * Casts the i-th child of the activity's listContainer, so it fails if that row is not a title
     * row.
     */
    private static QingdanTitleItemView titleRow(QingdanActivity a, int i) {
        return (QingdanTitleItemView) a.listContainer.getChildAt(i);
    }

    @Test
    public void aTaskListGetsEntriesAndIsDeletedWithThem() throws Exception {
        ActivityController<QingdanActivity> lists = Robolectric.buildActivity(QingdanActivity.class).setup();
        QingdanActivity titles = lists.get();
        // add opens an input row inside listContainer; pressing topPingjiaLv after typing saves
        // the title into row 0.
        titles.findViewById(R.id.add).performClick();
        type(titles.listContainer, R.id.qingdanTitleE, "周末采购");
        titles.findViewById(R.id.topPingjiaLv).performClick();
        assertEquals("周末采购", titleRow(titles, 0).holder.unEditedNameText.getText().toString());

        titleRow(titles, 0).performClick();
        QingdanDetailActivity entries = (QingdanDetailActivity) follow(titles).get();
        assertEquals("周末采购", text(entries, R.id.title_txt));
        // Each entry takes two presses of topPingjiaLv, one before typing and one after; the test
        // then expects one row per entry, in the order typed.
        for (String entry : new String[] {"奶粉", "面膜"}) {
            entries.findViewById(R.id.topPingjiaLv).performClick();
            type(entries.listContainer, R.id.qingdanTitleE, entry);
            entries.findViewById(R.id.topPingjiaLv).performClick();
        }
        assertEquals(2, entries.listContainer.getChildCount());
        assertEquals("面膜", text(entries.listContainer.getChildAt(1), R.id.content));
        entries.finish();
        lists.pause().resume();
        // After the entries screen finishes and the titles screen resumes, the title row's count
        // must read 共2项 for the two entries.
        assertEquals("共2项", titleRow(titles, 0).holder.countText.getText().toString());

        titles.findViewById(R.id.topPingjiaLv).performClick();
        titleRow(titles, 0).holder.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        AppDriver.idle();
        assertEquals(0, titles.listContainer.getChildCount());
        // Deleting a title must also delete its entries, leaving no QingdanInfo rows.
        assertTrue(db.findAll(QingdanInfo.class).isEmpty());
    }

    @Test
    public void aDoneEntryStaysDoneAfterReopeningAndOtherListsEntriesStayOut() throws Exception {
        // Two lists with keys 1 and 2, each with one entry whose content ends in its key.
        for (long key : new long[] {1L, 2L}) {
            QingdanTitleInfo t = new QingdanTitleInfo();
            t.key = key;
            t.title = "清单" + key;
            t.count = 1;
            db.save(t);
            QingdanInfo e = new QingdanInfo();
            e.key = key;
            e.content = "任务" + key;
            db.save(e);
        }
        // Opening key 2 must show only 任务2, so the key 1 entry stays out.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QingdanDetailActivity.class)
                .putExtra("key", 2L).putExtra("name", "清单2");
        QingdanDetailActivity first = Robolectric.buildActivity(QingdanDetailActivity.class, open).setup().get();
        assertEquals(1, first.listContainer.getChildCount());
        QingdanDetailItemView row = (QingdanDetailItemView) first.listContainer.getChildAt(0);
        assertEquals("任务2", row.holder.contentText.getText().toString());
        // Tapping the content marks the entry done; the second screen, built from the same intent,
        // must still show the done icon, so the state is stored rather than kept in the view.
        row.holder.contentText.performClick();
        assertEquals(View.VISIBLE, row.holder.doneIcon.getVisibility());
        first.finish();

        QingdanDetailActivity again = Robolectric.buildActivity(QingdanDetailActivity.class, open).setup().get();
        row = (QingdanDetailItemView) again.listContainer.getChildAt(0);
        assertEquals(View.VISIBLE, row.holder.doneIcon.getVisibility());
    }

    private static ListView messageList(Activity a) {
        return (ListView) a.findViewById(R.id.listCantainer);
    }

    @Test
    public void polledMessagesAreListedShownAndDeleted() throws Exception {
        Robolectric.buildService(PushService.class).create();
        // Creating the service starts the polling; waitFor lets it run until two PushInfo rows are
        // stored.
        assertTrue(AppDriver.waitFor(() -> db.findAll(PushInfo.class).size() == 2));
        ActivityController<HomeActivity> homeC = personalCentre();
        Activity home = homeC.get();
        // Two stored messages give a counter of 2, and the indicator shows while they are unread.
        assertEquals("2", text(home, R.id.message_page3_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_page3_iv).getVisibility());

        ActivityController<? extends Activity> inbox = click(home, R.id.message_page3_ll);
        ListView list = messageList(inbox.get());
        assertEquals("本周折扣上新", text(list.getChildAt(0), R.id.pushTitle));
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            Activity detail = follow(inbox.get()).get();
            // Rows run in reverse of the database order: row 0 opens the content of db row 1, and
            // row 1 opens db row 0.
            assertEquals(db.findAll(PushInfo.class).get(1 - i).content, text(detail, R.id.content_messageDetals_tv));
        }
        homeC.pause().resume();
        // Once both messages are opened, resuming home hides the indicator.
        assertEquals(View.GONE, home.findViewById(R.id.message_page3_iv).getVisibility());

        View first = list.getChildAt(0);
        slideOpen(list, first);
        first.findViewById(R.id.holder).performClick();
        AppDriver.idle();
        assertEquals(1, list.getAdapter().getCount());
        // Deleting list row 0, which is db row 1, leaves only the other message at db index 0.
        assertEquals("欢迎使用逛街助手", db.findAll(PushInfo.class).get(0).title);
    }

    @Test
    public void theNotifiedMessagesGoHomeOnBackAfterAPause() throws Exception {
        // Cleared so the inbox is the only tracked activity when back is pressed.
        MainApplication.activities.clear();
        // tag 1 opens the inbox as it is opened from a notification; back must then start
        // HomeActivity instead of leaving the app.
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("tag", 1);
        ActivityController<MyMessageActivity> inbox = Robolectric.buildActivity(MyMessageActivity.class, notified).setup();
        inbox.pause().resume();
        inbox.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(inbox.get()).getNextStartedActivity();
        assertNotNull("back left the app", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMessageSeenTwiceIsStoredOnceAndOnlyANewOneIsNotified() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(PushService.class).create();
        assertTrue(AppDriver.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2));
        JsonObject sent = new JsonObject();
        sent.addProperty("type", "0");
        sent.addProperty("title", "元旦特惠");
        sent.addProperty("msg", "全场满减。");
        sent.addProperty("created", "2025-01-09 08:00:00");
        // Adding the message to the shared route list makes the server return it on the next poll;
        // the finally block removes it so later tests do not see it.
        Routes.start.sentMessages.add(sent);
        try {
            // a restarted service polls the two seen messages and the new one
            Robolectric.buildService(PushService.class).create();
            assertTrue(AppDriver.waitFor(() -> db.findAll(PushInfo.class).size() == 3));
            // The count is checked again after AppDriver.settle, so a duplicate row written after
            // the first wait still fails the test.
            AppDriver.settle(server);
        } finally {
            Routes.start.sentMessages.remove(sent);
        }
        assertEquals(3, db.findAll(PushInfo.class).size());
        // its notification ids start again at 1: only the new message took one
        assertEquals("元旦特惠", shadowOf(nm).getNotification(1).tickerText.toString());
        assertEquals("本周折扣上新", shadowOf(nm).getNotification(2).tickerText.toString());
    }

    private static ToolSubActivity tool(int index) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ToolSubActivity.class).putExtra("index", index);
        ToolSubActivity a = Robolectric.buildActivity(ToolSubActivity.class, i).setup().get();
        // Waits until gbTormb shows the server rate; the result of waitFor is ignored, so a
        // timeout only fails through later asserts.
        AppDriver.waitFor(() -> text(a, R.id.gbTormb).contains("0.9238"));
        return a;
    }

    @Test
    public void toolsShowTheServersGoldAndWeatherAndDialUsefulPhones() throws Exception {
        ToolSubActivity gold = tool(0);
        assertEquals("今日金价", text(gold, R.id.title_txt));
        assertTrue(AppDriver.texts(gold).containsAll(Arrays.asList("2025-01-08 10:30", "23620港币/司马两", "494.0人民币/克")));

        ToolSubActivity weather = tool(2);
        assertTrue(AppDriver.texts(weather).containsAll(Arrays.asList("1月10日 周五", "小雨", "13~17℃")));

        ToolSubActivity phones = tool(3);
        ViewGroup rows = (ViewGroup) phones.findViewById(R.id.hkdhCantainer);
        // The phones tool must list twenty rows, and the first must open the dialer with tel:999
        // through ACTION_DIAL.
        assertEquals(20, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent dial = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:999", dial.getDataString());
    }

    /** The keyboard serves the focused field, as on a device (Robolectric's serves none). */
    @Implements(InputMethodManager.class)
    public static class ShadowKeyboard extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive(View view) {
            // Only the focused view counts as active, so the app's watchers can tell which field
            // the user is typing in.
            return view.isFocused();
        }
    }

    @Test
    @Config(shadows = ShadowKeyboard.class)
    public void currencyConversionUsesTheServersRateBothWays() throws Exception {
        ToolSubActivity a = tool(1);
        // The server rate is 1.0825; 100 × 1.0825 gives 108.25, and 50 ÷ 1.0825 ≈ 46.189, shown
        // rounded as 46.19.
        assertEquals("1 人民币=1.0825 港币", text(a, R.id.rmbTogb));
        EditText rmb = (EditText) a.findViewById(R.id.e1);
        EditText hkd = (EditText) a.findViewById(R.id.e2);
        // Focusing each field before typing lets only that field's watcher convert, so writing the
        // result into the other field does not convert back.
        rmb.requestFocus();
        rmb.setText("100");
        assertEquals("108.25", hkd.getText().toString());
        hkd.requestFocus();
        hkd.setText("50");
        assertEquals("46.19", rmb.getText().toString());
    }

    @Test
    public void aCityIsChosenFromTheList() throws Exception {
        ChooseCityActivity a = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        // Selecting position 13 scrolls the list so that 香港 is the last laid-out child; clicking
        // it must show the city name in a toast.
        list.setSelection(13);
        AppDriver.idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("香港", ((TextView) last).getText().toString());
        list.performItemClick(last, list.getPositionForView(last), 0);
        assertEquals("香港", ShadowToast.getTextOfLatestToast());
    }
}
