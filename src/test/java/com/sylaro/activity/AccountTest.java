/*
 * Robolectric tests that drive the account screens end to end and then check the UI, the stub
 * server's account records and the stored user preferences. Every test begins in setUp with
 * AppDriver.freshInstall and a newly started StubServer. From there most tests walk from the home
 * screen's personal centre tab into login, registration, reset, account management, wallet,
 * settings and web pages, using the helpers homeScreen, myCentre and open, which click a view and
 * follow the screen it starts through AppDriver.next. Effects that arrive from network callbacks
 * are polled with AppDriver.waitFor; checks that hold right after a click read the state directly.
 * homeScreen keeps the HomeActivity controller in the home field so tearDown can destroy it, while
 * tests that build an activity directly leave that field null.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.UpdateConfirmDialog;
import com.sylaro.view.UpdateDownloadDialog;

import java.io.File;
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

import stubserver.AccountRoutes;
import stubserver.Routes;
import stubserver.StubServer;

/** The account screens, from the personal centre through the real screens to the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    /**
     * Read by tests that check what the app actually sent, through AppDriver.last with a request
     * path.
     */
    private StubServer server;
    /**
     * Set only by homeScreen; tests that never open the home screen leave it null, so tearDown
     * must check before destroying it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // The null check skips tests that built their activities directly with Robolectric and so
        // never created a home controller.
        if (home != null) {
            home.destroy();
        }
    }

    @Test
    public void registerWithTheSmsCodeTheServerSends() throws Exception {
        String phone = "13700000001";
        Activity login = open(myCentre(), R.id.go_login_ll);
        // The tab_rigth click switches the login screen to its registration page, which
        // LoginSupport.page then finds at index 1.
        login.findViewById(R.id.tab_rigth).performClick();
        AppDriver.idle();
        View page = LoginSupport.page(login, 1);
        type(page, R.id.e1, phone);
        type(page, R.id.e2, "newpass1");

        // The agreement link starts a screen whose texts include the user agreement title; it is
        // only inspected, so the registration page stays in place.
        page.findViewById(R.id.use_regulation).performClick();
        assertTrue(AppDriver.texts(AppDriver.next(login)).contains("用户使用协议"));

        // Sending the code shows a toast and disables the button; the countdown text ending in
        // 秒后重新获取 appears later, so it is polled rather than asserted at once.
        page.findViewById(R.id.sendMSN).performClick();
        assertTrue(toastShows("验证码已经发送"));
        TextView send = (TextView) page.findViewById(R.id.sendMSN);
        assertFalse(send.isEnabled());
        assertTrue(AppDriver.waitFor(() -> send.getText().toString().endsWith("秒后重新获取")));

        // The code is read back from the stub's records with the argument "1"; the reset test
        // reads its code with "2".
        type(page, R.id.e3, Routes.account.smsCode(phone, "1"));
        page.findViewById(R.id.register).performClick();
        // Registration finishes the login screen, stores the password on the stub user and the
        // phone as username in preferences, but leaves MainApplication.isLogin false, so it does
        // not log the user in.
        assertTrue(AppDriver.waitFor(login::isFinishing));
        assertEquals("newpass1", Routes.account.user(phone).password);
        assertEquals(phone, UserInfoManager.getInstance(login).getString("username"));
        assertFalse(MainApplication.isLogin);
    }

    @Test
    public void registerRefusesAMissingOrWrongSmsCode() throws Exception {
        String phone = "13700000002";
        // Built directly with the Type extra set to 1, so the test can work on page 1 without
        // going through the home screen; home stays null here.
        Activity login = Robolectric.buildActivity(LoginFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginFragmentActivity.class).putExtra("Type", 1)).setup().get();
        View page = LoginSupport.page(login, 1);
        type(page, R.id.e1, phone);
        type(page, R.id.e2, "newpass1");
        page.findViewById(R.id.register).performClick();
        // The empty-code toast is read without waiting, so this refusal happens during the click
        // itself.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.allTexts(login).contains("Rigster"));

        page.findViewById(R.id.sendMSN).performClick();
        assertTrue(toastShows("验证码已经发送"));
        String code = Routes.account.smsCode(phone, "1");
        // Picks a code that is sure to be wrong: if the stub issued 111111 the test types 222222,
        // otherwise 111111.
        type(page, R.id.e3, code.equals("111111") ? "222222" : "111111");
        page.findViewById(R.id.register).performClick();
        assertTrue(toastShows("验证码错误"));
        // After the wrong code no user exists for the phone on the stub, and the registration
        // screen stays open.
        assertNull(Routes.account.user(phone));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginStoresTheUserAndThePersonalCentreShowsTheName() throws Exception {
        String phone = "13700000003";
        // addUser takes phone, password and nickname; the nickname is what the centre's userName
        // view must later show.
        Routes.account.addUser(phone, "abc123", "阿明");
        Activity centre = myCentre();
        Activity login = open(centre, R.id.go_login_ll);
        View page = LoginSupport.page(login, 0);
        type(page, R.id.e1, phone);
        type(page, R.id.e2, "abc123");
        page.findViewById(R.id.login).performClick();
        assertTrue(AppDriver.waitFor(login::isFinishing));

        UserInfoManager prefs = UserInfoManager.getInstance(login);
        assertTrue(prefs.getBoolean("isLogin"));
        // The stored access token must equal the one the stub server assigned to this user when it
        // handled the login.
        assertEquals(Routes.account.user(phone).token, prefs.getString("access_token"));
        assertEquals("阿明", ((TextView) centre.findViewById(R.id.userName)).getText().toString());
        // the password travels encrypted with the phone as key, and the server reads it back
        String sent = AppDriver.last(server, "/server/api/user/public/login").param("password");
        assertNotEquals("abc123", sent);
        assertEquals("abc123", AccountRoutes.decrypt(phone, sent));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        String phone = "13700000004";
        Routes.account.addUser(phone, "right1", "");
        Activity login = Robolectric.buildActivity(LoginFragmentActivity.class).setup().get();
        View page = LoginSupport.page(login, 0);
        type(page, R.id.e1, phone);
        type(page, R.id.e2, "wrong1");
        page.findViewById(R.id.login).performClick();
        assertTrue(toastShows("密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(MainApplication.isLogin);
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        String phone = "13700000005";
        Routes.account.addUser(phone, "old111", "");
        Activity login = Robolectric.buildActivity(LoginFragmentActivity.class).setup().get();
        LoginSupport.page(login, 0).findViewById(R.id.forgetPSW).performClick();
        Activity reset = AppDriver.next(login);
        assertTrue(login.isFinishing());
        // Fields on the reset screen are found under its window's decor view, because type
        // searches from a root view.
        type(reset.getWindow().getDecorView(), R.id.e1, phone);
        type(reset.getWindow().getDecorView(), R.id.e2, "new222");
        reset.findViewById(R.id.sendMSN).performClick();
        // This screen's toast text is 验证码已发送, not the registration page's 验证码已经发送, and toastShows
        // matches the text exactly.
        assertTrue(toastShows("验证码已发送"));

        type(reset.getWindow().getDecorView(), R.id.e3, Routes.account.smsCode(phone, "2"));
        reset.findViewById(R.id.register).performClick();
        assertTrue(AppDriver.waitFor(reset::isFinishing));
        // The success toast is read directly once the screen is finishing, since it is raised
        // before the finish.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new222", Routes.account.user(phone).password);
    }

    @Test
    public void nicknameChangeReachesTheServerAndTheApp() throws Exception {
        String phone = "13700000006";
        LoginSupport.logIn(phone, "pw1111", "旧名");
        Activity manager = open(myCentre(), R.id.login_rl);
        Activity nickname = open(manager, R.id.change_nickname_rv);
        // The nickname field opens prefilled with the stored name that LoginSupport.logIn set.
        assertEquals("旧名", ((EditText) nickname.findViewById(R.id.e1)).getText().toString());
        type(nickname.getWindow().getDecorView(), R.id.e1, "新名");
        nickname.findViewById(R.id.commit_ll).performClick();
        assertTrue(AppDriver.waitFor(nickname::isFinishing));
        // Committing the nickname finishes the account manager as well as the nickname screen.
        assertTrue(manager.isFinishing());
        assertEquals("新名", Routes.account.user(phone).name);
        assertEquals("新名", UserInfoManager.getInstance(manager).getString("name"));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        String phone = "13700000007";
        LoginSupport.logIn(phone, "pw1111", "");
        Activity password = open(open(myCentre(), R.id.login_rl), R.id.change_password_rv);
        type(password.getWindow().getDecorView(), R.id.e1, "pw0000");
        type(password.getWindow().getDecorView(), R.id.e2, "pw2222");
        password.findViewById(R.id.commit_ll).performClick();
        // The refusal is checked without waiting, so the old password is compared in the click
        // handler, before any request completes.
        assertEquals("原密码不正确,请重新输入", ShadowToast.getTextOfLatestToast());

        type(password.getWindow().getDecorView(), R.id.e1, "pw1111");
        password.findViewById(R.id.commit_ll).performClick();
        assertTrue(AppDriver.waitFor(password::isFinishing));
        assertEquals("pw2222", Routes.account.user(phone).password);
        // The password is kept locally under userpsw as well as on the stub.
        assertEquals("pw2222", UserInfoManager.getInstance(password).getString("userpsw"));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        String phone = "13700000008";
        LoginSupport.logIn(phone, "pw1111", "");
        Activity manager = open(myCentre(), R.id.login_rl);
        manager.findViewById(R.id.change_head_pohoto_rv).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        choose.findViewById(R.id.album_tv).performClick();

        // getNextStartedActivity returns the pick intent the app started; receiveResult then
        // delivers a content URI as if the gallery had answered.
        Intent pick = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The app answers the pick result by starting a crop on the same URI it received.
        Intent crop = shadowOf(manager).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        // The crop result carries a 300 by 300 bitmap in the data extra, which is what the app
        // uploads.
        shadowOf(manager).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        AccountRoutes.User user = Routes.account.user(phone);
        // The upload reaches the stub asynchronously, so the test polls until the user's avatar
        // bytes are non-empty.
        assertTrue(AppDriver.waitFor(() -> user.avatar != null && user.avatar.length > 0));
        // The app's avatarUrl is built from the server base plus the pic path the stub stored, and
        // is also saved under pic in preferences.
        assertTrue(AppDriver.waitFor(() -> ("http://www.app-server.example:8080/" + user.pic).equals(MainApplication.avatarUrl)));
        assertEquals(MainApplication.avatarUrl, UserInfoManager.getInstance(manager).getString("pic"));
        assertTrue(AppDriver.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The upload's thread is handed back once its toast is on the way, not kept in a message loop.
        assertTrue(AppDriver.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(frame -> frame.getMethodName().equals("showToastOnNewLooper"))));
    }

    @Test
    public void logoutClearsTheStoredUser() throws Exception {
        LoginSupport.logIn("13700000009", "pw1111", "");
        Activity centre = myCentre();
        Activity manager = open(centre, R.id.login_rl);
        manager.findViewById(R.id.lgout_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) confirm.findViewById(R.id.tv_show_text)).getText().toString());
        confirm.findViewById(R.id.ll_btn_confirm_address).performClick();

        assertTrue(manager.isFinishing());
        assertFalse(MainApplication.isLogin);
        assertEquals("", MainApplication.accessToken);
        assertFalse(UserInfoManager.getInstance(manager).getBoolean("isLogin"));
        ((MainApplication) RuntimeEnvironment.getApplication()).loadLoginInfo();
        assertFalse(MainApplication.isLogin);
        // back in the personal centre, the rows of a logged-in user are gone with it
        home.pause().resume();
        // These four rows are shown only to a logged-in user; after the pause and resume each must
        // be GONE.
        for (int row : new int[] {R.id.personal_MyOrder_rl, R.id.personal_MyCoupons_rv, R.id.personal_MyAddress_rv, R.id.shoplist_line}) {
            assertEquals(View.GONE, centre.findViewById(row).getVisibility());
        }
    }

    @Test
    public void walletShowsTheAccountDetails() throws Exception {
        Activity wallet = open(myCentre(), R.id.money_page3_ll);
        Activity details = open(wallet, R.id.commit_ll);
        assertTrue(details instanceof UserDetailsActivity);
        List<String> texts = AppDriver.texts(details);
        assertTrue(texts.contains("账户明细"));
        assertTrue(texts.contains("Jordan"));
    }

    @Test
    public void settingsOpenAboutFeedbackAndOfflineData() throws Exception {
        Activity settings = open(myCentre(), R.id.personal_setting_tv);
        Activity about = open(settings, R.id.aboutusRv);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_txt)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.introduction_tv)).getText().toString().endsWith("CEO邮箱：ceo@sampletravel.example"));
        assertEquals("V2.6.3", ((TextView) about.findViewById(R.id.version)).getText().toString());

        // Feedback is started with an ACTION_SENDTO mailto intent, so only mail apps can answer
        // it.
        settings.findViewById(R.id.jianyiRv).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@sampletravel.example", mail.getDataString());

        settings.findViewById(R.id.offlineRv).performClick();
        // Only the component class name of the started intent is checked; the offline screen
        // itself is never launched.
        assertEquals(OffLineSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackOnADeviceWithoutAMailAppLeavesTheSettingsOpen() throws Exception {
        Activity settings = open(myCentre(), R.id.personal_setting_tv);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.jianyiRv).performClick();
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aShortUsernameWithoutANicknameShowsInThePersonalCentre() throws Exception {
        LoginSupport.logIn("852123", "pw1111", "");
        Activity centre = myCentre();
        assertEquals("852123", ((TextView) centre.findViewById(R.id.userName)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.shoplist_line).getVisibility());
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        Activity settings = open(myCentre(), R.id.personal_setting_tv);
        View progress = settings.findViewById(R.id.progress_parent_ll);
        settings.findViewById(R.id.check_updata).performClick();
        // Progress becomes visible during the click itself; it is hidden again once the confirm
        // dialog has appeared.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateConfirmDialog));
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
        assertTrue(text, text.startsWith("亲，2.7.0版本更新了！"));
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(UserInfoManager.getInstance(settings).getBoolean("isNewest"));

        // 立即更新: the file downloads whole, then fails the app's signature check; it is deleted
        // and nothing is installed
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Pressing the confirm button makes the download dialog the latest dialog, so the cast
        // holds.
        UpdateDownloadDialog download = (UpdateDownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.waitFor(() -> !download.isShowing()));
        // The progress bar reaches 100 before the dialog closes, showing the file downloaded in
        // full before the check failed.
        assertEquals(100, download.progressBar.getProgress());
        assertFalse(new File(UpdateDownloadDialog.DOWNLOAD_DIR, "ddhk_2.7.0.apk").exists());
        // No installer intent is started after the failed check.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void beautyShopOpensTheConfiguredUrlWithTheUsersId() throws Exception {
        String phone = "13700000010";
        LoginSupport.logIn(phone, "pw1111", "");
        Activity main = homeScreen();
        main.findViewById(R.id.sifumei_button_rl).performClick();
        Activity site = AppDriver.next(main);
        WebView web = (WebView) site.findViewById(R.id.activity_site);
        String expected = "http://www.beauty-mall.example:8080/m/index.html?uid=" + Routes.account.user(phone).sfmUid + "&from=app";
        // The URL loads after asynchronous work, so the last loaded URL is polled.
        assertTrue(AppDriver.waitFor(() -> expected.equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void beautyShopWithoutAUserIdStillLoads() throws Exception {
        MainApplication.sfmUid = "";
        Activity site = Robolectric.buildActivity(WebSiteActivity.class).setup().get();
        WebView web = (WebView) site.findViewById(R.id.activity_site);
        assertTrue(AppDriver.waitFor(() -> "http://www.beauty-mall.example:8080/m/index.html?uid=&from=app"
                .equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void otherWebPageKeepsHttpsAndCompletesABareHost() throws Exception {
        Activity page = web("https://m.example.org/a?x=1");
        assertEquals("活动", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("https://m.example.org/a?x=1", shadowOf((WebView) page.findViewById(R.id.activity_site)).getLastLoadedUrl());
        page = web("m.example.org/b");
        assertEquals("http://m.example.org/b", shadowOf((WebView) page.findViewById(R.id.activity_site)).getLastLoadedUrl());
    }

    /**
     * Builds the web page screen directly from title and url extras, bypassing the home screen.
     */
    private Activity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailOthersWebviewActivity.class)
                .putExtra("title", "活动").putExtra("url", url);
        return Robolectric.buildActivity(DetailOthersWebviewActivity.class, intent).setup().get();
    }

    /** The home screen. */
    private Activity homeScreen() {
        // Keeps the controller in home so tearDown can destroy it and the logout test can pause
        // and resume it; idling runs the work the screen posted during setup.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        AppDriver.idle();
        return home.get();
    }

    /** The home screen on its personal centre tab. */
    private Activity myCentre() {
        Activity main = homeScreen();
        // The tab click switches the same HomeActivity to its personal centre, so the returned
        // activity is still the home screen.
        main.findViewById(R.id.my_tab_tv).performClick();
        AppDriver.idle();
        return main;
    }

    /** Clicks the view and follows the screen it opens. */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        // Idling first lets the click's work run, so the screen it starts is already queued when
        // AppDriver.next follows it.
        AppDriver.idle();
        return AppDriver.next(from);
    }

    /**
     * Sets the text directly on the EditText found under root; root may be a pager page or a
     * window's decor view.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Toasts may be raised from network callbacks, so this polls the latest toast text until it
     * equals the expected one.
     */
    private static boolean toastShows(String text) {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
