/*
 * Drives orders and payment against the stub server's OrderRoutes. Each test resets the order
 * routes and signs in the seed user through LoginSupport, then works through the screens and
 * checks both what they show and what the routes stored. Screens open either from an intent (open)
 * or from a row of the personal centre (fromMyCentre). follow waits until a screen has started
 * another, perhaps after a response, and builds that one, so a flow is walked one click at a time.
 * Payment steps use PayTask.setResultForTest, and tearDown clears it after every test. The row
 * helpers bind rows through each list's own adapter so their listeners are real.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.adapter.OrderAdapter;
import com.sylaro.adapter.TitledFragmentPagerAdapter;
import com.sylaro.entity.UserOrderMessage;
import com.sylaro.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderRoutes;
import stubserver.Routes;
import stubserver.StubServer;

/**
 * Orders and payment: the order form of a product plan, addresses, my orders, an
 * order's detail and evaluation, the order-form screens and the wallet, against OrderRoutes.
 * The seed user 13800000000 has two addresses (the second is the default) and 23 orders: 3
 * unpaid, 2 cancelled, 3 to evaluate, 15 evaluated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    /**
     * The seed user's phone, also the key for the stored addresses and orders that Routes.orders
     * returns.
     */
    private static final String PHONE = "13800000000";
    private StubServer server;

    /**
     * The server starts before the routes are reset and the user logs in, so every test begins
     * with the seed data described above and an active login.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
        Routes.orders.reset();
        LoginSupport.logIn(PHONE, "secret", "港岛小游");
    }

    @After
    public void tearDown() {
        // Clears any Alipay result a test set, so a later test gets PayTask's unset behaviour
        // again.
        PayTask.setResultForTest(null);
    }

    // ---- order a product ----

    @Test
    public void orderingAPlanMakesAnUnpaidOrderAndOnlyAPaidAnswerOpensTheSuccessScreen() throws Exception {
        // The form is prefilled from the default address (name 陈小明). One extra copy at the plan's
        // reference price of 518.0 gives 2 × 518 = ￥1,036.00.
        Activity form = open(orderForm()).get();
        assertTrue(AppDriver.waitFor(() -> "陈小明".equals(AppDriver.text(form, R.id.write_name_quhappy_et))));
        form.findViewById(R.id.copies_plus_one).performClick();
        assertEquals("￥1,036.00", AppDriver.text(form, R.id.total_peice_tv));
        form.findViewById(R.id.define_order_btn).performClick();

        // The confirm screen shows the default address. The pact note opens its own screen, and
        // committing creates the order that the payment screen then shows.
        Activity confirm = follow(form);
        assertEquals("广东省广州市天河区天河路385号", AppDriver.text(confirm, R.id.receiver_address_order_tv));
        confirm.findViewById(R.id.pact_note_ll).performClick();
        assertTrue(follow(confirm) instanceof QuHappyPactNoteActivity);
        confirm.findViewById(R.id.commit_order_btn).performClick();
        Activity payment = follow(confirm);

        // The new order is first in the user's stored list and carries quantity 2, plan 2 and the
        // default address's phone.
        OrderRoutes.Order order = Routes.orders.orders(PHONE).get(0);
        assertEquals(2, order.quantity);
        assertEquals(2, order.planId);
        assertEquals("13800000001", order.shipMobile);
        assertEquals("￥1,036.00", AppDriver.text(payment, R.id.total_money_tv));

        // With no PayTask result set, the pay-info request is made but no screen opens and the
        // order stays at status 1. With the result set below, the success screen opens and shows
        // the same total.
        payment.findViewById(R.id.Alipay).performClick();
        AppDriver.waitFor(() -> !server.served("/server/api/pay/custom/getAlipayPayInfoStr").isEmpty());
        AppDriver.settle(server);
        assertNull("an unpaid answer opens nothing", shadowOf(payment).getNextStartedActivity());
        assertEquals(1, order.status);

        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        payment.findViewById(R.id.Alipay).performClick();
        Activity success = follow(payment);
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("￥1,036.00", AppDriver.text(success, R.id.pay_total_money));
    }

    @Test
    public void editsToAFormFilledFromTheStoredAddressSurviveTheConfirmScreen() throws Exception {
        // The first form loads the stored address, and a second form shows it right after setup.
        // The name edited there must survive the confirm screen and pause/resume, so resuming must
        // not refill it from the stored address.
        Activity first = open(orderForm()).get();
        assertTrue(AppDriver.waitFor(() -> "陈小明".equals(AppDriver.text(first, R.id.write_name_quhappy_et))));
        ActivityController<?> formController = open(orderForm());
        Activity form = formController.get();
        assertEquals("陈小明", AppDriver.text(form, R.id.write_name_quhappy_et));
        ((EditText) form.findViewById(R.id.write_name_quhappy_et)).setText("王五");
        form.findViewById(R.id.define_order_btn).performClick();
        follow(form);
        formController.pause().resume();
        assertEquals("王五", AppDriver.text(form, R.id.write_name_quhappy_et));
    }

    // ---- addresses ----

    @Test
    public void addressesAreAddedWithTheAreaPickerEditedAndDeleted() throws Exception {
        // The user starts with two addresses. The new one is stored third (index 2), with the
        // province from wheel item 2 and the name typed into the form.
        ActivityController<?> manageController = fromMyCentre(R.id.personal_MyAddress_rv);
        Activity manage = manageController.get();
        ListView list = (ListView) manage.findViewById(R.id.lv_manage_develivery_address);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2));

        manage.findViewById(R.id.ll_addnew_delivery_address).performClick();
        AddNewAddressActivity add = (AddNewAddressActivity) follow(manage);
        fill(add, "李四", "13700000000", "lisi@mail.example", "弥敦道100号", "999077");
        add.findViewById(R.id.ll_choose_area).performClick();
        View picker = add.loadingDialog.getContentView();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(2);
        picker.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.text(add, R.id.tv_dirtrict).startsWith("香港特别行政区"));
        add.findViewById(R.id.topfinishLv).performClick();
        assertTrue(AppDriver.waitFor(add::isFinishing));
        JsonObject added = Routes.orders.addresses(PHONE).get(2);
        assertEquals("香港特别行政区", added.get("province").getAsString());
        assertEquals("李四", added.get("name").getAsString());

        // pause/resume reloads the list to 3. After commit_ll, a row's select_address_ll opens the
        // editor; without it, as in the next test, the same view picks the address.
        manageController.pause().resume();
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 3));
        manage.findViewById(R.id.commit_ll).performClick();
        row(list, 2).findViewById(R.id.select_address_ll).performClick();
        AddNewAddressActivity edit = (AddNewAddressActivity) follow(manage);
        assertEquals("弥敦道100号", AppDriver.text(edit, R.id.address_tv));
        ((EditText) edit.findViewById(R.id.name_et)).setText("李小四");
        edit.findViewById(R.id.topfinishLv).performClick();
        assertTrue(AppDriver.waitFor(edit::isFinishing));
        assertEquals("李小四", Routes.orders.addresses(PHONE).get(2).get("name").getAsString());

        manageController.pause().resume();
        // Deleting row 0 after confirming leaves 2 addresses, and the former second one (天河路385号)
        // moves to index 0.
        row(list, 0).findViewById(R.id.ll_delete_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_confirm_address).performClick();
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("天河路385号", Routes.orders.addresses(PHONE).get(0).get("address").getAsString());
    }

    @Test
    public void anAddressPickedFromTheListFillsTheOrderForm() throws Exception {
        // The form starts with the default address's phone, 13800000001. Picking row 0, the other
        // seed address, finishes the picker, and on resume the form shows that address's phone and
        // full address.
        ActivityController<?> formController = open(orderForm());
        Activity form = formController.get();
        assertTrue(AppDriver.waitFor(() -> "13800000001".equals(AppDriver.text(form, R.id.write_phone_quhappy_et))));
        form.findViewById(R.id.select_address_tv).performClick();
        formController.pause();
        Activity pick = follow(form);
        ListView list = (ListView) pick.findViewById(R.id.lv_manage_develivery_address);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2));
        row(list, 0).findViewById(R.id.select_address_ll).performClick();
        assertTrue(pick.isFinishing());
        formController.resume();
        assertEquals("13800000000", AppDriver.text(form, R.id.write_phone_quhappy_et));
        assertEquals("广东省深圳市福田区深南大道1000号", AppDriver.text(form, R.id.write_address_quhappy_et));
    }

    @Test
    public void aDefaultSetInTheAddressListPrefillsTheOrderForm() throws Exception {
        // Setting row 0 as default is stored as isDefault 1. After settle, a new form prefills
        // from that address's phone and email.
        Activity manage = fromMyCentre(R.id.personal_MyAddress_rv).get();
        ListView list = (ListView) manage.findViewById(R.id.lv_manage_develivery_address);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2));
        manage.findViewById(R.id.commit_ll).performClick();
        row(list, 0).findViewById(R.id.ll_set_defaultaddress).performClick();
        assertTrue(AppDriver.waitFor(() -> Routes.orders.addresses(PHONE).get(0).get("isDefault").getAsInt() == 1));
        AppDriver.settle(server);

        Activity form = open(orderForm()).get();
        assertEquals("13800000000", AppDriver.text(form, R.id.write_phone_quhappy_et));
        assertEquals("xiaoming@mail.example", AppDriver.text(form, R.id.write_mailbox_quhappy_et));
    }

    @Test
    public void anAddressWithoutItsRequiredNameIsRefused() throws Exception {
        // An empty name gives the 请输入姓名 toast, keeps the screen open and sends no createAddress
        // request (the count before and after is the same).
        AddNewAddressActivity add = (AddNewAddressActivity) open(
                new Intent(RuntimeEnvironment.getApplication(), AddNewAddressActivity.class)).get();
        fill(add, "", "13700000000", "lisi@mail.example", "弥敦道100号", "999077");
        int sent = server.served("/server/api/address/custom/createAddress").size();
        add.findViewById(R.id.topfinishLv).performClick();
        AppDriver.settle(server);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(sent, server.served("/server/api/address/custom/createAddress").size());
    }

    // ---- my orders, an order's detail, evaluation ----

    @Test
    public void myOrdersArePagedAndAnUnpaidOrderIsCancelledThenDeletedInItsDetail() throws Exception {
        // 23 orders show as a page of 20 then 3. canLoadMore is true before the footer click and
        // false once all 23 are shown.
        ActivityController<?> ordersController = fromMyCentre(R.id.personal_MyOrder_rl);
        ListView all = orderList(ordersController.get(), 0);
        assertTrue(AppDriver.waitFor(() -> orders(all).size() == 20));
        assertTrue(canLoadMore(all));
        AppDriver.footer(all).performClick();
        assertTrue(AppDriver.waitFor(() -> orders(all).size() == 23));
        assertFalse(canLoadMore(all));

        // Row 0 is an unpaid order (待付款). Cancelling it turns the left button into 删除订单, and
        // deleting it finishes the detail and removes the order from the routes.
        int orderId = orders(all).get(0).getOrderId();
        row(all, 0).performClick();
        ordersController.pause();
        Activity detail = follow(ordersController.get());
        assertTrue(AppDriver.waitFor(() -> "待付款".equals(AppDriver.text(detail, R.id.status_order_tv))));
        assertEquals("铜锣湾海鲜自助晚餐", AppDriver.text(detail, R.id.product_name_tv));
        assertEquals("852-2833 5000", AppDriver.text(detail, R.id.binessin_phone_tv));

        detail.findViewById(R.id.order_btn_left_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_confirm_address).performClick();
        assertTrue(AppDriver.waitFor(() -> "已取消".equals(AppDriver.text(detail, R.id.status_order_tv))));
        assertEquals("删除订单", AppDriver.text(detail, R.id.order_btn_left_tv));
        detail.findViewById(R.id.order_btn_left_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_confirm_address).performClick();
        assertTrue(AppDriver.waitFor(detail::isFinishing));
        assertTrue(Routes.orders.orders(PHONE).stream().noneMatch(o -> o.orderId == orderId));

        // On resume the all tab reloads and shows 22 orders.
        ordersController.resume();
        assertTrue(AppDriver.waitFor(() -> orders(all).size() == 22));
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidTabAndTheAllTabStillLoadsMore() throws Exception {
        // Tab 0 shows 20 of 23 orders and tab 1 shows the 3 unpaid ones.
        Activity myOrders = fromMyCentre(R.id.personal_MyOrder_rl).get();
        ListView all = orderList(myOrders, 0);
        ListView unpaid = orderList(myOrders, 1);
        assertTrue(AppDriver.waitFor(() -> orders(unpaid).size() == 3 && orders(all).size() == 20));
        int orderId = orders(unpaid).get(0).getOrderId();

        // Cancelling from the unpaid tab drops the row (3 to 2) and stores status 2. The all tab
        // reloads with its first order at status 2, still offering more because 20 of 23 are
        // shown.
        row(unpaid, 0).findViewById(R.id.order_detele_operation_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_confirm_address).performClick();
        assertTrue(AppDriver.waitFor(() -> orders(unpaid).size() == 2));
        assertTrue(orders(unpaid).stream().noneMatch(o -> o.getOrderId() == orderId));
        assertEquals(2, Routes.orders.orders(PHONE).get(0).status);
        AppDriver.settle(server);
        assertEquals(2, orders(all).get(0).getCurrentStatus());
        assertTrue("20 of 23 shown after the reload", canLoadMore(all));
    }

    @Test
    public void anUnpaidAnswerLeavesAnOrderPaidFromTheListUnpaid() throws Exception {
        // Paying from an unpaid row, with no PayTask result set, opens no screen and leaves the
        // stored status at 1.
        Activity myOrders = fromMyCentre(R.id.personal_MyOrder_rl).get();
        ListView unpaid = orderList(myOrders, 1);
        assertTrue(AppDriver.waitFor(() -> orders(unpaid).size() == 3));
        row(unpaid, 0).findViewById(R.id.order_status_operation_tv).performClick();
        Activity payment = follow(myOrders);
        payment.findViewById(R.id.Alipay).performClick();
        AppDriver.waitFor(() -> !server.served("/server/api/pay/custom/getAlipayPayInfoStr").isEmpty());
        AppDriver.settle(server);
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(1, Routes.orders.orders(PHONE).get(0).status);
    }

    @Test
    public void aPaidOrderIsEvaluatedWithRatingAndText() throws Exception {
        ActivityController<?> ordersController = fromMyCentre(R.id.personal_MyOrder_rl);
        Activity myOrders = ordersController.get();
        ((ViewPager) myOrders.findViewById(R.id.viewpager)).setCurrentItem(2);
        AppDriver.idle();
        ListView toEvaluate = orderList(myOrders, 2);
        assertTrue(AppDriver.waitFor(() -> orders(toEvaluate).size() == 3));
        UserOrderMessage.OrderData first = orders(toEvaluate).get(0);

        // Three orders wait for evaluation. Submitting rating 4 and text finishes the screen.
        row(toEvaluate, 0).findViewById(R.id.order_status_operation_tv).performClick();
        ordersController.pause();
        Activity evaluate = follow(myOrders);
        ((RatingBar) evaluate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.content_et)).setText("海鲜新鲜，服务周到");
        evaluate.findViewById(R.id.commit_ll).performClick();
        assertTrue(AppDriver.waitFor(evaluate::isFinishing));

        // The evaluated order is stored at status 4. The last posted comment carries its order id,
        // the first item's product id as articleId, and the rating as score.
        OrderRoutes.Order order = Routes.orders.orders(PHONE).stream().filter(o -> o.orderId == first.getOrderId()).findFirst().get();
        assertEquals(4, order.status);
        JsonObject comment = Routes.discounts.posted().get(Routes.discounts.posted().size() - 1);
        assertEquals(String.valueOf(first.getOrderId()), comment.get("orderId").getAsString());
        assertEquals(String.valueOf(first.getOrderItem().get(0).getProductId()), comment.get("articleId").getAsString());
        assertEquals(4, comment.get("score").getAsInt());
        // On resume the to-evaluate tab reloads to 2 orders.
        ordersController.resume();
        assertTrue(AppDriver.waitFor(() -> orders(toEvaluate).size() == 2));
    }

    // ---- the order-form screens and the wallet ----

    @Test
    public void theOrderFormScreensShowTheFormAndLeadToPayment() throws Exception {
        // These screens open without extras and show the stub's form: its number, status 已收货 and
        // two standard rows. The receive screen leads through payment to a ￥0.00 total.
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), OrderFormDetailActivity.class)).get();
        assertTrue(AppDriver.waitFor(() -> "BJ201512280001".equals(AppDriver.text(form, R.id.tv_orderformnumber))));
        assertEquals("已收货", AppDriver.text(form, R.id.tv_orderfromstatus));
        assertEquals(2, ((android.view.ViewGroup) form.findViewById(R.id.ll_standard_list)).getChildCount());

        Activity receive = open(new Intent(RuntimeEnvironment.getApplication(), OrderReceiveFormDetailActivity.class)).get();
        receive.findViewById(R.id.btn_confirm_orderform).performClick();
        Activity payMoney = follow(receive);
        payMoney.findViewById(R.id.btn_payment_now).performClick();
        Activity payment = follow(payMoney);
        assertEquals("￥0.00", AppDriver.text(payment, R.id.total_money_tv));
    }

    @Test
    public void theWalletShowsTheUsersBalanceAndLeadsToRechargeAndWithdrawal() throws Exception {
        // A second user logs in, so the wallet shows that user's balance of ¥0.0.
        LoginSupport.logIn("13900000000", "pass1234", "");
        Activity wallet = fromMyCentre(R.id.money_page3_ll).get();
        assertEquals("¥0.0", AppDriver.text(wallet, R.id.total_money_tv));

        // Choosing the second recharge option hides the first option's mark and shows its own.
        wallet.findViewById(R.id.recharge_money_tv).performClick();
        Activity recharge = follow(wallet);
        recharge.findViewById(R.id.select_recharge_two_rl).performClick();
        assertEquals(View.GONE, recharge.findViewById(R.id.select_recharge_one_iv).getVisibility());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.select_recharge_two_iv).getVisibility());

        // A withdrawal of 100 goes through a confirm screen (确认提现) and then a detail screen
        // (提现详情).
        wallet.findViewById(R.id.withdraw_money_tv).performClick();
        Activity withdraw = follow(wallet);
        ((EditText) withdraw.findViewById(R.id.withdraw_money_mun_input)).setText("100");
        withdraw.findViewById(R.id.withdraw_define).performClick();
        Activity define = follow(withdraw);
        assertTrue(AppDriver.texts(define).contains("确认提现"));
        define.findViewById(R.id.withdraw_complete).performClick();
        assertTrue(AppDriver.texts(follow(define)).contains("提现详情"));

        // Row 6 of the charge screen starts a view intent for a web address.
        Activity charge = open(new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).get();
        charge.findViewById(R.id.chargeLv6).performClick();
        assertEquals("http://www.taobao.com", shadowOf(charge).getNextStartedActivity().getDataString());
    }

    // ---- helpers ----

    /** The order form as a product's plan opens it (ActivityNavigator.openWriteMessage). */
    private static Intent orderForm() {
        // The extras mirror what a product's plan sends. plan_reference_price is the price of one
        // copy, which the order test doubles.
        return new Intent(RuntimeEnvironment.getApplication(), QuHappyWriteMessageActivity.class)
                .putExtra("productId", 101).putExtra("planId", 2).putExtra("ticket_id", 901)
                .putExtra("plan_reference_price", 518.0).putExtra("product_name", "铜锣湾海鲜自助晚餐")
                .putExtra("product_intro", "凭券到店使用").putExtra("product_attention", "请提前一天预约");
    }

    /**
     * Loads the class named by the intent's component; the class must exist and extend Activity,
     * or this throws. setup() takes the screen to resumed, and idle lets its queued work run
     * before the caller reads views.
     */
    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        AppDriver.idle();
        return c;
    }

    /** The screen that a row of the personal centre (on the home screen's "my" tab) opens. */
    private static ActivityController<? extends Activity> fromMyCentre(int row) throws Exception {
        // Clicks the "my" tab and then the row. The intent that row starts is read from the shadow
        // and built by open, because Robolectric only records started activities.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_tab_tv).performClick();
        home.findViewById(row).performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** The activity that `from` starts next (after a response, perhaps). */
    private static Activity follow(Activity from) throws Exception {
        // Waits until an intent has been queued, which may happen only after a server answer, then
        // lets AppDriver.next build that screen.
        assertTrue(AppDriver.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return AppDriver.next(from);
    }

    private static void fill(Activity a, String name, String phone, String email, String address, String zip) {
        ((EditText) a.findViewById(R.id.name_et)).setText(name);
        ((EditText) a.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.mailbox)).setText(email);
        ((EditText) a.findViewById(R.id.address_tv)).setText(address);
        ((EditText) a.findViewById(R.id.code_tv)).setText(zip);
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Lists with header or footer views wrap their adapter, so it is unwrapped; a list without
        // them is returned as is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row i bound by the list's own adapter (its listeners and tags as the screen sets them). */
    private static View row(ListView list, int i) {
        // A null convertView makes the adapter bind a fresh row with the listeners and tags the
        // screen sets.
        return rows(list).getView(i, null, list);
    }

    /** The order list of tab i (0 all, 1 unpaid, 2 to evaluate) of my orders. */
    private static ListView orderList(Activity myOrders, int tab) {
        ViewPager pager = (ViewPager) myOrders.findViewById(R.id.viewpager);
        // getView() stays null until the pager has built the fragment's view, which is why a test
        // shows tab 2 before reading it.
        View page = ((TitledFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return (ListView) page.findViewById(R.id.order_status_lv);
    }

    private static List<UserOrderMessage.OrderData> orders(ListView list) {
        // Copies the adapter's orders, so a later reload does not change the list a test is
        // asserting on.
        return new ArrayList<>(((OrderAdapter) rows(list)).getOrders());
    }

    private static boolean canLoadMore(ListView list) {
        // The footer's first child is visible while more pages can load; after the last page (23
        // of 23) it is no longer visible.
        return ((android.view.ViewGroup) AppDriver.footer(list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }
}
