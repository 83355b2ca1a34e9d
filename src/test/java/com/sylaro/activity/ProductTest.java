/*
 * Drives the product screens of the discount channel end to end under Robolectric, against a local
 * stub server that answers the app's HTTP calls. Each test starts from a fresh install, opens the
 * channel from the home screen through `products()`, then uses `product(row)` to open one
 * product's detail. The detail is checked for its text, comments and related rows, for favourites,
 * for choosing a plan after login, and for posting a comment. Assertions read both the UI and the
 * requests the stub server recorded. Comment counts come from `comments()`, because posted
 * comments stay in the stub routes across the whole run.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.adapter.DiscountAdapter;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.Comments;
import com.sylaro.entity.DataInfo;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.fragment.LepaiSelectSetMealFragment;
import com.sylaro.fragment.ShareFragment;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;
import stubserver.Routes;
import stubserver.StubServer;

/** The products (乐拍): the list, a product's detail, its plans, comments, guide and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductTest {
    /**
     * Path of the product list request; tests read the channel, sort and page parameters from its
     * most recent served request.
     */
    private static final String PRODUCTS = "/server/api/lp/public/getProducts";
    /**
     * Path of the comment post; the comment test counts requests to it before and after
     * submitting.
     */
    private static final String CREATE_COMMENT = "/server/api/comment/custom/createComment";

    /**
     * Started anew in each `setUp`, after the install is reset.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Resets app state first, so that login, stored favourites and the like do not carry over
        // from an earlier test.
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // the product presenter listens on the app-wide event bus; a later test gets a new one
        MainApplication.getInstance().getControllerHub().stop();
    }

    @Test
    public void productsListByCategoryAndSortAndARowOpensTheProduct() throws Exception {
        ChannelDisFragmentActivity channel = products();
        // The adapter is looked up once and then polled, so each wait below sees the list as it
        // reloads after a filter or sort change.
        DiscountAdapter list = DiscountTest.adapter(channel, R.id.quhappy_list_xlv);

        channel.findViewById(R.id.quhappy_category_selector_rl).performClick();
        AppDriver.pick(channel, R.id.quhappy_channel_list_lv, 2); // 餐饮
        // Picking a category must reload from the first page, so the list drops from the eight
        // rows of `products()` to three.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 3));
        assertEquals("2", AppDriver.last(server, PRODUCTS).param("channel"));
        assertEquals("1", AppDriver.last(server, PRODUCTS).param("pageIndex"));

        channel.findViewById(R.id.quhappy_sort_type_selector_rl).performClick();
        AppDriver.pick(channel, R.id.quhappy_sort_type_list_lv, 1); // 价格最低
        // The wait checks the first row's id as well as the count, because the count is already
        // three before the sorted reply arrives.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 3 && ((DataInfo) list.getListItem(0)).getId() == 106));
        Request sorted = AppDriver.last(server, PRODUCTS);
        assertEquals("1", sorted.param("sortId"));
        assertEquals("2", sorted.param("channel"));
        assertEquals("1", sorted.param("pageIndex"));
        assertEquals("价格最低", AppDriver.text(channel, R.id.quhappy_sort_type_selector_tv));
        // With the lowest-price sort, 106 comes first and 101 comes last of the three rows.
        assertEquals(101, ((DataInfo) list.getListItem(2)).getId());

        // The row view is built through the adapter and clicked directly, so no layout pass is
        // needed.
        list.getView(0, null, (ListView) channel.findViewById(R.id.quhappy_list_xlv)).performClick();
        // Robolectric only records a started activity, so the test reads its intent instead of
        // getting a running screen.
        Intent detail = shadowOf(channel).getNextStartedActivity();
        assertEquals(LePaiCommodityDetail.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole `DataInfo` as a serializable extra, not just an id.
        assertEquals(106, ((DataInfo) detail.getSerializableExtra("product_id")).getId());
    }

    @Test
    public void aProductShowsItsDetailCommentsAndRelatedProductsAndOpensItsGuideAndShare() throws Exception {
        LePaiCommodityDetail detail = product(0).get(); // 101
        // The expected count depends on the comments earlier tests posted for 101, so it is
        // computed rather than fixed.
        int count = comments("101", 3);
        assertTrue(AppDriver.waitFor(() -> (count + "人评论").equals(AppDriver.text(detail, R.id.comment_count_tv))));
        assertEquals("铜锣湾海鲜自助晚餐", AppDriver.text(detail, R.id.tv_product_name));
        assertEquals("1、单人自助晚餐\n2、双人自助晚餐", AppDriver.text(detail, R.id.set_meal));
        assertEquals("铜锣湾海鲜酒家", AppDriver.text(detail, R.id.lepai_store));
        // The detail lists at most five comments inline; with three seeded and none posted, three
        // rows are expected.
        assertEquals(Math.min(count, 5), ((ViewGroup) detail.findViewById(R.id.comment_list)).getChildCount());
        // Related products load separately from the detail, so they get their own wait.
        assertTrue(AppDriver.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.like_list)).getChildCount() == 2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_show_set_meal).getVisibility());

        byText(detail, "购买流程").performClick();
        assertEquals(BuyStepActivity.class, AppDriver.next(detail).getClass());

        detail.findViewById(R.id.title_share_tr).performClick();
        // Idling lets the share fragment transaction commit before the fragment manager is
        // searched.
        AppDriver.idle();
        assertTrue(fragment(detail, ShareFragment.class) != null);
    }

    @Test
    public void aProductFavouritedThenUnfavouritedIsNoLongerStored() throws Exception {
        LePaiCommodityDetail detail = product(0).get(); // 101
        // Opens the same database the activity writes favourites to, so counts are read from
        // storage and not from the UI.
        FinalDb db = FinalDb.create(detail);
        // The starting count is read first, so the test only checks the change of one and back.
        int stored = db.findAll(ListItemInfoForFavInfo.class).size();
        detail.findViewById(R.id.btn_favorite).performClick();
        assertEquals(stored + 1, db.findAll(ListItemInfoForFavInfo.class).size());
        detail.findViewById(R.id.btn_favorite).performClick();
        assertEquals(stored, db.findAll(ListItemInfoForFavInfo.class).size());
    }

    @Test
    public void choosingAPlanAsksForLoginThenOpensTheOrderFormWithThePlan() throws Exception {
        ActivityController<LePaiCommodityDetail> screen = product(0); // 101
        LePaiCommodityDetail detail = screen.get();
        // The plan button only shows once the detail has loaded its plans.
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.btn_show_set_meal).getVisibility() == View.VISIBLE));
        // Logged out, the first tap must open the login screen and not the plan picker.
        detail.findViewById(R.id.btn_show_set_meal).performClick();
        assertEquals(LoginFragmentActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        LoginSupport.logIn("13900000010", "secret10", "阿乐");
        // Pausing and resuming returns the detail to the foreground, as it would be after coming
        // back from login, so the next tap sees the logged-in user.
        screen.pause().resume(); // back on the product
        AppDriver.idle();
        detail.findViewById(R.id.btn_show_set_meal).performClick();
        AppDriver.idle();
        LepaiSelectSetMealFragment plans = fragment(detail, LepaiSelectSetMealFragment.class);
        // The plan picker is a dialog fragment, so its list is found in the dialog's window and
        // not in the activity's.
        ExpandableListView planList = (ExpandableListView) plans.getDialog().findViewById(R.id.set_meal_list);
        // The adapter is set only after the plans arrive, so its presence marks the end of
        // loading.
        assertTrue(AppDriver.waitFor(() -> planList.getExpandableListAdapter() != null));
        assertEquals(2, planList.getExpandableListAdapter().getGroupCount());
        // A group view is built directly for the second plan, so its buy button can be tapped
        // without expanding or laying out the list.
        View secondPlan = planList.getExpandableListAdapter().getGroupView(1, false, null, planList);
        secondPlan.findViewById(R.id.btn_buy).performClick();

        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(QuHappyWriteMessageActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(101, form.getIntExtra("productId", 0));
        assertEquals(2, form.getIntExtra("planId", 0));
        // The order form receives the plan's ticket and reference price along with the product and
        // plan ids.
        assertEquals(901, form.getIntExtra("ticket_id", 0));
        assertEquals(518.0, form.getDoubleExtra("plan_reference_price", 0), 0.001);
        assertEquals("铜锣湾海鲜自助晚餐", form.getStringExtra("product_name"));
    }

    @Test
    public void anEmptyCommentIsRefusedAndAPostedOneAppearsInTheList() throws Exception {
        // The user logs in before the detail opens, so the posted comment carries this user's
        // name.
        LoginSupport.logIn("13900000011", "secret11", "小乐");
        LePaiCommodityDetail detail = product(1).get(); // 102
        int count = comments("102", 1);
        assertTrue(AppDriver.waitFor(() -> (count + "人评论").equals(AppDriver.text(detail, R.id.comment_count_tv))));
        ((View) detail.findViewById(R.id.comment_count_tv).getParent()).performClick();
        CommentActivity comments = (CommentActivity) AppDriver.next(detail);
        // The comment screen reloads the same article's comments, so its count must match the
        // detail's.
        assertTrue(AppDriver.waitFor(() -> comments.commentAdapter.getCount() == count));
        // The empty-state fragment stays hidden while the list has rows.
        assertTrue(comments.norecordFragment.isHidden());

        byText(comments, "写评论").performClick();
        CommentCreateActivity create = (CommentCreateActivity) AppDriver.next(comments);
        // Requests are counted from here, so only this screen's posts are measured.
        int posted = server.served(CREATE_COMMENT).size();
        create.findViewById(R.id.submit_btn).performClick();
        // An empty submit is refused with a toast and sends no request, which the difference of
        // one below confirms.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.content_edit)).setText("  龙虾很好吃  ");
        ((RatingBar) create.findViewById(R.id.rating_bar)).setRating(4);
        // The content is given with spaces around it, and the newest comment later reads without
        // them, so the text is trimmed before posting.
        create.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppDriver.waitFor(create::isFinishing));
        assertEquals(1, server.served(CREATE_COMMENT).size() - posted);
        // The create screen finishes with `RESULT_OK`, which the list relies on to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Robolectric does not pass a finished activity's result back to its caller, so the test
        // delivers it by hand.
        shadowOf(comments).receiveResult(new Intent(comments, CommentCreateActivity.class), Activity.RESULT_OK, null);
        assertTrue(AppDriver.waitFor(() -> comments.commentAdapter.getCount() == count + 1));
        // The new comment is expected first in the list, so the list puts the newest comment at
        // the top.
        Comments.Comment newest = (Comments.Comment) comments.commentAdapter.getItem(0);
        assertEquals("龙虾很好吃", newest.getContent());
        assertEquals("小乐", newest.getUserName());
        assertEquals(4f, newest.getScore(), 0.01);
    }

    /** The product tab of the discount channel, opened from the home screen, with its first page. */
    private static ChannelDisFragmentActivity products() throws Exception {
        ChannelDisFragmentActivity channel = DiscountTest.fromHome();
        // Switches to the products tab, whose unfiltered first page holds eight rows from the
        // stub.
        channel.findViewById(R.id.tab_rigth).performClick();
        DiscountAdapter list = DiscountTest.adapter(channel, R.id.quhappy_list_xlv);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 8));
        return channel;
    }

    /** The detail of the product in this row of the unfiltered list. */
    private static ActivityController<LePaiCommodityDetail> product(int row) throws Exception {
        // Each call opens a fresh channel screen, so rows always index the unfiltered, unsorted
        // list, where row 0 is 101 and row 1 is 102.
        ChannelDisFragmentActivity channel = products();
        DiscountAdapter list = DiscountTest.adapter(channel, R.id.quhappy_list_xlv);
        list.getView(row, null, (ListView) channel.findViewById(R.id.quhappy_list_xlv)).performClick();
        // The detail is built from the recorded intent and taken through create, start and resume,
        // because Robolectric does not launch started activities by itself.
        ActivityController<LePaiCommodityDetail> screen = Robolectric.buildActivity(LePaiCommodityDetail.class,
                shadowOf(channel).getNextStartedActivity()).setup();
        // Lets the detail's first requests and their replies run before the caller asserts on
        // them.
        AppDriver.idle();
        return screen;
    }

    /**
     * Searches the activity's attached fragments in order and returns the first of the type, or
     * null when none matches.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The clickable row that holds the text. */
    private static View byText(Activity activity, String text) {
        // Searches the whole window, so rows inside dialogs or fragments of this activity are
        // found as well.
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            // The missing text becomes the failure message.
            throw new AssertionError(text);
        }
        return found;
    }

    private static View find(View view, String text) {
        // Only an exact match of the whole text counts, and the first match in depth-first child
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A label that is not clickable hands over its parent, one level only, on the
            // assumption that the row around it takes the tap.
            return view.isClickable() ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The comments of the article now: those of the seed and those posted (by any test of this run). */
    private static int comments(String articleId, int seeded) {
        // Posted comments are held by the stub routes for the whole run, so a test that posts
        // changes the counts of the tests after it. For example, with three seeded comments for
        // 101 and one post from an earlier test, the result is four.
        return seeded + (int) Routes.discounts.posted().stream()
                .filter(c -> c.get("articleId").getAsString().equals(articleId)).count();
    }
}
